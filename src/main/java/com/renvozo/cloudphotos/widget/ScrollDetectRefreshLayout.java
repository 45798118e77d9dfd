package com.renvozo.cloudphotos.widget;

import android.content.Context;
import android.support.v4.view.ViewCompat;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;

/**
 * 下拉刷新, 并在列表拉到底、再也滚不动时告诉 NoMoreItemListener (加载下一页)
 */
public class ScrollDetectRefreshLayout extends SwipeRefreshLayout {

    public interface NoMoreItemListener {
        void onNoMoreItem();
    }

    private NoMoreItemListener noMoreItemListener;

    public ScrollDetectRefreshLayout(Context context) {
        super(context);
    }

    public ScrollDetectRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void setNoMoreItemListener(NoMoreItemListener listener) {
        this.noMoreItemListener = listener;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getActionMasked() == MotionEvent.ACTION_UP && noMoreItemListener != null && getChildCount() > 0) {
            for (int i = 0; i < getChildCount(); i++) {
                if (getChildAt(i).getVisibility() == VISIBLE && !ViewCompat.canScrollVertically(getChildAt(i), 1)
                        && ViewCompat.canScrollVertically(getChildAt(i), -1)) {
                    noMoreItemListener.onNoMoreItem();
                    break;
                }
            }
        }
        return super.dispatchTouchEvent(ev);
    }
}
