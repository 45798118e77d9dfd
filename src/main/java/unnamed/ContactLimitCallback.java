/*
 * When the contact field goes over its limit, points the activity's pending field at messageEdit
 * and shows a short warning toast.
 */
package unnamed;

import android.widget.Toast;

import com.renvozo.template.feedback.FeedbackActivity;

public class ContactLimitCallback implements LimitExceededListener {
	
	final FeedbackActivity activity;
	
	public ContactLimitCallback(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLimitExceeded() {
		activity.pending = activity.messageEdit;
		Toast.makeText(activity, activity.getString(FeedbackStringResourceIds.feedback_alert_contact_limit), Toast.LENGTH_SHORT).show();
	}
}
