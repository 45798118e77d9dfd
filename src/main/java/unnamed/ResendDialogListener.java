/*
 * Runs when a resend is confirmed. It drops the failed chat from the activity's list, resends the
 * content as a picture or as text according to type, and refreshes the list so it scrolls to the
 * bottom.
 */
package unnamed;

import android.content.DialogInterface;
import android.widget.ListView;

import com.renvozo.template.bean.DBHelper;
import com.renvozo.template.feedback.FeedbackActivity;

class ResendDialogListener implements DialogInterface.OnClickListener {
	
	final ResendClickListener owner;
	
	ResendDialogListener(ResendClickListener owner) {
		this.owner = owner;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		
		if(owner.adapter.activity.hasPendingSend) {
			owner.adapter.activity.hasPendingSend = false;
		}
		
		// The failed chat is removed before the resend, so the list no longer shows the old entry.
		owner.adapter.activity.chats.remove(owner.chat);
		if(owner.type == 1) {
			//本地图片存在时直接走发图片的流程，否则删除记录
			if(!FileUtils.existsOnExternalStorage(owner.content)) {
				DBHelper.deleteChatFiled(owner.content);
			}
			else {
				owner.adapter.activity.sendPicture(owner.content);
			}
		}
		else {
			// Any type other than 1 is sent again as text, together with the saved contact way.
			owner.adapter.activity.sendChatMessage(owner.content, FeedbackPrefs.getContactWay());
		}
		
		// These three steps match ListScrollTask: stop the scroll, flag scrolling to the bottom,
		// and redraw the list.
		owner.adapter.activity.listView.getRefreshableView().smoothScrollBy(0, 0);
		owner.adapter.activity.needScrollToBottom = true;
		owner.adapter.activity.chatAdapter.notifyDataSetChanged();
	}
}
