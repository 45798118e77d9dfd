package unnamed;

import android.widget.Toast;

import com.renvozo.template.feedback.FeedbackActivity;

public class ContactLimitCallback implements LimitListener {
	
	final FeedbackActivity activity;
	
	public ContactLimitCallback(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLimitReached() {
		FeedbackActivity.restoreMessageEdit(activity, activity.messageEdit);
		Toast.makeText(activity, activity.getString(StringResourceIds2.feedback_alert_contact_limit), Toast.LENGTH_SHORT).show();
	}
}
