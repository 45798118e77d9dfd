package com.renvozo.cloudphotos.galleryWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ListView;

import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshListView;

/**
 * 可以禁止滚动和拉动的刷新列表 (展开相册的操作栏时禁止滚动)
 */
public class ScrollControlListView extends PullToRefreshListView {
    private boolean canScroll = true;

    public ScrollControlListView(Context context) {
        super(context);
    }

    public ScrollControlListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected ListView createRefreshableView(Context context, AttributeSet attrs) {
        ListView listView = new ListView(context, attrs) {
            @Override
            public boolean dispatchTouchEvent(MotionEvent event) {
                if (!canScroll && event.getActionMasked() == MotionEvent.ACTION_MOVE) {
                    return true;
                }
                return super.dispatchTouchEvent(event);
            }
        };
        listView.setId(android.R.id.list);
        return listView;
    }

    public void setCanScroll(boolean canScroll) {
        this.canScroll = canScroll;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        return canScroll && super.onInterceptTouchEvent(event);
    }
}
