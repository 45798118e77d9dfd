/*
 * Fills a black shape whose top edge climbs from the middle of the left side to the right side,
 * rising width/√3 (a 30° slope), and whose bottom edge is the view's bottom. For a 300×400 view
 * the edge runs from (0,200) to (300,27), then down to both bottom corners. The path is built on
 * the first draw from the size saved in onSizeChanged and is kept after that.
 */
package com.renvozo.boxxcam.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

public class CameraOpenBgRightView extends View {

    private Paint paint;

    private Path path;

    private int width;

    private int height;

    public CameraOpenBgRightView(Context context) {
        super(context);
        initPaint();
    }

    public CameraOpenBgRightView(Context context, AttributeSet attrs) {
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
        // path is still null during construction, so this branch runs then and creates the paint;
        // the path itself is made in buildPath.
        if (paint == null || path == null) {
            paint = new Paint();
            paint.setColor(Color.BLACK);
            paint.setStyle(Paint.Style.FILL);
        }
    }

    private void buildPath() {
        if (path == null) {
            path = new Path();
            path.moveTo(0, height / 2);
            path.lineTo(width, height / 2 - (int) (width / Math.sqrt(3)));
            path.lineTo(width, height);
            path.lineTo(0, height);
            path.close();
        }
    }
}
