/*
 * Runnable that adds its chat through the activity's chat adapter; if the adapter is still null,
 * the chat is not added anywhere.
 */
package unnamed;

import com.renvozo.template.bean.Chat;
import com.renvozo.template.feedback.FeedbackActivity;

public class AddChatTask implements Runnable {
	
	final FeedbackActivity activity;
	
	final Chat chat;
	
	public AddChatTask(FeedbackActivity activity, Chat chat) {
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
