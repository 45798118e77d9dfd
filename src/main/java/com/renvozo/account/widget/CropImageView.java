package com.renvozo.account.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

/**
 * 头像裁剪控件: 裁剪框为居中的正方形(边长为控件宽高中较小者),
 * 图片可拖动和双指缩放, 松手后图片总是覆盖裁剪框.
 * 触摸事件由所在的 Activity 转交 (startDrag / dragTo / finishDrag, startZoom / scaleTo / finishZoom).
 */
public class CropImageView extends ImageView {

    private Bitmap bitmap;
    private final Matrix matrix = new Matrix();
    private final Matrix savedMatrix = new Matrix();
    private final PointF dragStart = new PointF();
    private final PointF zoomCenter = new PointF();
    private float zoomStartSpacing = 1f;
    private final RectF cropRect = new RectF();
    /** 最大放大倍数(相对于刚好覆盖裁剪框时) */
    private static final float MAX_ZOOM = 3f;
    private float minScale = 1f;

    public CropImageView(Context context) {
        super(context);
    }

    public CropImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置图片和可见区域大小, 图片按短边覆盖裁剪框并居中
     */
    public void initialize(Context context, int width, int height, Bitmap bmp) {
        bitmap = bmp;
        float side = Math.min(width, height);
        cropRect.set((width - side) / 2f, (height - side) / 2f, (width + side) / 2f, (height + side) / 2f);
        minScale = side / Math.min(bmp.getWidth(), bmp.getHeight());
        matrix.reset();
        matrix.postScale(minScale, minScale);
        matrix.postTranslate((width - bmp.getWidth() * minScale) / 2f, (height - bmp.getHeight() * minScale) / 2f);
        setScaleType(ScaleType.MATRIX);
        setImageBitmap(bmp);
        setImageMatrix(matrix);
    }

    /**
     * 裁剪出框内的图片, 输出 outputSize x outputSize
     */
    public Bitmap crop(int outputSize) {
        Bitmap output = Bitmap.createBitmap(outputSize, outputSize, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(output);
        Matrix m = new Matrix(matrix);
        m.postTranslate(-cropRect.left, -cropRect.top);
        float s = outputSize / cropRect.width();
        m.postScale(s, s);
        canvas.drawBitmap(bitmap, m, null);
        return output;
    }

    public void startDrag(MotionEvent event) {
        savedMatrix.set(matrix);
        dragStart.set(event.getX(), event.getY());
    }

    public void dragTo(MotionEvent event) {
        matrix.set(savedMatrix);
        matrix.postTranslate(event.getX() - dragStart.x, event.getY() - dragStart.y);
        setImageMatrix(matrix);
    }

    public void finishDrag() {
        keepInBounds();
    }

    public void startZoom(MotionEvent event) {
        if (event.getPointerCount() < 2) {
            return;
        }
        zoomStartSpacing = spacing(event);
        zoomCenter.set((event.getX(0) + event.getX(1)) / 2f, (event.getY(0) + event.getY(1)) / 2f);
        savedMatrix.set(matrix);
    }

    public void scaleTo(MotionEvent event) {
        if (event.getPointerCount() < 2 || zoomStartSpacing <= 0f) {
            return;
        }
        float scale = spacing(event) / zoomStartSpacing;
        matrix.set(savedMatrix);
        matrix.postScale(scale, scale, zoomCenter.x, zoomCenter.y);
        setImageMatrix(matrix);
    }

    public void finishZoom() {
        keepInBounds();
    }

    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    /**
     * 缩放限制在 [覆盖裁剪框, MAX_ZOOM 倍] 之间, 并平移使图片覆盖裁剪框
     */
    private void keepInBounds() {
        if (bitmap == null) {
            return;
        }
        float[] values = new float[9];
        matrix.getValues(values);
        float scale = values[Matrix.MSCALE_X];
        if (scale < minScale) {
            matrix.postScale(minScale / scale, minScale / scale, cropRect.centerX(), cropRect.centerY());
        } else if (scale > minScale * MAX_ZOOM) {
            matrix.postScale(minScale * MAX_ZOOM / scale, minScale * MAX_ZOOM / scale, cropRect.centerX(), cropRect.centerY());
        }
        RectF image = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
        matrix.mapRect(image);
        float dx = 0f;
        float dy = 0f;
        if (image.left > cropRect.left) {
            dx = cropRect.left - image.left;
        } else if (image.right < cropRect.right) {
            dx = cropRect.right - image.right;
        }
        if (image.top > cropRect.top) {
            dy = cropRect.top - image.top;
        } else if (image.bottom < cropRect.bottom) {
            dy = cropRect.bottom - image.bottom;
        }
        matrix.postTranslate(dx, dy);
        setImageMatrix(matrix);
    }
}
