/*
 * When the message goes over the word limit, sets the activity's maxLength to maxMessageLength and
 * shows a short warning toast.
 */
package unnamed;

import android.widget.Toast;

import com.renvozo.template.feedback.FeedbackActivity;

public class WordsLimitCallback implements LimitExceededListener {
	
	final FeedbackActivity activity;
	
	public WordsLimitCallback(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onLimitExceeded() {
		activity.maxLength = activity.maxMessageLength;
		Toast.makeText(activity, activity.getString(FeedbackStringResourceIds.feedback_alert_words_limit), Toast.LENGTH_SHORT).show();
	}
}
