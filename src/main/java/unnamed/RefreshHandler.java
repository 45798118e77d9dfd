package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;

import com.renvozo.library.util.Debug.Debug;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshBase;
import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshListView;

import java.util.ArrayList;

public class RefreshHandler<T> extends Handler {
    private String tag = RefreshHandler.class.getName();

    public boolean refreshing;
    public ArrayList<T> items = new ArrayList<T>();
    private ItemListAdapter adapter;
    private PullToRefreshListView listView;

    public RefreshHandler(Looper looper) {
        super(looper);
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        if (listView == null) {
            return;
        }
        Debug.errorWithTag(tag, "msg.what=" + msg.what);
        switch (msg.what) {
            case 22:
                listView.onRefreshComplete();
                break;
            case 21:
                if (listView.getMode() == PullToRefreshBase.Mode.BOTH) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else if (listView.getMode() == PullToRefreshBase.Mode.PULL_FROM_START) {
                    listView.setMode(PullToRefreshBase.Mode.PULL_FROM_START);
                } else {
                    listView.setMode(PullToRefreshBase.Mode.DISABLED);
                }
                break;
            case 10:
                listView.setCurMode(PullToRefreshBase.Mode.PULL_FROM_START);
                listView.setRefreshing();
                break;
            case 1:
                items = (ArrayList<T>) msg.obj;
                if (adapter != null) {
                    adapter.updateItems(items);
                }
                listView.onRefreshComplete();
                break;
            case 7:
                listView.onRefreshComplete();
                break;
            default:
                break;
        }

    }

    public void setRefreshing(boolean refreshing) {
        this.refreshing = refreshing;
    }

    public void setListView(PullToRefreshListView listView) {
        this.listView = listView;
        if (this.listView != null && this.listView.getRefreshableView() != null) {
            ListView actualListView = this.listView.getRefreshableView();
            ListAdapter listAdapter = actualListView.getAdapter();
            if (listAdapter instanceof HeaderViewListAdapter) {
                this.adapter = (ItemListAdapter) ((HeaderViewListAdapter) listAdapter).getWrappedAdapter();
            } else {
                this.adapter = (ItemListAdapter) listAdapter;
            }
        } else {
            this.adapter = null;
        }
    }

}
