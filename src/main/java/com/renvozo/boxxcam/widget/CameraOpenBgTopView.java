/*
 * Fills a black shape that covers the top of the view and ends in a downward point at the bottom
 * centre. Both sides drop to height - width/(2√3) and then slope inward at 30° to meet at
 * (width/2, height). For a 300×200 view the sides stop at y = 200 - 86 = 114 and meet at
 * (150,200). The path is built on the first draw from the size saved in onSizeChanged and is not
 * rebuilt later.
 */
package com.renvozo.boxxcam.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class CameraOpenBgTopView extends View {

    private Paint paint;

    private Path path;

    private int width;

    private int height;

    public CameraOpenBgTopView(Context context) {
        super(context);
        initPaint();
    }

    public CameraOpenBgTopView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        width = w;
        height = h;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        buildPath();
        canvas.drawPath(path, paint);
    }

    private void initPaint() {
        // path is still null during construction, so the paint is always made here.
        if (paint == null || path == null) {
            paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    private void buildPath() {
        if (path == null) {
            path = new Path();
            path.moveTo(width / 2, height);
            path.lineTo(0, height - (int) (width / 2.0f / Math.sqrt(3)));
            path.lineTo(0, 0);
            path.lineTo(width, 0);
            path.lineTo(width, height - (int) (width / 2.0f / Math.sqrt(3)));
            path.close();
        }
    }

}
