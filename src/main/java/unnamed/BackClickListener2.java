package unnamed;

import android.view.View;

import com.renvozo.template.feedback.FeedbackActivity;

public class BackClickListener2 implements View.OnClickListener {
	
	final FeedbackActivity activity;
	
	public BackClickListener2(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View v) {
		
		activity.onBackPressed();
		
	}
}
