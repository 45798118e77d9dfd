/*
 * Runnable that sets the activity's needScrollToBottom flag and then redraws the chat adapter, so
 * the flag is already set when rows rebind.
 */
package unnamed;

import com.renvozo.template.feedback.FeedbackActivity;

public class RefreshListTask implements Runnable {
	
	final FeedbackActivity activity;
	
	public RefreshListTask(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.needScrollToBottom = true;
		activity.chatAdapter.notifyDataSetChanged();
	}
}
