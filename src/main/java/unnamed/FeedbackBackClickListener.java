package unnamed;

import android.view.View;

import com.renvozo.template.feedback.FeedbackActivity;

public class FeedbackBackClickListener implements View.OnClickListener {
	
	final FeedbackActivity activity;
	
	public FeedbackBackClickListener(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		activity.onBackPressed();
		
	}
}
