/*
 * Handles the reply to posting one chat message from the feedback screen. On success, postChat
 * puts the server's chat into the list, follows it with an auto-reply and stores the sent chat in
 * the database. An API error shows a blocking alert that hands this callback to RetryPostListener.
 * An exception records pendingMessage as failed in the activity.
 */
package unnamed;

import android.support.v4.app.FragmentManager;
import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.api.APIException;
import com.renvozo.template.bean.Chat;
import com.renvozo.template.bean.DBHelper;
import com.renvozo.template.bean.ErrorBean;
import com.renvozo.template.feedback.FeedbackActivity;

public class ChatPostCallback extends ListApiCallback<Chat> {
	
	final FeedbackActivity activity;
	
	/**
	 * Text that was being sent, kept so it can be marked failed if the call throws.
	 */
	final String pendingMessage;
	
	public ChatPostCallback(FeedbackActivity activity, String postTag, FragmentManager fragmentManagerBridge, String pendingMessage) {
		super(postTag, fragmentManagerBridge);
		this.activity = activity;
		this.pendingMessage = pendingMessage;
	}
	
	@Override
	public void onSuccess(int postTag, Chat data) {
		postChat(postTag, data);
	}
	
	@Override
	public void onError(ErrorBean errorBean) {
		super.onError(errorBean);
		Debug.warningWithTag(FeedbackActivity.getTag(), ">>>>FeedbackAPI postAPIError");
		
		// The dialog cannot be closed by back or by an outside touch, so its single button is the
		// only way out.
		new AlertBuilder(activity)
		.setMessage(FeedbackStringResourceIds.feedback_alert_send_msg_error)
		.setCancelable(false)
		.setCanceledOnTouchOutside(false)
		.setPositiveButton(activity.getString(FeedbackStringResourceIds.feedback_alert_know), new RetryPostListener(this))
		.create()
		.show();
	}
	
	@Override
	public void onException(APIException exception) {
		super.onException(exception);
		Debug.warningWithTag(FeedbackActivity.getTag(), ">>>>FeedbackAPI postException");
		// The toast appears only when the exception has a non-empty error type, but the message is
		// marked failed in every case.
		if(exception != null && !TextUtils.isEmpty(exception.getErrorType())) {
			AppToastUtil.showToast(exception.getErrorType());
		}
		activity.addFailedMessage(pendingMessage);
	}
	
	public void postChat(int postTag, Chat chat) {
		// Nothing is shown or stored when the chat is missing or the adapter does not exist yet.
		if(chat == null || activity.chatAdapter == null) {
			return;
		}
		
		activity.chatAdapter.addChat(chat);
		
		// Only the posted chat is written to the database below, so the auto-reply lives in the
		// list alone.
		activity.chatAdapter.addChat(activity.createAutoReplyChat());
		// 添加到本地
		try {
			// A database failure is logged and swallowed, and the chats already added to the list
			// stay there.
			DBHelper.insertChat(chat);
		}
		catch(Exception e) {
			Debug.warningWithTag(FeedbackActivity.getTag(), ">>>>DBUserHelper insert chat error ");
			Debug.warning(e);
			
		}
	}
	
}
