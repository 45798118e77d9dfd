/*
 * Runnable that redraws the activity's chat adapter; the adapter must already exist.
 */
package unnamed;

import com.renvozo.template.feedback.FeedbackActivity;

public class NotifyAdapterTask implements Runnable {
	
	final FeedbackActivity activity;
	
	public NotifyAdapterTask(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.chatAdapter.notifyDataSetChanged();
	}
}
