/*
 * Watches touches on the chat list and queues a ListScrollTask on the UI thread for every
 * finger-down, ignoring all other actions.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

import com.renvozo.template.feedback.FeedbackActivity;

public class ListTouchListener implements View.OnTouchListener {
	
	final FeedbackActivity activity;
	
	public ListTouchListener(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public boolean onTouch(View v, MotionEvent event) {
		
		if(event != null) {
			
			int action = event.getAction();
			switch(action) {
				case MotionEvent.ACTION_DOWN:
					activity.runOnUiThread(new ListScrollTask(this));
					break;
				default:
					break;
			}
			
		}
		// The event is never consumed, so the list still scrolls and handles clicks as usual.
		return false;
	}
}
