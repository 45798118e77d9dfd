/*
 * Keeps the send button in step with the message text. It is enabled with the full send colour
 * only while the text has a non-blank character, and disabled with the faded colour otherwise.
 */
package unnamed;

import android.text.Editable;
import android.text.TextWatcher;

import com.renvozo.template.feedback.FeedbackActivity;

public class InputTextWatcher implements TextWatcher {
	
	final FeedbackActivity activity;
	
	public InputTextWatcher(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {}
	
	@Override
	public void onTextChanged(CharSequence s, int start, int before, int count) {
		// Whitespace alone, such as "   ", trims to empty and disables the button.
		if(s.toString().trim().length() > 0) {
			activity.sendButton.setTextColor(activity.getResources().getColor(FeedbackColorRes.feeback_send_bg));
			activity.sendButton.setEnabled(true);
		}
		else {
			activity.sendButton.setTextColor(activity.getResources().getColor(FeedbackColorRes.feeback_send_bg50));
			activity.sendButton.setEnabled(false);
		}
	}
	
	@Override
	public void afterTextChanged(Editable s) {}
}
