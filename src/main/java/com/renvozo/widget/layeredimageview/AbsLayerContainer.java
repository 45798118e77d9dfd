/*
 * An ImageView that sends its touches to a GestureDetector built with itself as listener, and
 * passes gesture callbacks, listener changes, measure, layout, draw and image or matrix changes on
 * to one LayerManager that holds the overlay layers. It maps the drawable's intrinsic rectangle
 * through the image matrix to get the image's on-screen bounds, which press tracking and point
 * clamping use. The image is drawn clipped to the padded content area, and the layers are drawn
 * after it without that clip. Subclasses reach the manager through getLayerManager.
 */
package com.renvozo.widget.layeredimageview;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.widget.ImageView;

public abstract class AbsLayerContainer extends ImageView implements GestureDetector.GestureListener {
    /**
     * Set by its field initializer, which runs only after the ImageView constructor returns; an
     * override reached from that constructor would see null here, which is why the image, matrix,
     * measure, layout and draw overrides check it.
     */
    private LayerManager layerManager = new LayerManager();
    /**
     * Set on every press by onLayerPress, so it tells whether the latest press fell inside the
     * image bounds.
     */
    private boolean touchInsideImage;

    public AbsLayerContainer(Context context) {
        super(context);
        initGestureDetector(context, null);
    }

    public AbsLayerContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
        initGestureDetector(context, attrs);
    }

    public AbsLayerContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initGestureDetector(context, attrs);
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public AbsLayerContainer(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initGestureDetector(context, attrs);
    }

    /**
     * Pulls a point into the image's on-screen bounds one axis at a time; with bounds left 10 and
     * right 110, an x of 5 becomes 10, 200 becomes 110 and 50 stays 50.
     */
    public PointF clampToImageBounds(float eventX, float eventY) {
        RectF bounds = getImageBounds();
        float left = Math.max(bounds.left, bounds.left);
        float right = Math.min(bounds.right, bounds.right);
        float top = Math.max(bounds.top, bounds.top);
        float bottom = Math.min(bounds.bottom, bounds.bottom);

        float pointX = eventX, pointY = eventY;
        if (eventX < left) {
            pointX = left;
        } else if (eventX > right) {
            pointX = right;
        }

        if (eventY < top) {
            pointY = top;
        } else if (eventY > bottom) {
            pointY = bottom;
        }

        return new PointF(pointX, pointY);
    }

    /**
     * The gesture callbacks below hand their arguments straight to layerManager and pass back its
     * result, so the manager decides what a gesture does.
     */
    @Override
    public void onLayerTap(PointF point, MotionEvent primaryEvent) {
        layerManager.onLayerTap(point, primaryEvent);
    }

    @Override
    public void onLayerFling(MotionEvent primaryEvent, MotionEvent secondaryEvent) {
        layerManager.onLayerFling(primaryEvent, secondaryEvent);
    }

    @Override
    public boolean onLayerDown(MotionEvent event) {
        return layerManager.onLayerDown(event);
    }

    @Override
    public boolean onLayerScroll(MotionEvent previousEvent, MotionEvent currentEvent, float xOffset, float yOffset) {
        return layerManager.onLayerScroll(previousEvent, currentEvent, xOffset, yOffset);
    }

    @Override
    public boolean onLayerPinch(MotionEvent previousPrimaryEvent, MotionEvent previousSecondaryEvent, MotionEvent currentSecondaryEvent) {
        return layerManager.onLayerPinch(previousPrimaryEvent, previousSecondaryEvent, currentSecondaryEvent);
    }

    @Override
    public boolean addLayerListener(GestureDetector listener) {
        return layerManager.addLayerListener(listener);
    }

    @Override
    public void onLayerLongPress(MotionEvent event) {
        layerManager.onLayerLongPress(event);
    }

    public boolean isTouchInsideImage() {
        return touchInsideImage;
    }

    public boolean isInsideImage(float eventX, float eventY) {
        RectF bounds = getImageBounds();
        return bounds.contains(eventX, eventY);
    }

    @Override
    public boolean onLayerDoubleTap(MotionEvent primaryEvent, MotionEvent secondaryEvent) {
        return layerManager.onLayerDoubleTap(primaryEvent, secondaryEvent);
    }

    @Override
    public boolean onLayerDrag(MotionEvent primaryEvent, MotionEvent primaryCurrentEvent, float xOffset, float yOffset) {
        return layerManager.onLayerDrag(primaryEvent, primaryCurrentEvent, xOffset, yOffset);
    }

    @Override
    public boolean removeLayerListener(GestureDetector listener) {
        return layerManager.removeLayerListener(listener);
    }

    @Override
    public void clearLayerListeners(GestureDetector listener) {
        layerManager.clearLayerListeners(listener);
    }

    @Override
    public boolean onLayerPress(MotionEvent event) {
        // Recorded before forwarding, using the image bounds under the current image matrix.
        touchInsideImage = isInsideImage(event.getX(), event.getY());
        return layerManager.onLayerPress(event);
    }

    @Override
    public boolean onLayerRotate(MotionEvent previousPrimaryEvent, MotionEvent previousSecondaryEvent, float currentRotation, float previousRotation) {
        return layerManager.onLayerRotate(previousPrimaryEvent, previousSecondaryEvent, currentRotation, previousRotation);
    }

    @Override
    public boolean canScrollHorizontally(int direction) {
        // Scrolling counts as possible if either the ImageView itself or the layer manager can
        // scroll in that direction.
        return super.canScrollHorizontally(direction) || layerManager.canScrollHorizontally(direction);
    }

    @Override
    public boolean canScrollVertically(int direction) {
        return super.canScrollVertically(direction) || layerManager.canScrollVertically(direction);
    }

    @Override
    public boolean onLayerUp(MotionEvent event) {
        return layerManager.onLayerUp(event);
    }

    @Override
    public boolean onLayerSwipe(MotionEvent previousPrimaryEvent, MotionEvent currentPrimaryEvent, float velocityX, float velocityY) {
        return layerManager.onLayerSwipe(previousPrimaryEvent, currentPrimaryEvent, velocityX, velocityY);
    }

    @Override
    public boolean onLayerShowPress(MotionEvent event) {
        return layerManager.onLayerShowPress(event);
    }

    @Override
    public boolean onLayerDragStart(MotionEvent primaryEvent, MotionEvent currentPrimaryEvent, float xOffset, float yOffset) {
        return layerManager.onLayerDragStart(primaryEvent, currentPrimaryEvent, xOffset, yOffset);
    }

    @Override
    public boolean onLayerSingleTap(MotionEvent event) {
        return layerManager.onLayerSingleTap(event);
    }

    @Override
    public boolean onLayerDragEnd(MotionEvent primaryEvent, MotionEvent currentPrimaryEvent, float xOffset, float yOffset) {
        return layerManager.onLayerDragEnd(primaryEvent, currentPrimaryEvent, xOffset, yOffset);
    }

    @Override
    public void onLayerCancel(MotionEvent event) {
        layerManager.onLayerCancel(event);
    }

    @Override
    public boolean onLayerZoom(MotionEvent primaryEvent, MotionEvent secondaryEvent, float a, float b) {
        return layerManager.onLayerZoom(primaryEvent, secondaryEvent, a, b);
    }

    public int getCenterX() {
        // Integer division: a width of 201 gives 100.
        return getWidth() / 2;
    }

    public int getCenterY() {
        return getHeight() / 2;
    }

    /**
     * 获取内容边框
     *
     * @return 内容边框
     */
    public RectF getContentBounds() {
        return contentBounds;
    }

    /**
     * 获取当前缩放大小
     *
     * @return 当前缩放大小
     */
    public float getCurrentScale() {
        Matrix matrix = getImageMatrix();
        float[] values = new float[9];
        matrix.getValues(values);
        // Averages the matrix's x and y scale entries; scales of 2 and 1 give 1.5.
        return (values[Matrix.MSCALE_X] + values[Matrix.MSCALE_Y]) / 2f;
    }

    @NonNull
    public GestureDetector getGestureDetector() {
        return gestureDetector;
    }

    /**
     * 获取原始图片对象
     *
     * @return 原始图片对象
     */
    @Nullable
    public Bitmap getImageBitmap() {
        Drawable drawable = getDrawable();
        // Only a BitmapDrawable yields a bitmap; any other drawable, or no drawable, gives null.
        if (drawable != null && drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        return null;
    }

    /**
     * 获取图片绘制矩形
     *
     * @return 图片绘制矩形
     */
    public RectF getImageBounds() {
        Matrix matrix = getImageMatrix();
        // Starts from the drawable's intrinsic size in its own pixels and maps it to view
        // coordinates; a 100 by 50 drawable under scale 2 and translate (10, 0) gives (10, 0, 210,
        // 100). The same RectF is returned on every call, so a later call overwrites what an
        // earlier caller holds.
        imageBounds.set(0, 0, getImageWidth(), getImageHeight());
        matrix.mapRect(imageBounds);
        return imageBounds;
    }

    /**
     * 获取原始图片高度
     *
     * @return 原始图片高度
     */
    public int getImageHeight() {
        Drawable drawable = getDrawable();
        int imageHeight = 0;
        if (drawable != null) {
            // Stays 0 with no drawable; a drawable with no intrinsic height reports -1.
            imageHeight = drawable.getIntrinsicHeight();
        }
        return imageHeight;
    }

    /**
     * 获取图片逆矩阵
     *
     * @return 图片逆矩阵
     */
    @NonNull
    public Matrix getImageInvertMatrix() {
        // Writes the inverse of the current image matrix into the shared invertMatrix, which maps
        // view points back to drawable pixels; the returned object is reused between calls.
        getImageMatrix().invert(invertMatrix);
        return invertMatrix;
    }

    /**
     * 获取原始图片的宽度大小
     *
     * @return 原始图片宽度的大小
     */
    public int getImageWidth() {
        Drawable drawable = getDrawable();
        int imageWidth = 0;
        if (drawable != null) {
            imageWidth = drawable.getIntrinsicWidth();
        }
        return imageWidth;
    }

    @NonNull
    protected LayerManager getLayerManager() {
        return layerManager;
    }

    @Override
    public boolean onLayerHover(MotionEvent event) {
        return layerManager.onLayerHover(event);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        // Only the image is drawn inside the padded content area; restoring before drawLayers
        // keeps the layers from being clipped by it.
        canvas.save();
        canvas.clipRect(contentBounds);
        super.onDraw(canvas);
        canvas.restore();
        if (layerManager != null) {
            layerManager.drawLayers(canvas);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (layerManager != null) {
            layerManager.measureLayers(widthMeasureSpec, heightMeasureSpec);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        int paddingLeft = getPaddingLeft();
        int paddingTop = getPaddingTop();
        int paddingRight = getPaddingRight();
        int paddingBottom = getPaddingBottom();
        // The content area is the view rectangle minus padding: w 200, h 100 and padding 10 on
        // each side give (10, 10, 190, 90). Until this first runs, contentBounds is an empty rect.
        contentBounds.set(paddingLeft, paddingTop, w - paddingRight, h - paddingBottom);

        if (layerManager != null) {
            layerManager.layoutLayers(w, h, oldw, oldh);
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every touch goes only to the gesture detector, whose result is returned; ImageView's own
        // touch handling is not called.
        return gestureDetector.onTouchEvent(event);
    }

    @Override
    public void setImageBitmap(Bitmap bitmap) {
        super.setImageBitmap(bitmap);
        // Each setter calls ImageView first, so the view state is updated before the layer manager
        // is told.
        if (layerManager != null) {
            layerManager.setBitmap(bitmap);
        }
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (layerManager != null) {
            layerManager.setDrawable(drawable);
        }
    }

    @Override
    public void setImageMatrix(Matrix matrix) {
        super.setImageMatrix(matrix);
        if (layerManager != null) {
            layerManager.setMatrix(matrix);
        }
    }

    private void initGestureDetector(Context context, AttributeSet attrs) {
        // Called from every constructor, so gestureDetector is set once construction finishes,
        // which getGestureDetector's NonNull relies on.
        gestureDetector = new GestureDetector(context, this);
    }

    /**
     * Receives every touch from onTouchEvent and reports gestures back to this view as its
     * listener.
     */
    private GestureDetector gestureDetector;
    /**
     * Scratch matrix reused by getImageInvertMatrix.
     */
    @NonNull
    private Matrix invertMatrix = new Matrix();
    /**
     * Scratch rect reused by getImageBounds.
     */
    @NonNull
    private RectF imageBounds = new RectF();
    /**
     * Padded drawing area, set in onSizeChanged and used as the clip in onDraw.
     */
    @NonNull
    private RectF contentBounds = new RectF();
}
