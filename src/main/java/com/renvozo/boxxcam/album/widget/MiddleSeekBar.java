/*
 * Draws a horizontal slider from three drawables and turns touch positions into an integer
 * progress from 0 to max, keeping the unrounded value in rawProgress for formatting and snapping.
 * A touch maps its x coordinate onto the track, applies any snap ranges, redraws, and, when a
 * listener is set, reports start, change or stop by action. On down and move it also moves an
 * external value label above the thumb and fills in its text, and on up it hides the label.
 * Drawing, touch mapping and label placement all use the same track: the view width minus both
 * paddings and one thumb width.
 */
package com.renvozo.boxxcam.album.widget;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import com.renvozo.cloudphotos.galleryUtil.DisplayUtils;
import unnamed.SeekBarChangeListener;
import unnamed.ScaleParams;
import unnamed.ValueFormatter;

/**
 * 一个拖动时在上方显示当前数值的SeekBar
 */
public class MiddleSeekBar extends View {

	/**
	 * Progress is drawn as the fraction progress / max; no setter clamps either value, so progress
	 * outside 0..max puts the thumb beyond the track ends.
	 */
	private int max = 100;
	private int progress = 50;
    /**
     * 如果以1为100%的步长精度不够的情况下，存放真实的进度值
     */
    private float rawProgress = 0f;

	private Drawable progressBgDrawable;
	private Drawable progressDrawable;
	private Drawable thumbDrawable;

	private Paint paint = new Paint();

	/**
	 * Checked in insertion order on every touch; when several ranges match, the last one wins
	 * because each match overwrites the progress.
	 */
	private List<ScaleParams> snapRanges = new ArrayList<ScaleParams>();

	private float density;

	private SeekBarChangeListener listener;
	private TextView valueTextView;

	private ValueFormatter format;

	public MiddleSeekBar(Context context) {
		super(context);
		initResources();
	}

	public MiddleSeekBar(Context context, AttributeSet attrs) {
		super(context, attrs);
		initResources();
	}

	public MiddleSeekBar(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initResources();
	}

	/**
	 * Called from every constructor, so the density and the three drawables are set before the
	 * first draw or touch.
	 */
	public void initResources() {
		density = DisplayUtils.getScreenDensity();
		paint.setColor(Color.GRAY);
		paint.setStyle(Paint.Style.STROKE);
		paint.setStrokeWidth(2 * density);

		Resources res = getResources();
		progressBgDrawable = res.getDrawable(2130837589);
		progressDrawable = res.getDrawable(2130837590);
		thumbDrawable = res.getDrawable(2130837591);
	}

	@Override
	protected void onAttachedToWindow() {
		super.onAttachedToWindow();
		ViewGroup.LayoutParams lp = getLayoutParams();
		// Forces the view height to the thumb's intrinsic height; this needs layout params to
		// exist already when the view is attached.
		lp.height = thumbDrawable.getIntrinsicHeight();
		setLayoutParams(lp);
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

		// Vertical centre line; the bar and the thumb are both centred on it.
		int mc = getHeight() / 2;
		int top = getPaddingLeft() + (getWidth() - getPaddingLeft() - getPaddingRight()) / 2;

		Rect r = progressBgDrawable.getBounds();
		r.set(getPaddingLeft() + thumbDrawable.getIntrinsicHeight() / 2, mc - progressBgDrawable.getIntrinsicHeight() / 2,
		      getWidth() - getPaddingRight() - thumbDrawable.getIntrinsicHeight() / 2, mc + progressBgDrawable.getIntrinsicHeight() / 2);
		progressBgDrawable.draw(canvas);

		// Thumb centre x: progress / max scaled over the track width, shifted by the left padding
		// and half a thumb. Example: width 300, padding 10 on each side, thumb 40 wide, progress
		// 50 of 100 gives 50 * 240 / 100 + 10 + 20 = 150.
		float thumbPosition = progress * 1.0f * (getWidth() - getPaddingLeft() - getPaddingRight() - thumbDrawable.getIntrinsicWidth()) / max
		                      + getPaddingLeft() + thumbDrawable.getIntrinsicWidth() / 2;
		// The filled part runs from the bar's left end to the thumb centre, using the background's
		// top and bottom.
		progressDrawable.setBounds(getPaddingLeft() + thumbDrawable.getIntrinsicHeight() / 2, r.top, (int) thumbPosition, r.bottom);
		progressDrawable.draw(canvas);

		int tl = (int) (thumbPosition - thumbDrawable.getIntrinsicWidth() / 2);
		int tt = mc - thumbDrawable.getIntrinsicHeight() / 2;
		int tr = (int) (thumbPosition + thumbDrawable.getIntrinsicWidth() / 2);
		int tb = mc + thumbDrawable.getIntrinsicHeight() / 2;

		thumbDrawable.setBounds(tl, tt, tr, tb);
		thumbDrawable.draw(canvas);
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		super.onTouchEvent(event);
		// A disabled view consumes nothing and leaves progress unchanged.
		if (!isEnabled()) {
			return false;
		}
        // Turns touch x into a distance along the track from the thumb centre at progress 0, then
        // clamps it so that dragging past either end pins the value to 0 or max.
        float realX = event.getX() - getPaddingLeft() - thumbDrawable.getIntrinsicWidth() / 2.0f;
        float realDistance = getWidth() - getPaddingLeft() - getPaddingRight() - thumbDrawable.getIntrinsicWidth();
        if (realX > realDistance) {
            realX = realDistance;
        } else if (realX < 0) {
            realX = 0;
        }

        // With the geometry above, a touch at x = 150 gives realX = 120 and rawProgress = 120 *
        // 100 / 240 = 50; progress truncates, so 47.9 becomes 47.
        rawProgress = realX * max / (realDistance);

        progress = (int) rawProgress;
        // Runs after truncation because it compares both rawProgress and progress and may replace
        // both.
        snapToRange();

        invalidate();
        // Progress and the redraw change on every action, but callbacks and label updates happen
        // only when a listener is set.
        if (listener != null) {
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    listener.onStartTrackingTouch(this);
                    updateValueText();
                    break;
                case MotionEvent.ACTION_MOVE:
                    listener.onProgressChanged(this, progress);
                    updateValueText();
                    break;
                // Stop is reported before the final change, both with the same progress; the label
                // is hidden rather than updated.
                case MotionEvent.ACTION_UP:
                    listener.onStopTrackingTouch(this, progress);
                    listener.onProgressChanged(this, progress);

                    if (valueTextView != null)
                        valueTextView.setVisibility(View.INVISIBLE);
                    break;
                default:
                    break;
            }
        }
        // Returning true keeps the gesture's later move and up events coming to this view.
        return true;
}

	/**
	 * Thumb's left edge in view coordinates: the onDraw mapping without the half-thumb shift.
	 */
	public float getThumbOffset() {
		float thumbPosition = progress * 1.0f * (getWidth() - getPaddingLeft() - getPaddingRight() - thumbDrawable.getIntrinsicWidth()) / max
		                      + getPaddingLeft();
		return thumbPosition;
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
	 * Only sets the value and redraws; rawProgress, snap ranges and the listener are left
	 * untouched.
	 */
	public void setProgress(int progress) {
		this.progress = progress;
		invalidate();
	}

	public Drawable getmProgressBgDrawable() {
		return progressBgDrawable;
	}

	public void setmProgressBgDrawable(Drawable progressBgDrawable) {
		this.progressBgDrawable = progressBgDrawable;
	}

	public Drawable getmProgressDrawable() {
		return progressDrawable;
	}

	public void setmProgressDrawable(Drawable progressDrawable) {
		this.progressDrawable = progressDrawable;
	}

	public Drawable getThumbDrawable() {
		return thumbDrawable;
	}

	public void setmThumbDrawable(Drawable thumbDrawable) {
		this.thumbDrawable = thumbDrawable;
	}

	public SeekBarChangeListener getOnMiddleSeekBarListener() {
		return listener;
	}

	public void setOnMiddleSeekBarListener(SeekBarChangeListener listener) {
		this.listener = listener;
	}

	public void setValueTextView(TextView v) {
		valueTextView = v;
	}

	public void setmFormat(ValueFormatter format) {
		this.format = format;
	}

	private void updateValueText() {
		if (valueTextView == null) return;

		// The half-thumb terms cancel, so x is the thumb's left edge, as in getThumbOffset.
		int x = (int) (progress * 1.0f * (getWidth() - getPaddingLeft() - getPaddingRight() - thumbDrawable.getIntrinsicWidth()) / max
		               + getPaddingLeft() + thumbDrawable.getIntrinsicWidth() / 2
		               - thumbDrawable.getIntrinsicWidth() / 2);

		int[] location = new int[2];
		getLocationOnScreen(location);
		// The label's params must be MarginLayoutParams or the cast throws. Margins come from this
		// view's screen position: the label's bottom sits on this view's top, and its centre sits
		// over the thumb centre.
		ViewGroup.MarginLayoutParams mlp = (ViewGroup.MarginLayoutParams) valueTextView.getLayoutParams();
		mlp.topMargin = location[1] - valueTextView.getHeight();
		mlp.leftMargin = x + location[0] - valueTextView.getWidth() / 2 + thumbDrawable.getIntrinsicWidth() / 2;

		valueTextView.setVisibility(View.VISIBLE);
		// New margins take effect only after a layout pass, hence the request on the label's
		// parent.
		valueTextView.getParent().requestLayout();
		// Without a formatter the truncated integer is shown; a formatter receives the unrounded
		// rawProgress.
		valueTextView.setText(format == null ? "" + progress : format.format(rawProgress));
	}

    /**
     * 添加一段吸附范围，当拖动时，如果当前值在startValue ~ endValue之间，则
     * 进度跳为currentValue
     */
	public void addSnapRange(ScaleParams range) {
		snapRanges.add(range);
	}

    /**
     * 进行吸附处理
     */
    private void snapToRange() {
        // A range applies only if start <= current <= end, rawProgress >= start and the truncated
        // progress <= end. Example: range 45..55 with current 50: rawProgress 47.3 snaps to 50;
        // 55.6 also snaps because its progress 55 is not above 55; 44.9 does not.
        for (ScaleParams range : snapRanges) {
            if (!(Float.compare(range.startValue, range.endValue) <= 0
                    && Float.compare(range.currentValue, range.startValue) >= 0
                    && Float.compare(range.currentValue, range.endValue) <= 0

                    && Float.compare(rawProgress, range.startValue) >= 0 //避免左边的无吸附区域值吸附到右边的吸附区域
                    && Float.compare(progress, range.endValue) <= 0)) continue;

            rawProgress = range.currentValue;
            progress = (int) rawProgress;
        }
    }
}
