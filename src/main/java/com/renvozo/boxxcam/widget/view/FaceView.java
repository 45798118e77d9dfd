/*
 * Draws corner brackets, not full rectangles, around each face rectangle handed to setFaces, whose
 * invalidate call makes onDraw repaint with the shared white stroke paint. In the layout editor it
 * also draws one sample bracket box centred in the view.
 */
package com.renvozo.boxxcam.widget.view;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;
import android.view.View;

import java.util.List;

/**
 * 扫脸定位框
 */
public class FaceView extends View {
    private static final String TAG = "FaceView";

    /**
     * Held by reference and redrawn on every onDraw; null draws no brackets.
     */
    private List<RectF> faces;

    private Paint paint;

    public FaceView(Context context) {
        this(context, null);
        initPaint();
    }

    public FaceView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
        initPaint();
    }

    /**
     * The other constructors chain here first, so paint exists before their own initPaint calls.
     */
    public FaceView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        initPaint();
    }

    private void initPaint() {
        // A colour int without an alpha byte has alpha 0, so the next line is what makes the
        // stroke opaque white.
        paint.setColor(0xFFFFFF);
        paint.setAlpha(255);
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(6);
        paint.setStrokeCap(Paint.Cap.ROUND);
    }

    /**
     * Passing null or an empty list clears the brackets on the next draw.
     */
    public void setFaces(List<RectF> faces) {
        this.faces = faces;
        invalidate();
    }

    public float dpToPx(Context context, float dp) {
        DisplayMetrics displayMetrics = context.getResources().getDisplayMetrics();
        // The added 0.5 rounds to nearest when callers cast to int, e.g. 100 dp at density 2 gives
        // 200.5, cast to 200.
        return dp * displayMetrics.density + 0.5f;
    }

    @Override protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (faces != null) {
            for (RectF face : faces) {
                // Arm length is a tenth of the width, clamped to 10–30 px: width 50 gives 10, 200
                // gives 20, 400 gives 30.
                int length = (int) (face.width() / 10);
                // Each corner gets two arms pointing inward along the rectangle's edges, eight
                // lines per face.
                canvas.drawLine(face.left, face.top, face.left + Math.max(10, Math.min(30, length)), face.top, paint);
                canvas.drawLine(face.left, face.top, face.left, face.top + Math.max(10, Math.min(30, length)), paint);
                canvas.drawLine(face.right, face.top, face.right - Math.max(10, Math.min(30, length)), face.top, paint);
                canvas.drawLine(face.right, face.top, face.right, face.top + Math.max(10, Math.min(30, length)), paint);
                canvas.drawLine(face.left, face.bottom, face.left + Math.max(10, Math.min(30, length)), face.bottom, paint);
                canvas.drawLine(face.left, face.bottom, face.left, face.bottom - Math.max(10, Math.min(30, length)), paint);
                canvas.drawLine(face.right, face.bottom, face.right - Math.max(10, Math.min(30, length)), face.bottom, paint);
                canvas.drawLine(face.right, face.bottom, face.right, face.bottom - Math.max(10, Math.min(30, length)), paint);
            }
        }
        // Shows a 100 dp preview box so the bracket style is visible without face data.
        if (isInEditMode()) {
            //can see in visual mode
            int targetSize = 100;
            // Integer division of the view size, so odd sizes drop half a pixel.
            float left = getWidth() / 2;
            float top = getHeight() / 2;
            float radius = dpToPx(getContext(), targetSize) / 2;
            float _left = left - radius;
            float _top = top - radius;
            float _right = left + radius;
            float _bottom = top + radius;
            // At density 2 this is 200 / 10 = 20, inside the 10–30 clamp.
            int length = (int) dpToPx(getContext(), targetSize) / 10;
            canvas.drawLine(_left, _top, _left + Math.max(10, Math.min(30, length)), _top, paint);
            canvas.drawLine(_left, _top, _left, _top + Math.max(10, Math.min(30, length)), paint);
            canvas.drawLine(_right, _top, _right - Math.max(10, Math.min(30, length)), _top, paint);
            canvas.drawLine(_right, _top, _right, _top + Math.max(10, Math.min(30, length)), paint);
            canvas.drawLine(_left, _bottom, _left + Math.max(10, Math.min(30, length)), _bottom, paint);
            canvas.drawLine(_left, _bottom, _left, _bottom - Math.max(10, Math.min(30, length)), paint);
            canvas.drawLine(_right, _bottom, _right - Math.max(10, Math.min(30, length)), _bottom, paint);
            canvas.drawLine(_right, _bottom, _right, _bottom - Math.max(10, Math.min(30, length)), paint);
        }
    }
}
