/*
 * Applies refresh-related messages to a FeedbackActivity's chat list: new chat lists go to the
 * adapter, refresh indicators are stopped, and a has-more flag switches the refresh mode. It reads
 * and writes the activity's fields directly on the handler's looper.
 */
package unnamed;

import android.os.Looper;
import android.os.Message;

import com.renvozo.template.bean.Chat;
import com.renvozo.template.feedback.FeedbackActivity;

import java.util.ArrayList;

public class FeedbackHandler extends RefreshHandler<Chat> {

    final FeedbackActivity activity;

    public FeedbackHandler(FeedbackActivity activity, Looper looper) {
        super(looper);
        this.activity = activity;
    }

    @Override
    public void handleMessage(Message msg) {
        // The base handler sees every message first.
        super.handleMessage(msg);
        switch (msg.what) {
            case 1:
                if (activity.listView != null && activity.listView.isRefreshing()) {
                    activity.listView.onRefreshComplete();
                }
                ArrayList<Chat> items = (ArrayList<Chat>) msg.obj;
                if (activity.chatAdapter != null) {
                    // The flag is passed before it is cleared below, so the adapter gets the
                    // refresh state that was current when the list arrived.
                    activity.chatAdapter.setChats(items, activity.isRefreshing);
                }
                if (activity.isRefreshing) {
                    activity.isRefreshing = false;
                }
                break;
            case 7:
                if (activity.listView != null) {
                    activity.listView.onRefreshComplete();
                }
                break;
            case 23:
                Boolean isHasMore = (Boolean) msg.obj;
                // A null payload leaves the refresh mode unchanged.
                if (isHasMore != null) {
                    activity.setRefreshMode(isHasMore);
                }
                break;

            default:
                break;
        }
    }

}
