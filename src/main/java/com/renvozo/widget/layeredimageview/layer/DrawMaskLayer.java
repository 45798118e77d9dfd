/*
 * Lets the user paint a mask over the container's image, either as a freehand stroke or as a
 * single dot. A touch down starts a screen-space path, scrolls extend it, and touch up draws it
 * into an offscreen bitmap that matches the image size, in image coordinates. The inverse image
 * matrix converts screen points and the path into image coordinates. onDraw clips to the image
 * bounds, shows a preview stroke while a path is in progress, and paints the committed mask back
 * through the image matrix once finished. Listener callbacks report start, finish, point or
 * cancel.
 */
package com.renvozo.widget.layeredimageview.layer;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.Xfermode;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.view.MotionEvent;

import com.renvozo.widget.layeredimageview.AbsLayerContainer;

public class DrawMaskLayer extends BaseLayer<AbsLayerContainer> {

    public static final String TAG = "DrawMaskLayer";

    public interface MaskListener {

        public void onMaskStart();

        public void onMaskFinished(@Nullable Bitmap maskBitmap);

        public void onPointDrawn(@Nullable Bitmap maskBitmap, @NonNull PointF pt, float radius);

        public void onMaskCancel();

    }

    public enum DrawMode {

        DRAW_POINT(0),

        DRAW_PATH(1);

        private int mValue;

        DrawMode(int value) { mValue = value; }

        /**
         * Any nonzero value gives DRAW_PATH, so only 0 selects DRAW_POINT.
         */
        public static DrawMode valueOf(int value) {
            if (value != 0) {
                return DRAW_PATH;
            }
            return DRAW_POINT;
        }

        public int value() { return mValue; }

    }

    public enum MaskQuality {

        ALPHA_8(Bitmap.Config.ALPHA_8),

        RGB_565(Bitmap.Config.RGB_565),

        ARGB_4444(Bitmap.Config.ARGB_4444),

        ARGB_8888(Bitmap.Config.ARGB_8888);

        private Bitmap.Config mConfig;

        MaskQuality(Bitmap.Config config) { mConfig = config; }

        /**
         * Only 0 to 2 map to a lower-depth config; any other value, including negatives, falls
         * back to ARGB_8888.
         */
        public static MaskQuality valueOf(int value) {
            switch (value) {
                case 0:
                    return ALPHA_8;
                case 1:
                    return RGB_565;
                case 2:
                    return ARGB_4444;
                default:
                    return ARGB_8888;
            }
        }

        public Bitmap.Config toBitmapConfig() { return mConfig; }

    }

    public static final MaskQuality DEFAULT_QUALITY = MaskQuality.ARGB_8888;

    public static final DrawMode DEFAULT_MODE = DrawMode.DRAW_PATH;

    private MaskListener listener;

    private Bitmap maskBitmap;

    private Canvas maskCanvas;

    private int bitmapWidth;

    private int bitmapHeight;

    private MaskQuality quality;

    private DrawMode mode;

    @NonNull
    private Xfermode blendMode;

    private int previewColor, previewAlpha;

    private int maskColor, maskAlpha;

    private float lastX, lastY, strokeWidth;

    // Stroke in screen coordinates and its copy mapped into image coordinates
    @NonNull
    private Path path, imagePath;

    @NonNull
    private PointF screenPoint, imagePoint;

    /**
     * finished gates both commitStroke and drawMask, so the mask only shows after a touch up.
     * moved tells a drag from a plain press in DRAW_PATH mode.
     */
    private boolean maskVisible, drawing, finished, moved;

    @NonNull
    private Paint paint;

    /**
     * Reallocates only when forced, when no bitmap exists, or when the size changed, and returns
     * true if a new bitmap was made. Sizes of zero or below are ignored; Drawable reports -1 when
     * it has no intrinsic size. maskCanvas is nulled before the old bitmap is recycled, so no
     * canvas is left pointing at a recycled bitmap.
     */
    private boolean resetBitmap(int w, int h, boolean force) {
        boolean created = false;
        if (w > 0 && h > 0) {
            if (force || maskBitmap == null || w != bitmapWidth || h != bitmapHeight) {
                bitmapWidth = w;
                bitmapHeight = h;
                maskCanvas = null;
                if (maskBitmap != null && !maskBitmap.isRecycled()) {
                    maskBitmap.recycle();
                    maskBitmap = null;
                }
                maskBitmap = Bitmap.createBitmap(bitmapWidth, bitmapHeight, quality.toBitmapConfig());
                maskCanvas = new Canvas(maskBitmap);
                created = true;
            }
        }
        return created;
    }

    @Override
    public void onBitmapSet(Bitmap bitmap) {
        if (bitmap != null) resetBitmap(bitmap.getWidth(), bitmap.getHeight(), false);
    }

    @Override
    public void onDrawableSet(Drawable drawable) {
        if (drawable != null) resetBitmap(drawable.getIntrinsicWidth(), drawable.getIntrinsicHeight(), false);
    }

    @Override
    public void onDraw(Canvas canvas) {
        RectF bounds = getContainer().getImageBounds();
        canvas.save();
        canvas.clipRect(bounds);
        if (drawing) drawPreview(canvas);
        drawMask(canvas);
        canvas.restore();
    }

    @Override
    public boolean onTouchDown(MotionEvent e) {
        if (!isActive()) return false;
        boolean hit = getContainer().isTouchInsideImage();
        if (!hit) return false;
        drawing = true;
        finished = false;
        moved = false;
        // The touch is clamped to the image first, so both path and imagePoint stay inside the
        // image.
        PointF pt = getContainer().clampToImageBounds(e.getX(), e.getY());
        mapToImage(pt.x, pt.y);
        startPath(pt.x, pt.y);
        if (listener != null) listener.onMaskStart();
        return true;
    }

    @Override
    public boolean onScroll(MotionEvent downEvent, MotionEvent me2, float distanceX, float distanceY) {
        if (!isActive() || !drawing) return false;
        // Setting moved here is what later turns a DRAW_PATH release into onMaskFinished rather
        // than onMaskCancel.
        moved = true;
        PointF pt = getContainer().clampToImageBounds(me2.getX(), me2.getY());
        extendPath(pt.x, pt.y);
        mapToImage(pt.x, pt.y);
        return true;
    }

    @Override
    public boolean onTouchUp(MotionEvent e) {
        if (!isActive()) return false;
        // finished must be true before commitStroke, which returns early otherwise. It is set even
        // when no stroke began, but only a started stroke is committed.
        finished = true;
        PointF pt = getContainer().clampToImageBounds(e.getX(), e.getY());
        extendPath(pt.x, pt.y);
        mapToImage(pt.x, pt.y);
        if (drawing) {
            drawing = false;
            commitStroke();
            switch (mode) {
                case DRAW_PATH:
                    if (listener != null) {
                        if (moved) listener.onMaskFinished(maskBitmap);
                        else listener.onMaskCancel();
                    }
                    break;
                case DRAW_POINT:
                    final int w = getContainer().getImageWidth();
                    final int h = getContainer().getImageHeight();
                    // The dot centre is reported as a fraction of the image size. For example,
                    // imagePoint (50, 100) on a 200x400 image gives (0.25, 0.25). The radius is
                    // strokeWidth divided by the scale, then by the width only: 20 / 2 / 200 gives
                    // 0.05.
                    final PointF pptt = new PointF(imagePoint.x / w, imagePoint.y / h);
                    if (listener != null) listener.onPointDrawn(maskBitmap, pptt,
                            strokeWidth / getContainer().getCurrentScale() / w);
                    break;
                default:
                    break;
            }
        }
        return true;
    }

    @Override
    public void onTap(PointF screenPoint, MotionEvent e) {
        super.onTap(screenPoint, e);
        if (listener != null) listener.onMaskCancel();
        // A tap cancels any stroke in progress and forces a redraw so the preview disappears.
        drawing = false;
        getContainer().invalidate();
    }

    @Override
    public boolean onTouchCancel(MotionEvent e) {
        drawing = false;
        if (listener != null) listener.onMaskCancel();
        return true;
    }

    private void startPath(float x, float y) {
        path.reset();
        imagePath.reset();
        path.moveTo(x, y);
        // imagePath is rebuilt from the whole screen path on every change rather than extended
        // piece by piece.
        path.transform(getContainer().getImageInvertMatrix(), imagePath);
        lastX = x;
        lastY = y;
    }

    private void extendPath(float x, float y) {
        // Uses the previous touch as the control point and the midpoint as the end, which smooths
        // the curve. From last (0,0) to (10,4), the curve ends at (5,2), so it trails half a
        // segment behind the finger.
        path.quadTo(lastX, lastY, ((lastX + x) / 2), ((lastY + y) / 2));
        path.transform(getContainer().getImageInvertMatrix(), imagePath);
        lastX = x;
        lastY = y;
    }

    private void drawPreview(Canvas canvas) {
        if (mode == DrawMode.DRAW_PATH && !finished) {
            paint.setXfermode(null);
            paint.setStyle(Paint.Style.STROKE);
            // The preview width is in screen pixels. commitStroke divides by the current scale, so
            // both look the same width on screen: with strokeWidth 10 at scale 2, this draws 20
            // and the mask stroke is 10 image pixels.
            paint.setStrokeWidth(2 * strokeWidth);
            paint.setStrokeCap(Paint.Cap.ROUND);
            paint.setColor(previewColor);
            paint.setAlpha(previewAlpha);
            canvas.drawPath(path, paint);
        }
    }

    private void drawMask(Canvas canvas) {
        if (maskBitmap != null && maskVisible && finished) {
            // The mask is in image coordinates, so the forward image matrix puts it back over the
            // image on screen.
            Matrix matrix = getContainer().getImageMatrix();
            canvas.drawBitmap(maskBitmap, matrix, null);
        }
    }

    private void mapToImage(float x, float y) {
        screenPoint.set(x, y);
        // A new array is allocated on each call. The mapped point is stored next to the raw screen
        // point.
        float[] dst = new float[] {x, y};
        getContainer().getImageInvertMatrix().mapPoints(dst);
        imagePoint.set(dst[0], dst[1]);
    }

    private void clearMask() {
        if (maskCanvas != null) {
            // Fills the whole mask canvas using blendMode. commitStroke calls this before each
            // stroke, so earlier content goes through that mode first.
            paint.setXfermode(blendMode);
            maskCanvas.drawPaint(paint);
        }
    }

    private void commitStroke() {
        if (maskCanvas == null || !finished) return;
        clearMask();
        switch (mode) {
            case DRAW_PATH:
                paint.setXfermode(null);
                paint.setStyle(Paint.Style.STROKE);
                // Dividing by the current scale turns the screen width into image pixels.
                paint.setStrokeWidth(strokeWidth / getContainer().getCurrentScale() * 2);
                paint.setStrokeCap(Paint.Cap.ROUND);
                paint.setColor(maskColor);
                paint.setAlpha(maskAlpha);
                maskCanvas.drawPath(imagePath, paint);
                break;
            case DRAW_POINT:
                paint.setXfermode(null);
                paint.setStyle(Paint.Style.FILL);
                paint.setColor(maskColor);
                paint.setAlpha(maskAlpha);
                // The radius is strokeWidth in screen pixels, converted to image pixels by the
                // current scale.
                maskCanvas.drawCircle(imagePoint.x, imagePoint.y, strokeWidth / getContainer().getCurrentScale(), paint);
                break;
            default:
                break;
        }
    }

    /**
     * Sets the default quality and mode and allocates the reusable paths, points and anti-aliased
     * paint that the touch and draw methods share.
     */
    protected DrawMaskLayer() {
        super(null);
        quality = DEFAULT_QUALITY;
        mode = DEFAULT_MODE;
        path = new Path();
        imagePath = new Path();
        screenPoint = new PointF();
        imagePoint = new PointF();
        paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    }

}
