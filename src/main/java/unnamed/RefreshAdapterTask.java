/*
 * Runnable that calls notifyDataSetChanged on the activity's chat adapter, which must not be null.
 */
package unnamed;

import com.renvozo.template.feedback.FeedbackActivity;

public class RefreshAdapterTask implements Runnable {
	
	final FeedbackActivity activity;
	
	public RefreshAdapterTask(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void run() {
		activity.chatAdapter.notifyDataSetChanged();
	}
}
