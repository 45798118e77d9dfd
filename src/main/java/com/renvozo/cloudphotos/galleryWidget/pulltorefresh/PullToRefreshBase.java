package com.renvozo.cloudphotos.galleryWidget.pulltorefresh;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.renvozo.cloudphotos.R;

/**
 * 可下拉刷新、上拉加载更多的容器: 顶部提示、可刷新的视图、底部提示竖直排列,
 * 拉动时提示区随手指伸出, 超过一定高度松开即开始刷新并回调监听器, 刷新完成后收起.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    /** 允许拉动的方向 */
    public enum Mode {
        /** 不能拉动 */
        DISABLED,
        /** 只能从顶部下拉 */
        PULL_FROM_START,
        /** 只能从底部上拉 */
        PULL_FROM_END,
        /** 两端都能拉动 */
        BOTH;

        boolean permitsPullFromStart() {
            return this == PULL_FROM_START || this == BOTH;
        }

        boolean permitsPullFromEnd() {
            return this == PULL_FROM_END || this == BOTH;
        }
    }

    /** 手指移动距离与提示区伸出距离之比 */
    private static final float FRICTION = 2.0f;

    private final T refreshableView;
    private final TextView headerView;
    private final TextView footerView;
    /** 松开即刷新的高度, 也是刷新时提示区的高度 */
    private final int refreshHeight;
    private final int touchSlop;

    private Mode mode = Mode.PULL_FROM_START;
    /** 正在拉动或刷新的一端: PULL_FROM_START 或 PULL_FROM_END */
    private Mode currentEnd = Mode.PULL_FROM_START;
    private boolean refreshing = false;
    private boolean dragging = false;
    private float initialY;
    private PullToRefreshListener<T> listener;
    /** 不分方向的刷新监听器 */
    private OnRefreshListener<T> onRefreshListener;
    /** 下次 setRefreshing() 从哪一端刷新, 为空时按 mode 决定 */
    private Mode refreshEnd;

    public PullToRefreshBase(Context context) {
        this(context, null);
    }

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        touchSlop = ViewConfiguration.get(context).getScaledTouchSlop();
        refreshHeight = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 50,
                getResources().getDisplayMetrics());
        headerView = createLabel(context);
        footerView = createLabel(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(headerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, 0, 1.0f));
        addView(footerView, new LayoutParams(LayoutParams.MATCH_PARENT, 0));
    }

    private static TextView createLabel(Context context) {
        TextView label = new TextView(context);
        label.setGravity(Gravity.CENTER);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14);
        return label;
    }

    /** 创建被包住的可刷新视图 */
    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    /** 可刷新视图已滚到顶部 */
    protected abstract boolean isReadyForPullStart();

    /** 可刷新视图已滚到底部 */
    protected abstract boolean isReadyForPullEnd();

    public final T getRefreshableView() {
        return refreshableView;
    }

    public final Mode getMode() {
        return mode;
    }

    public final void setMode(Mode mode) {
        if (mode != null) {
            this.mode = mode;
        }
    }

    public final void setOnRefreshListener(PullToRefreshListener<T> listener) {
        this.listener = listener;
    }

    public final void setOnRefreshListener(OnRefreshListener<T> listener) {
        this.onRefreshListener = listener;
    }

    /** 指定下次 setRefreshing() 从哪一端刷新: PULL_FROM_START 或 PULL_FROM_END */
    public final void setCurMode(Mode end) {
        refreshEnd = end;
    }

    public final boolean isRefreshing() {
        return refreshing;
    }

    /** 显示刷新状态并回调监听器 (可拉动顶部时为下拉刷新, 否则为上拉加载) */
    public final void setRefreshing() {
        Mode end = refreshEnd;
        refreshEnd = null;
        if (end != Mode.PULL_FROM_START && end != Mode.PULL_FROM_END) {
            end = mode.permitsPullFromEnd() && !mode.permitsPullFromStart()
                    ? Mode.PULL_FROM_END : Mode.PULL_FROM_START;
        }
        startRefreshing(end);
    }

    /** 刷新完成, 收起提示区 */
    public final void onRefreshComplete() {
        refreshing = false;
        dragging = false;
        setPullHeight(headerView, 0);
        setPullHeight(footerView, 0);
    }

    private void startRefreshing(Mode end) {
        refreshing = true;
        currentEnd = end;
        TextView label = end == Mode.PULL_FROM_START ? headerView : footerView;
        int textId = end == Mode.PULL_FROM_START ? R.string.cloudphotos_pull_to_refresh_refreshing_label
                : R.string.cloudphotos_pull_to_refresh_from_bottom_refreshing_label;
        label.setText(textId);
        setPullHeight(label, refreshHeight);
        post(new Runnable() {
            @Override
            public void run() {
                callRefreshListener();
            }
        });
    }

    private void callRefreshListener() {
        if (onRefreshListener != null && refreshing) {
            onRefreshListener.onRefresh(this);
        }
        if (listener == null || !refreshing) {
            return;
        }
        if (currentEnd == Mode.PULL_FROM_START) {
            listener.onPullDownToRefresh(this);
        } else {
            listener.onPullUpToRefresh(this);
        }
    }

    private static void setPullHeight(View view, int height) {
        LayoutParams params = (LayoutParams) view.getLayoutParams();
        if (params.height != height) {
            params.height = height;
            view.setLayoutParams(params);
        }
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (mode == Mode.DISABLED || refreshing) {
            return false;
        }
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                initialY = event.getY();
                dragging = false;
                break;
            case MotionEvent.ACTION_MOVE:
                float dy = event.getY() - initialY;
                if (!dragging && Math.abs(dy) > touchSlop) {
                    if (dy > 0 && mode.permitsPullFromStart() && isReadyForPullStart()) {
                        currentEnd = Mode.PULL_FROM_START;
                        dragging = true;
                    } else if (dy < 0 && mode.permitsPullFromEnd() && isReadyForPullEnd()) {
                        currentEnd = Mode.PULL_FROM_END;
                        dragging = true;
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                break;
            default:
                break;
        }
        return dragging;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!dragging) {
            return super.onTouchEvent(event);
        }
        boolean fromStart = currentEnd == Mode.PULL_FROM_START;
        TextView label = fromStart ? headerView : footerView;
        int height = (int) Math.max(0, (fromStart ? 1 : -1) * (event.getY() - initialY) / FRICTION);
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                setPullHeight(label, height);
                int textId;
                if (height >= refreshHeight) {
                    textId = fromStart ? R.string.cloudphotos_pull_to_refresh_release_label
                            : R.string.cloudphotos_pull_to_refresh_from_bottom_release_label;
                } else {
                    textId = fromStart ? R.string.cloudphotos_pull_to_refresh_pull_label
                            : R.string.cloudphotos_pull_to_refresh_from_bottom_pull_label;
                }
                label.setText(textId);
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                dragging = false;
                if (height >= refreshHeight && event.getActionMasked() == MotionEvent.ACTION_UP) {
                    startRefreshing(currentEnd);
                } else {
                    setPullHeight(label, 0);
                }
                return true;
            default:
                return true;
        }
    }
}
