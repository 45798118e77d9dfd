/*
 * Tracks whether the feedback list rests at its last item, updating the activity's
 * needScrollToBottom flag each time scrolling stops.
 */
package unnamed;

import android.widget.AbsListView;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.template.feedback.FeedbackActivity;

public class FeedbackScrollListener implements AbsListView.OnScrollListener {

    final FeedbackActivity activity;

    public FeedbackScrollListener(FeedbackActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        switch (scrollState) {
            case SCROLL_STATE_IDLE:
                // Compares against count minus one, so the flag is true only when the final row is
                // visible, e.g. 20 rows with a last visible position of 19.
                if (view.getLastVisiblePosition() == view.getCount() - 1) {
                    Debug.infoWithTag(FeedbackActivity.getTag(), "to the end");
                    activity.needScrollToBottom = true;
                } else {
                    activity.needScrollToBottom = false;
                    Debug.infoWithTag(FeedbackActivity.getTag(), "un end");
                }
                break;

            default:
                break;
        }
    }

    /**
     * Left empty; only the idle transition matters here.
     */
    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                         int totalItemCount) {
    }

}
