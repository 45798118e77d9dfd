/*
 * Draws a filled circle with a white check mark made of two stroked segments. onMeasure scales a
 * 68dp square base size to the measure spec, stores the result in viewWidth and viewHeight, and
 * rebuilds the check points from them. onDraw paints from those fields, so what is drawn matches
 * the last measure pass.
 */
package com.renvozo.boxxcam.widget.view;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.support.annotation.ColorRes;
import android.util.AttributeSet;
import android.view.View;

import com.renvozo.boxxcam.R;

/**
 * 打对钩按钮
 */
public class CheckButton extends View {

    /**
     * Base size in pixels. dpToPx adds 0.5, so at density 2 this is 68 × 2 + 0.5 = 136.5.
     */
    private float baseWidth = dpToPx(68);
    private float baseHeight = dpToPx(68);
    private float viewWidth;
    private float viewHeight;
    @ColorRes
    private int circleColorRes = R.color.color_d5ef5e;

    private Paint circlePaint;
    private Paint checkPaint;

    /**
     * Holds two segments for drawLines, each as x0,y0,x1,y1. The end of the first equals the start
     * of the second, so they form one bent stroke.
     */
    private float[] checkLines;

    public CheckButton(Context context) {
        this(context, null);
    }

    public CheckButton(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CheckButton(Context context, AttributeSet attrs, int defStyleAttr) {
        this(context, attrs, defStyleAttr, 0);
    }

    public CheckButton(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initPaints();
    }

    /**
     * Uses the system display density rather than the view's context. Returns a float with 0.5
     * added, without rounding to a whole pixel.
     */
    private static float dpToPx(float dp) {
        return dp * Resources.getSystem().getDisplayMetrics().density + 0.5f;
    }

    private void initPaints() {
        circlePaint = new Paint();
        circlePaint.setAntiAlias(true);
        circlePaint.setStyle(Paint.Style.FILL);
        circlePaint.setColor(getResources().getColor(circleColorRes));
        circlePaint.setStrokeCap(Paint.Cap.ROUND);

        checkPaint = new Paint();
        checkPaint.setAntiAlias(true);
        checkPaint.setStyle(Paint.Style.STROKE);
        checkPaint.setStrokeWidth(dpToPx(3f));
        checkPaint.setColor(getResources().getColor(R.color.white));
        checkPaint.setStrokeCap(Paint.Cap.ROUND);

        // Allocated here so computeCheckLines, called from onMeasure, can fill it in place.
        checkLines = new float[8];
    }

    private void computeCheckLines() {
        // Worked at 136.5 × 136.5 px and density 2: w = 54.6, the vertical offset w / 1.4 / 2 =
        // 19.5 and dpToPx(3) = 6.5. This gives the points (45.5, 68.25), (61.75, 87.75) and
        // (95.55, 48.75).
        float w = viewWidth * 0.4f;
        checkLines[0] = viewWidth / 3;
        checkLines[1] = viewHeight / 2;
        checkLines[2] = viewWidth / 2 - dpToPx(3f);
        checkLines[3] = viewHeight / 2 + w / 1.4f / 2;
        checkLines[4] = viewWidth / 2 - dpToPx(3f);
        checkLines[5] = viewHeight / 2 + w / 1.4f / 2;
        checkLines[6] = viewWidth / 2 + w / 2;
        checkLines[7] = viewHeight / 2 - w / 1.4f / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The radius comes from the width only. Both size fields stay zero until the first
        // onMeasure.
        canvas.drawCircle(viewWidth / 2, viewHeight / 2, viewWidth / 2, circlePaint);
        canvas.drawLines(checkLines, checkPaint);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        float scaleX = 1;
        float scaleY = 1;

        final int specModeWidth = MeasureSpec.getMode(widthMeasureSpec);
        final int specSizeWidth = MeasureSpec.getSize(widthMeasureSpec);
        switch (specModeWidth) {
            case MeasureSpec.UNSPECIFIED:
                scaleX = 1;
                break;
            // AT_MOST only shrinks. A limit of 100 px against 136.5 gives scaleX ≈ 0.733, while a
            // larger limit keeps 1.
            case MeasureSpec.AT_MOST:
                if (specSizeWidth < baseWidth) {
                    scaleX = (float) specSizeWidth / baseWidth;
                }
                break;
            // EXACTLY scales either way, so viewWidth ends up equal to the given size.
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
        // Must follow both assignments above, since the check points are derived from viewWidth
        // and viewHeight.
        computeCheckLines();
        // The cast truncates the float sizes, and resolveSizeAndState then caps them to the spec
        // limits.
        int resolvedWidth = resolveSizeAndState((int) viewWidth, widthMeasureSpec, 0);
        int resolvedHeight = resolveSizeAndState((int) viewHeight, heightMeasureSpec, 0);
        setMeasuredDimension(resolvedWidth, resolvedHeight);
    }
}
