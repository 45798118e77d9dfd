/*
 * Vertical zoom slider drawn as a white line with a thumb drawable, where progress 0..max maps
 * bottom to top. A touch maps its y position to progress and redraws. While a listener is set,
 * move and up events go through setProgress, which stores the value, redraws and, unless a run is
 * already pending, sets pending, zeroes zoomStep and posts the ZoomSeekBarTask. pending and
 * zoomStep are public fields shared with that task, and the static accessors expose the listener
 * and runnable.
 */
package com.renvozo.boxxcam.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.renvozo.boxxcam.R;

import unnamed.AppConfig;
import unnamed.CameraZoomListener;
import com.renvozo.cloudphotos.galleryUtil.DisplayUtils;
import unnamed.Logger;
import unnamed.ZoomSeekBarTask;

public class CameraZoomSeekBar extends View {
    private static final boolean DEBUG = AppConfig.debug;

    private int max = 100;
    private int progress = 50;
    private float density;
    private Drawable thumb;
    /**
     * Half the thumb's intrinsic width, also used as half its height, so the thumb is drawn
     * square; it sets the width and padding in onAttachedToWindow and the track ends.
     */
    private float halfThumbSize = 1;
    private Paint linePaint = new Paint();
    /**
     * While true, setProgress only stores and redraws; nothing in this class sets it back to
     * false.
     */
    public boolean pending = false;
    public int zoomStep;
    private CameraZoomListener zoomListener;
    private Runnable progressRunnable = new ZoomSeekBarTask(this);

    // Accessors used by the progress runnable.
    public static CameraZoomListener getZoomListener(CameraZoomSeekBar bar) {
        return bar.zoomListener;
    }

    public static Runnable getProgressRunnable(CameraZoomSeekBar bar) {
        return bar.progressRunnable;
    }

    public CameraZoomSeekBar(Context context) {
        super(context);
        initView();
    }

    public CameraZoomSeekBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CameraZoomSeekBar(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initView();
    }

    public void initView() {
        // In the layout editor density comes from system display metrics rather than DisplayUtils.
        if (isInEditMode()) {
            density = Resources.getSystem().getDisplayMetrics().density;
        }
        else {
            density = DisplayUtils.getScreenDensity();
        }

        thumb = getResources().getDrawable(R.drawable.camera_setting_click_bg);
        linePaint.setColor(Color.WHITE);
        linePaint.setStyle(Paint.Style.STROKE);
        linePaint.setStrokeWidth(2 * density);
        // The division is on ints before the cast, so a 45 px thumb gives 22, not 22.5.
        halfThumbSize = (float) (thumb.getIntrinsicWidth() / 2);
    }

    /**
     * Width becomes five half-thumbs, with one half-thumb of top and bottom padding; this needs
     * layout params to exist once the view is attached.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        ViewGroup.LayoutParams params = getLayoutParams();
        params.width = (int) (halfThumbSize * 5);
        setPadding(0, (int) halfThumbSize, 0, (int) halfThumbSize);
        setLayoutParams(params);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        float x = (float) (getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2);
        // Thumb top is linear in progress over a track equal to the height minus padding minus one
        // thumb height; e.g. height 600, padding 22 each, half-thumb 22: track 512, progress 50 of
        // 100 gives y = 256 + 22 = 278.
        float y = ((float) (max - progress)) * (getHeight() - getPaddingTop() - getPaddingBottom() - halfThumbSize * 2) / max + getPaddingTop();
        canvas.drawLine(x, getPaddingTop(), x, y, linePaint);
        // The line is drawn above and below the thumb, leaving a gap the thumb fills.
        canvas.drawLine(x, y + halfThumbSize * 2, x, getHeight() - getPaddingBottom(), linePaint);
        thumb.setBounds((int) (x - halfThumbSize), (int) y, (int) (x + halfThumbSize), (int) (y + halfThumbSize * 2));
        thumb.draw(canvas);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // A disabled bar still consumes the event but leaves progress alone.
        if (isEnabled() == false) {
            return true;
        }

        // Inverse of the mapping in onDraw: the touch is shifted by half a thumb so it lands on
        // the thumb's centre, then clamped to 0..track; with track 512 and max 100, a touch at y
        // 300 gives 256, so progress is 100 - 50 = 50.
        float y = event.getY() - getPaddingTop() - halfThumbSize;
        float totalH = getHeight() - getPaddingTop() - getPaddingBottom() - halfThumbSize * 2;
        y = y > totalH ? totalH : (y < 0 ? 0 : y);
        progress = max - (int) (y * max / totalH);
        invalidate();
        if (zoomListener != null) {
            switch (event.getAction()) {
                // Down only moves the thumb; zoom requests start with move and up events.
                case MotionEvent.ACTION_DOWN:
                    if (DEBUG) {
                        Logger.debug("CameraZoomSeekBar", "ACTION_DOWN");
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (DEBUG) {
                        Logger.debug("CameraZoomSeekBar", "ACTION_MOVE");
                    }
                    setProgress(progress);
                    break;

                case MotionEvent.ACTION_UP:
                    if (DEBUG) {
                        Logger.debug("CameraZoomSeekBar", "ACTION_UP");
                    }
                    setProgress(progress);
                    break;
            }
        }

        return true;
    }

    @Override
    protected void onVisibilityChanged(View changedView, int visibility) {
        super.onVisibilityChanged(changedView, visibility);
    }

    public int getMax() {
        return max;
    }

    public void setMax(int max) {
        this.max = max;
    }

    public int getProgress() {
        return progress;
    }

    /**
     * Takes the value as given, with no range check; zoomStep goes back to 0 each time a new run
     * is posted.
     */
    public void setProgress(int progress) {
        this.progress = progress;
        invalidate();
        if (zoomListener != null && pending == false) {
            pending = true;
            zoomStep = 0;
            post(progressRunnable);
        }
    }

    public void setOnCameraZoomSeekBarListener(CameraZoomListener listener) {
        zoomListener = listener;
    }

    /**
     * Without a listener, touches only move the thumb and setProgress posts nothing.
     */
    public void clearZoomListener() {
        zoomListener = null;
    }
}
