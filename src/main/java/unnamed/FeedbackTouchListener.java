/*
 * Hides the soft keyboard tied to the activity's pending view whenever a touch starts on the view
 * this listener is attached to.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import com.renvozo.template.feedback.FeedbackActivity;

public class FeedbackTouchListener implements View.OnTouchListener {

    final FeedbackActivity activity;

    public FeedbackTouchListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if (event != null && event.getAction() == MotionEvent.ACTION_DOWN && activity.inputMethodManager != null && activity.pending != null) {
            activity.inputMethodManager.hideSoftInputFromWindow(activity.pending.getWindowToken(),
                    InputMethodManager.HIDE_NOT_ALWAYS);
        }
        // Returning false leaves the touch unconsumed, so the view still handles it.
        return false;
    }

}
