/*
 * Implements a circular record button. A tap reports onShortPress. Holding for 500 ms starts a
 * ValueAnimator that sweeps 0 to 360 degrees over duration, and onDraw renders it as a progress
 * ring. Releasing, or the animation finishing, ends the animator, and the animator callbacks
 * report onRecordStart and onRecordEnd to the listener. state picks what onDraw renders: a filled
 * disc when normal, a track plus progress arc when animating. The locked flag blocks new starts;
 * lockAndStop and endProgress(true) set it, and unlock or endProgress(false) clear it.
 */
package com.renvozo.boxxcam.widget.view;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.renvozo.boxxcam.R;

/**
 * 拍摄
 */
public class CameraButton extends View implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {

    private static final int STATE_NORMAL = 100;
    private static final int STATE_ANIMATING = STATE_NORMAL + 100;

    private int state = STATE_NORMAL;

    /**
     * Natural size of 100 dp per side; onMeasure scales it to fit the measure specs.
     */
    private float baseWidth = dpToPx(100);
    private float baseHeight = dpToPx(100);
    private float viewWidth;
    private float viewHeight;

    /**
     * Default hold length in milliseconds; it is copied into the animator only when a progress run
     * starts.
     */
    private long duration = 15000L;
    @ColorRes
    private int progressColorRes = R.color.color_d5ef5e;
    @ColorRes
    private int backgroundColorRes = R.color.white_40;

    private Paint fillPaint;
    private Paint strokePaint;

    /**
     * In Canvas arc angles, 0 is the 3 o'clock position and angles grow clockwise, so 270 starts
     * the arc at the top.
     */
    private float startAngle = 270;
    private float sweepAngle = 0;
    private float scale = 0.68f;
    private float strokeWidth = dpToPx(7.5f);

    private RectF fillRect = new RectF();
    private RectF strokeRect = new RectF();

    private ValueAnimator progressAnimator;
    private LongPressRunnable longPressRunnable;
    /**
     * While true, startProgress and the long-press runnable do nothing, and the value is passed to
     * onRecordEnd as pause.
     */
    private boolean locked = false;
    /**
     * Set when the hold delay fires; on release it decides between ending a recording and
     * reporting a tap.
     */
    private boolean longPressed;
    private CameraActionListener listener;

    public CameraButton(Context context) {
        this(context, null);
    }

    public CameraButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CameraButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CameraButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        longPressRunnable = new LongPressRunnable();
        initPaints();
    }

    private static float dpToPx(float dp) {
        // Uses system display metrics, so it works in field initializers before a Context exists;
        // for example, at density 3, 100 dp gives 300.5.
        return dp * Resources.getSystem().getDisplayMetrics().density + 0.5f;
    }

    private void initPaints() {
        // A single animator is created once and reused for every run.
        progressAnimator = ValueAnimator.ofFloat(0, 360);
        progressAnimator.setDuration(duration);
        progressAnimator.addUpdateListener(this);
        progressAnimator.addListener(this);
        fillPaint = new Paint();
        fillPaint.setAntiAlias(true);
        fillPaint.setStyle(Paint.Style.FILL);
        fillPaint.setColor(getResources().getColor(progressColorRes));
        strokePaint = new Paint();
        strokePaint.setAntiAlias(true);
        strokePaint.setStyle(Paint.Style.STROKE);
        strokePaint.setStrokeWidth(strokeWidth);
        strokePaint.setColor(getResources().getColor(progressColorRes));
    }

    /**
     * Cancels any pending hold, then ends a running animation while staying locked, so the
     * listener receives onRecordEnd(true).
     */
    public void lockAndStop() {
        locked = true;
        removeCallbacks(longPressRunnable);
        if (isProgressRunning()) {
            endProgress(locked);
        }
    }

    /**
     * Returns early if locked or already running.
     */
    public void startProgress(long duration) {
        if (locked) {
            return;
        }
        this.duration = duration;
        if (progressAnimator != null) {
            if (progressAnimator.isRunning()) {
                return;
            }
            progressAnimator.setDuration(this.duration);
            progressAnimator.start();
        }
        state = STATE_ANIMATING;
        invalidate();
    }

    /**
     * pause becomes the new locked value before end() jumps the animator to 360. That fires
     * onAnimationEnd, which reports onRecordEnd with this new value.
     */
    public void endProgress(boolean pause) {
        locked = pause;
        if (progressAnimator != null && progressAnimator.isRunning()) {
            progressAnimator.end();
        }
        state = STATE_NORMAL;
        invalidate();
    }

    public void unlock() {
        locked = false;
    }

    public void restartProgress() {
        startProgress(duration);
    }

    /**
     * True only when both state is animating and the animator is running.
     */
    public boolean isProgressRunning() {
        if (progressAnimator != null && state == STATE_ANIMATING) {
            return progressAnimator.isRunning();
        }
        return false;
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        if (longPressRunnable == null) {
            return true;
        }
        // On release or cancel, the pending hold is dropped. A completed hold ends recording
        // unlocked; otherwise only an UP, never a CANCEL, counts as a tap.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            removeCallbacks(longPressRunnable);
            if (longPressed) {
                longPressed = false;
                endProgress(false);
            } else if (event.getAction() == MotionEvent.ACTION_UP) {
                if (listener != null) {
                    listener.onShortPress();
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Only single-finger presses schedule the hold. Every event is consumed here and
            // onTouchEvent is never reached.
            if (event.getPointerCount() == 1) {
                postDelayed(longPressRunnable, 500L);
            }
        }
        return true;
    }

    @Override
    public void onAnimationCancel(Animator animation) {
        if (listener != null) {
            listener.onRecordEnd(locked);
        }
    }

    @Override
    public void onAnimationEnd(Animator animation) {
        state = STATE_NORMAL;
        invalidate();
        if (listener != null) {
            listener.onRecordEnd(locked);
        }
    }

    @Override
    public void onAnimationRepeat(Animator animation) {

    }

    @Override
    public void onAnimationStart(Animator animation) {
        // onRecordStart is withheld while locked.
        if (listener != null && !locked) {
            listener.onRecordStart();
        }
    }

    @Override
    public void onAnimationUpdate(ValueAnimator animation) {
        sweepAngle = (Float) animation.getAnimatedValue();
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (state == STATE_NORMAL) {
            // The idle disc radius is half the width times scale; for example, 300 px × 0.5 × 0.68
            // = 102 px.
            canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2 * scale, fillPaint);
        } else if (state == STATE_ANIMATING) {
            strokePaint.setColor(getResources().getColor(backgroundColorRes));
            // Inset by half the stroke width so the ring stays inside the view. A full circle is
            // drawn in the background color, then the paint switches back to the progress color
            // for the arc.
            strokeRect.set(0 + strokeWidth / 2,
                0 + strokeWidth / 2,
                viewWidth - strokeWidth / 2,
                viewHeight - strokeWidth / 2
            );
            canvas.drawArc(strokeRect, 0, 360, false, strokePaint);
            strokePaint.setColor(getResources().getColor(progressColorRes));
            fillRect.set(0 + strokeWidth / 2,
                0 + strokeWidth / 2,
                viewWidth - strokeWidth / 2,
                viewHeight - strokeWidth / 2
            );
            canvas.drawArc(
                fillRect,
                startAngle,
                sweepAngle,
                false,
                strokePaint
            );
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // UNSPECIFIED keeps the natural size, AT_MOST only shrinks, and EXACTLY scales to the
        // given size. For example, with a 300 px base, AT_MOST 240 gives scale 0.8, and EXACTLY
        // 450 gives 1.5.
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        float scaleX = 1;
        float scaleY = 1;

        final int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        final int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        switch (specModeWidth) {
            case MeasureSpec.UNSPECIFIED:
                scaleX = 1;
                break;
            case MeasureSpec.AT_MOST:
                if (specSizeWidth < baseWidth) {
                    scaleX = (float) specSizeWidth / baseWidth;
                }
                break;
            case MeasureSpec.EXACTLY:
                scaleX = (float) specSizeWidth / baseWidth;
                break;
            default:
                break;
        }
        viewWidth = baseWidth * scaleX;

        final int specModeHeight = MeasureSpec.getMode(heightMeasureSpec);
        final int specSizeHeight = MeasureSpec.getSize(heightMeasureSpec);
        switch (specModeHeight) {
            case MeasureSpec.UNSPECIFIED:
                scaleY = 1;
                break;
            case MeasureSpec.AT_MOST:
                if (specSizeHeight < baseHeight) {
                    scaleY = (float) specSizeHeight / baseHeight;
                }
                break;
            case MeasureSpec.EXACTLY:
                scaleY = (float) specSizeHeight / baseHeight;
                break;
            default:
                break;
        }
        viewHeight = baseHeight * scaleY;
        int resolvedWidth = resolveSizeAndState((int) viewWidth, widthMeasureSpec, 0);
        int resolvedHeight = resolveSizeAndState((int) viewHeight, heightMeasureSpec, 0);
        setMeasuredDimension(resolvedWidth, resolvedHeight);
    }

    /**
     * Takes effect at the next start, not during a running animation.
     */
    public void setAnimationDuration(long duration) {
        this.duration = duration;
    }

    public void setBackgroundColorRes(@ColorRes int colorRes) {
        backgroundColorRes = colorRes;
    }

    public void setCameraActionListener(CameraActionListener listener) {
        this.listener = listener;
    }

    /**
     * Updates the fill paint at once; the stroke color is reread from the resource in each onDraw.
     */
    public void setColorRes(@ColorRes int colorRes) {
        progressColorRes = colorRes;
        fillPaint.setColor(getResources().getColor(progressColorRes));
    }

    /**
     * Applied at the next onDraw; this method does not invalidate.
     */
    public void setScale(float scale) {
        this.scale = scale;
    }

    public interface CameraActionListener {
        void onShortPress();

        void onRecordStart();

        /**
         * pause carries the button's locked value at the moment the recording ends.
         */
        void onRecordEnd(boolean pause);
    }

    private class LongPressRunnable implements Runnable {

        @Override
        public void run() {
            // A locked button ignores the hold; otherwise the press is marked long so the release
            // ends recording.
            if (locked) {
                return;
            }
            longPressed = true;
            startProgress(duration);
        }
    }
}
