package com.renvozo.cloudphotos.galleryWidget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.ImageButton;

/**
 * 悬浮按钮: 跟随列表滚动, 向下翻看时滑出屏幕隐藏, 向回滚时滑入显示
 */
public class FloatingActionButton extends ImageButton {
    private static final int ANIMATION_DURATION = 200;

    private boolean visible = true;

    /** 列表滚动方向的回调 */
    public interface ScrollDirectionListener {
        void onScrollDown();

        void onScrollUp();
    }

    public FloatingActionButton(Context context) {
        super(context);
    }

    public FloatingActionButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void show() {
        toggle(true);
    }

    public void hide() {
        toggle(false);
    }

    private void toggle(boolean show) {
        if (visible == show) {
            return;
        }
        visible = show;
        int offset = getHeight();
        if (getLayoutParams() instanceof ViewGroup.MarginLayoutParams) {
            offset += ((ViewGroup.MarginLayoutParams) getLayoutParams()).bottomMargin;
        }
        animate().setDuration(ANIMATION_DURATION).translationY(show ? 0 : offset);
    }

    public void attachToListView(AbsListView listView) {
        attachToListView(listView, null, null);
    }

    /**
     * 监听列表滚动来显示和隐藏按钮
     *
     * @param directionListener 滚动方向变化时回调, 可为 null
     * @param onScrollListener  列表原本的滚动监听, 可为 null
     */
    public void attachToListView(AbsListView listView, ScrollDirectionListener directionListener,
                                 AbsListView.OnScrollListener onScrollListener) {
        listView.setOnScrollListener(new ListScrollDetector(directionListener, onScrollListener));
    }

    private class ListScrollDetector implements AbsListView.OnScrollListener {
        private final ScrollDirectionListener directionListener;
        private final AbsListView.OnScrollListener onScrollListener;
        private int lastFirstVisibleItem;
        private int lastTop;

        ListScrollDetector(ScrollDirectionListener directionListener, AbsListView.OnScrollListener onScrollListener) {
            this.directionListener = directionListener;
            this.onScrollListener = onScrollListener;
        }

        @Override
        public void onScrollStateChanged(AbsListView view, int scrollState) {
            if (onScrollListener != null) {
                onScrollListener.onScrollStateChanged(view, scrollState);
            }
        }

        @Override
        public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
            if (onScrollListener != null) {
                onScrollListener.onScroll(view, firstVisibleItem, visibleItemCount, totalItemCount);
            }
            if (view.getChildCount() == 0) {
                return;
            }
            int top = view.getChildAt(0).getTop();
            boolean down;
            if (firstVisibleItem == lastFirstVisibleItem) {
                if (Math.abs(top - lastTop) < 4) {
                    return;
                }
                down = top < lastTop;
            } else {
                down = firstVisibleItem > lastFirstVisibleItem;
            }
            lastFirstVisibleItem = firstVisibleItem;
            lastTop = top;
            if (down) {
                hide();
                if (directionListener != null) {
                    directionListener.onScrollDown();
                }
            } else {
                show();
                if (directionListener != null) {
                    directionListener.onScrollUp();
                }
            }
        }
    }
}
