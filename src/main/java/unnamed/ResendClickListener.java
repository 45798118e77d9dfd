/*
 * Click handler for a failed message's resend control. It remembers the adapter, the chat, its
 * type and its content, and asks for confirmation before anything is resent.
 */
package unnamed;

import android.view.View;

import com.renvozo.template.bean.Chat;

class ResendClickListener implements View.OnClickListener {
	
	final ChatListAdapter adapter;
	
	final Chat chat;
	
	final int type;
	
	final String content;
	
	ResendClickListener(ChatListAdapter adapter, Chat chat, int type, String content) {
		this.adapter = adapter;
		this.chat = chat;
		this.type = type;
		this.content = content;
	}
	
	@Override
	public void onClick(View v) {
		//重新发送
		new AlertBuilder(adapter.activity)
		.setMessage(FeedbackStringResourceIds.feedback_alert_send_msg_error)
		.setNegativeButton(FeedbackStringResourceIds.feedback_cancel, null)
		.setPositiveButton(FeedbackStringResourceIds.feedback_resend, new ResendDialogListener(this))
		.create()
		.show();
	}
}
