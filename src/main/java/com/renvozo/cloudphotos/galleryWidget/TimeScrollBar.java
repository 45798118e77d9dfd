package com.renvozo.cloudphotos.galleryWidget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;
import android.widget.AbsListView;

import com.renvozo.cloudphotos.galleryWidget.pulltorefresh.PullToRefreshListView;

/**
 * 照片列表旁的滚动条: 滚动时显示当前位置, 停止滚动一会儿后隐去; 未激活或正在刷新时不显示
 */
public class TimeScrollBar extends View {
    private static final long HIDE_DELAY = 1500;

    private final Paint thumbPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private boolean active = true;
    private boolean showing = false;
    /** 当前位置在列表中的比例 0..1 与可见部分所占比例 */
    private float position = 0;
    private float extent = 1;

    private final Runnable hideRunnable = new Runnable() {
        @Override
        public void run() {
            showing = false;
            invalidate();
        }
    };

    public TimeScrollBar(Context context) {
        this(context, null);
    }

    public TimeScrollBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        thumbPaint.setColor(Color.argb(0x99, 0x66, 0x66, 0x66));
    }

    public void setActive(boolean active) {
        this.active = active;
        if (!active) {
            showing = false;
            invalidate();
        }
    }

    /** 跟随列表滚动的监听 */
    public AbsListView.OnScrollListener createScrollListener(final AbsListView listView,
                                                             final PullToRefreshListView refreshView) {
        return new AbsListView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                if (scrollState == SCROLL_STATE_IDLE) {
                    postDelayed(hideRunnable, HIDE_DELAY);
                } else if (active && !refreshView.isRefreshing()) {
                    removeCallbacks(hideRunnable);
                    showing = true;
                    invalidate();
                }
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
                if (totalItemCount <= 0 || visibleItemCount >= totalItemCount) {
                    extent = 1;
                    position = 0;
                } else {
                    extent = (float) visibleItemCount / totalItemCount;
                    position = (float) firstVisibleItem / (totalItemCount - visibleItemCount);
                }
                if (showing) {
                    invalidate();
                }
            }
        };
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!active || !showing || extent >= 1) {
            return;
        }
        float thumbHeight = Math.max(getHeight() * extent, getWidth() * 2f);
        float top = (getHeight() - thumbHeight) * Math.min(position, 1f);
        canvas.drawRect(0, top, getWidth(), top + thumbHeight, thumbPaint);
    }
}
