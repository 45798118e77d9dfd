/*
 * Handles pull-to-refresh on the chat list. Without a network it sends message 7 to the activity's
 * handler, sets refresh mode and shows the chats stored locally. With a network it asks the
 * activity to refresh.
 */
package unnamed;

import android.widget.ListView;

import com.renvozo.template.feedback.FeedbackActivity;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.OnRefreshListener;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshBase;

public class PullRefreshListener implements OnRefreshListener<ListView> {
	
	final FeedbackActivity activity;
	
	public PullRefreshListener(FeedbackActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onRefresh(PullToRefreshBase<ListView> refreshView) {
		if(!NetworkStateUtils.isNetworkAvailable(activity)) {
			//没网络的情况下不消耗网络请求
			activity.handler.obtainMessage(7).sendToTarget();
			activity.setRefreshMode(true);
			//上拉刷新时，没网也要显示历史记录
			activity.loadLocalChats();
		}
		else {
			// The activity's current isRefreshing flag is passed straight through.
			activity.refreshChats(activity.isRefreshing);
		}
	}
}
