/*
 * Dialog click handler that posts a FocusInputTask on the message field, run 50 ms later, to focus
 * an input and show the keyboard.
 */
package unnamed;

import android.content.DialogInterface;

import com.renvozo.template.feedback.FeedbackActivity;

public class FocusInputListener implements DialogInterface.OnClickListener {
	
	final FeedbackActivity activity;
	
	public FocusInputListener(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(DialogInterface dialog, int which) {
		activity.messageEdit.postDelayed(new FocusInputTask(this), 50);
	}
}
