/*
 * Runnable that appends one chat to the activity's list through its chat adapter, and does nothing
 * when no adapter exists yet.
 */
package unnamed;

import com.renvozo.template.bean.Chat;
import com.renvozo.template.feedback.FeedbackActivity;

public class AddChatOnUiTask implements Runnable {
	
	final FeedbackActivity activity;
	
	final Chat chat;
	
	public AddChatOnUiTask(FeedbackActivity activity, Chat chat) {
		this.activity = activity;
		this.chat = chat;
	}
	
	@Override
	public void run() {
		if(activity.chatAdapter != null) {
			activity.chatAdapter.addChat(chat);
		}
	}
}
