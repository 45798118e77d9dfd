package com.renvozo.boxxcam.widget;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.widget.ImageView;
import android.widget.OverScroller;

import unnamed.GridTapCallback;
import unnamed.ZoomStateListener;

/**
 * 可缩放、拖动的图片控件：双指缩放、双击放大/还原、拖动、惯性滑动；单击回调点击位置和图片区域。
 * 缩放值以“整图居中适配控件”为 1。
 */
public class TouchImageView extends ImageView {

    public enum State {
        NONE, DRAG, ZOOM, FLING, ANIMATE_ZOOM
    }

    private static final float DOUBLE_TAP_ZOOM = 2.5f;
    private static final long ZOOM_DURATION = 300;

    private final Matrix imageMatrix = new Matrix();
    private final float[] values = new float[9];

    private float zoom = 1f; // 当前缩放（相对适配大小）
    private float minZoom = 1f;
    private float maxZoom = 3f;
    private boolean scaleAble = true;

    private State state = State.NONE;
    private ZoomStateListener stateListener;
    private GridTapCallback innerClick;

    private ScaleGestureDetector scaleDetector;
    private GestureDetector gestureDetector;
    private OverScroller scroller;
    private ValueAnimator zoomAnimator;

    public TouchImageView(Context context) {
        super(context);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public TouchImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

    private void init(Context context) {
        super.setScaleType(ScaleType.MATRIX);
        scroller = new OverScroller(context);
        scaleDetector = new ScaleGestureDetector(context, new ScaleGestureDetector.SimpleOnScaleGestureListener() {
            @Override
            public boolean onScaleBegin(ScaleGestureDetector detector) {
                if (!scaleAble) {
                    return false;
                }
                setState(State.ZOOM);
                return true;
            }

            @Override
            public boolean onScale(ScaleGestureDetector detector) {
                zoomBy(detector.getScaleFactor(), detector.getFocusX(), detector.getFocusY());
                return true;
            }

            @Override
            public void onScaleEnd(ScaleGestureDetector detector) {
                setState(State.NONE);
                float target = Math.max(minZoom, Math.min(maxZoom, zoom));
                if (target != zoom) {
                    animateZoom(target, getWidth() / 2f, getHeight() / 2f, ZOOM_DURATION);
                }
            }
        });
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                scroller.forceFinished(true);
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (innerClick != null) {
                    innerClick.onGridTap(e.getX(), e.getY(), getImageRectF());
                }
                return performClick();
            }

            @Override
            public boolean onDoubleTap(MotionEvent e) {
                if (!scaleAble || state != State.NONE) {
                    return false;
                }
                float target = zoom > 1f ? 1f : Math.min(DOUBLE_TAP_ZOOM, maxZoom);
                animateZoom(target, e.getX(), e.getY(), ZOOM_DURATION);
                return true;
            }

            @Override
            public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
                if (state == State.ZOOM || state == State.ANIMATE_ZOOM) {
                    return false;
                }
                setState(State.DRAG);
                imageMatrix.postTranslate(-distanceX, -distanceY);
                fixTranslation();
                setImageMatrix(imageMatrix);
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                if (state == State.ZOOM || state == State.ANIMATE_ZOOM) {
                    return false;
                }
                startFling((int) velocityX, (int) velocityY);
                return true;
            }
        });
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (!isEnabled() || getDrawable() == null) {
            return false;
        }
        scaleDetector.onTouchEvent(event);
        gestureDetector.onTouchEvent(event);
        int action = event.getActionMasked();
        if ((action == MotionEvent.ACTION_UP || action == MotionEvent.ACTION_CANCEL) && state == State.DRAG) {
            setState(State.NONE);
        }
        return true;
    }

    // region 外部调用

    public void setMaxZoom(float max) {
        maxZoom = max;
    }

    public void setMinZoom(float min) {
        minZoom = min;
    }

    /**
     * 缩放到指定倍数，图片居中
     */
    public void setZoom(float scale) {
        cancelAnimations();
        zoom = scale;
        layoutImage();
    }

    /**
     * 以最小缩放显示整张图片
     */
    public void fitImageToView() {
        setZoom(minZoom);
    }

    /**
     * 在 duration 毫秒内还原到 1 倍缩放
     */
    public void resetZoom(long duration) {
        animateZoom(1f, getWidth() / 2f, getHeight() / 2f, duration);
    }

    /**
     * 还原到 1 倍缩放、居中显示
     */
    public void resetDisplay() {
        setZoom(1f);
    }

    public void setScaleAble(boolean scaleAble) {
        this.scaleAble = scaleAble;
    }

    public void setOnStateChangeListener(ZoomStateListener listener) {
        stateListener = listener;
    }

    public void setInnerClick(GridTapCallback callback) {
        innerClick = callback;
    }

    /**
     * 图片当前在控件中的显示区域
     */
    public RectF getImageRectF() {
        Drawable d = getDrawable();
        if (d == null) {
            return new RectF();
        }
        RectF rect = new RectF(0, 0, d.getIntrinsicWidth(), d.getIntrinsicHeight());
        imageMatrix.mapRect(rect);
        return rect;
    }

    // endregion

    @Override
    public void setImageBitmap(Bitmap bm) {
        super.setImageBitmap(bm);
        layoutImage();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        layoutImage();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutImage();
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        RectF rect = getImageRectF();
        if (rect.width() <= getWidth() + 1) {
            return false;
        }
        if (direction < 0) {
            return rect.left < -1;
        }
        return rect.right > getWidth() + 1;
    }

    @Override
    public void computeScroll() {
        super.computeScroll();
        if (state == State.FLING && scroller.computeScrollOffset()) {
            imageMatrix.getValues(values);
            imageMatrix.postTranslate(scroller.getCurrX() - values[Matrix.MTRANS_X],
                    scroller.getCurrY() - values[Matrix.MTRANS_Y]);
            fixTranslation();
            setImageMatrix(imageMatrix);
            postInvalidateOnAnimation();
        } else if (state == State.FLING) {
            setState(State.NONE);
        }
    }

    /**
     * 适配缩放：整图居中显示在控件内
     */
    private float fitScale() {
        Drawable d = getDrawable();
        if (d == null || d.getIntrinsicWidth() <= 0 || d.getIntrinsicHeight() <= 0 || getWidth() == 0 || getHeight() == 0) {
            return 1f;
        }
        return Math.min(getWidth() * 1f / d.getIntrinsicWidth(), getHeight() * 1f / d.getIntrinsicHeight());
    }

    /**
     * 按当前缩放把图片居中
     */
    private void layoutImage() {
        Drawable d = getDrawable();
        if (d == null || imageMatrix == null) {
            return;
        }
        float scale = fitScale() * zoom;
        imageMatrix.reset();
        imageMatrix.postScale(scale, scale);
        imageMatrix.postTranslate((getWidth() - d.getIntrinsicWidth() * scale) / 2f,
                (getHeight() - d.getIntrinsicHeight() * scale) / 2f);
        setImageMatrix(imageMatrix);
    }

    private void zoomBy(float factor, float focusX, float focusY) {
        // 手势缩放时允许略超出上下限，松手后回弹
        float lower = minZoom * 0.75f;
        float upper = maxZoom * 1.25f;
        float target = Math.max(lower, Math.min(upper, zoom * factor));
        factor = target / zoom;
        zoom = target;
        imageMatrix.postScale(factor, factor, focusX, focusY);
        fixTranslation();
        setImageMatrix(imageMatrix);
    }

    private void animateZoom(final float target, final float focusX, final float focusY, long duration) {
        cancelAnimations();
        if (getDrawable() == null) {
            zoom = target;
            return;
        }
        setState(State.ANIMATE_ZOOM);
        zoomAnimator = ValueAnimator.ofFloat(zoom, target);
        zoomAnimator.setDuration(Math.max(duration, 1));
        zoomAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                float value = (Float) animation.getAnimatedValue();
                zoomBy(value / zoom, focusX, focusY);
                if (animation.getAnimatedFraction() >= 1f) {
                    zoom = target;
                    if (target <= 1f) {
                        layoutImage();
                    }
                    setState(State.NONE);
                }
            }
        });
        zoomAnimator.start();
    }

    private void startFling(int velocityX, int velocityY) {
        RectF rect = getImageRectF();
        imageMatrix.getValues(values);
        int startX = (int) values[Matrix.MTRANS_X];
        int startY = (int) values[Matrix.MTRANS_Y];
        int minX, maxX, minY, maxY;
        if (rect.width() > getWidth()) {
            minX = (int) (getWidth() - rect.width());
            maxX = 0;
        } else {
            minX = maxX = startX;
        }
        if (rect.height() > getHeight()) {
            minY = (int) (getHeight() - rect.height());
            maxY = 0;
        } else {
            minY = maxY = startY;
        }
        scroller.fling(startX, startY, velocityX, velocityY, minX, maxX, minY, maxY);
        setState(State.FLING);
        postInvalidateOnAnimation();
    }

    private void cancelAnimations() {
        if (zoomAnimator != null) {
            zoomAnimator.cancel();
            zoomAnimator = null;
        }
        if (scroller != null) {
            scroller.forceFinished(true);
        }
        if (state == State.ANIMATE_ZOOM || state == State.FLING) {
            setState(State.NONE);
        }
    }

    /**
     * 图片比控件大时不露出空白，比控件小时居中
     */
    private void fixTranslation() {
        RectF rect = getImageRectF();
        float dx = 0;
        float dy = 0;
        if (rect.width() <= getWidth()) {
            dx = (getWidth() - rect.width()) / 2f - rect.left;
        } else if (rect.left > 0) {
            dx = -rect.left;
        } else if (rect.right < getWidth()) {
            dx = getWidth() - rect.right;
        }
        if (rect.height() <= getHeight()) {
            dy = (getHeight() - rect.height()) / 2f - rect.top;
        } else if (rect.top > 0) {
            dy = -rect.top;
        } else if (rect.bottom < getHeight()) {
            dy = getHeight() - rect.bottom;
        }
        imageMatrix.postTranslate(dx, dy);
    }

    private void setState(State newState) {
        state = newState;
        if (stateListener != null) {
            stateListener.onStateChanged(newState);
        }
    }
}
