/*
 * Shows a bitmap under a crop frame, lets the user drag it with one finger and pinch-zoom it with
 * two, and cuts out the framed region on request. One Matrix holds the image transform.
 * onTouchEvent rewrites it from a snapshot taken at touch-down. Each onDraw refreshes the derived
 * position and size fields, draws the image and, once no finger is down and no animation runs,
 * calls adjustBounds to snap the image back over the frame. Snap-backs go through startAnimation,
 * which applies the final transform at once and lets drawAnimatedFrame replay the change from a
 * snapshot over animDuration ms. The bitmap is fitted once both setBitmap and the first
 * onSizeChanged have happened, in either order.
 */
package com.renvozo.cloudphotos.app.account.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import unnamed.BitmapSaver;

public class PhotoCropView extends View {

    private Bitmap sourceBitmap;// 待裁剪的原始图片

    /**记录bitmap绘图的数据*/
    private float offsetX;
    private float offsetY;
    /**
     * Current on-screen top-left of the image, read from the matrix translation in
     * updateMatrixValues.
     */
    private float imageLeft;
    private float imageTop;
    /**
     * Bitmap size times the current scale, so the image spans imageLeft to imageLeft +
     * scaledWidth.
     */
    private float scaledWidth;
    private float scaledHeight;

    //----------图片变换相关---------------
    private int viewWidth;//控件宽度
    private int viewHeight;
    private float fitScale;
    private final int MODE_NONE = 0;//无模式
    private final int MODE_DRAG = 1;//拖动图片模式
    private final int MODE_ZOOM = 2;//放大缩小模式
    private final int MODE_POINTER = 3;
    private final int MODE_ZOOM_LEGACY = 2;
    /**
     * Set to MODE_DRAG on the first finger and MODE_ZOOM on the second, and back to MODE_NONE when
     * any finger lifts; adjustBounds runs only in MODE_NONE.
     */
    private int touchMode = MODE_NONE;//默认无模式
    private PointF lastTouch = new PointF();//用来记录第一个点触屏幕的地方(DOWN时)
    private PointF pivot = new PointF();//用来描述两指的中点(在POINTER_DOWN之后被使用)
    private float baseSpacing = 1.0f;//在两只手指点触屏幕的时候(POINT_DOWN)用来记录两指间距
    private boolean hasLayout = false;
    private float[] matrixValues = new float[9];//用来记录当前matrix值
    private Matrix matrix = new Matrix();
    private Matrix savedMatrix = new Matrix();
    private PointF viewCenter = new PointF();//视图中心点,居中显示时作为枢轴点
    private float currentScale = 1f;
    /**
     * Used as an upper scale bound: three times the fit scale, set in fitBitmap; adjustBounds
     * scales back to it once currentScale reaches it.
     */
    private float minScaleLimit = 1f;//最大缩放临界点
    /**
     * Set and cleared together with animationActive; this flag picks the interpolated drawing path
     * in drawAnimatedFrame, while animationActive blocks touch handling and adjustBounds.
     */
    private boolean animating = false;
    private Matrix animStartMatrix = new Matrix();//开始动画时保存的matrix快照
    private Matrix animFrameMatrix = new Matrix();
    private long animStartTime = -1;
    private long animDuration = 130;//动画时间
    private boolean animationActive = false;//判断动画是否在运行
    /**
     * Per-millisecond rates from startAnimation: pixels per ms here, and scale change per ms in
     * animScaleStep, where 1.0f marks that no scaling is animated.
     */
    private float animVelocityX;
    private float animVelocityY;
    private float animScaleStep;
    /**
     * 裁剪框
     */
    private int cropInset = 0;//刻画从宽度的哪个位置开始裁剪
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint maskPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
    private Path maskPath = new Path();
    /**
     * Crop frame in view coordinates, fixed in the first onSizeChanged; getCropBitmap returns a
     * bitmap of its size.
     */
    private Rect cropRect = new Rect();

    public PhotoCropView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initPaint();
    }

    public PhotoCropView(Context context) {
        super(context);
        initPaint();
    }

    /**
     * 二指点触图片时测量两点间距
     */
    private float spacing(MotionEvent event) {
        float x = event.getX(0) - event.getX(1);
        float y = event.getY(0) - event.getY(1);
        return (float) Math.sqrt(x * x + y * y);
    }

    private void initPaint() {

        borderPaint.setColor(Color.WHITE);
        borderPaint.setStyle(Paint.Style.STROKE);
        borderPaint.setStrokeWidth(2.0f);
        // Semi-transparent black, filled over everything outside the crop frame.
        maskPaint.setColor(Color.parseColor("#99000000"));
        maskPaint.setStyle(Paint.Style.FILL);
    }

    /**
     * 启动平移/缩放的回弹动画,目标变换立即作用在matrix上
     *
     * @param transX x方向平移量
     * @param transY y方向平移量
     * @param scale  以pivot为中心的缩放比例
     */
    private void startAnimation(float transX, float transY, float scale) {
        // Returns without invalidating when nothing changes, so onDraw does not start another
        // frame for an empty correction.
        if (transX == 0.0f && transY == 0.0f && scale == 1.0f)
            return;
        //换算成每1ms的变化量
        animVelocityX = transX / animDuration;
        animVelocityY = transY / animDuration;
        animScaleStep = 1.0f;//如果只是位移改变,没有缩放改变,这个值不受影响
        // Example with the 130 ms duration: scale 1.5 gives animScaleStep 0.5/130, so
        // drawAnimatedFrame draws scale 1.25 at 65 ms; transX -130 gives -1 px per ms.
        if (scale != 1.0f) {
            animScaleStep = (scale - 1.0f) / (float) animDuration;
        }
        animStartMatrix.set(matrix);//保存快照
        //启动各种动画相关状态
        animationActive = true;
        animating = true;
        animStartTime = System.currentTimeMillis();
        // The final transform goes onto matrix at once, scale about pivot first and then
        // translation; drawAnimatedFrame applies the same order to the snapshot, so the last frame
        // lines up with matrix.
        matrix.postScale(scale, scale, pivot.x, pivot.y);
        matrix.postTranslate(transX, transY);
        postInvalidate();
    }


    /**
     * 动画绘制的开始和结束都被切割到这里
     */
    private void drawAnimatedFrame(Canvas canvas) {
        if (animating) {
            animFrameMatrix.set(animStartMatrix);//快照clone
            float scale = 1.0f;
            // Elapsed ms since startAnimation; past animDuration the flags are cleared and the
            // already-final matrix is drawn.
            long currentTime = System.currentTimeMillis() - animStartTime;
            if (currentTime > animDuration) {//动画结束
                resetAnimation();//动画状态属性规格化
                //将按照缩放矩阵变化的位图画在canvas上
                canvas.drawBitmap(sourceBitmap, matrix, null);
            }
            else {
                if (animScaleStep != 1.0f) {
                    // Grows linearly from 1 at time 0 to the target scale at animDuration.
                    scale = 1 + animScaleStep * currentTime;
                    animFrameMatrix.postScale(scale, scale, pivot.x, pivot.y);
                }
                //按已经过的时间计算当前帧的平移量
                float xTranslate = currentTime * animVelocityX;
                float yTranslate = currentTime * animVelocityY;
                animFrameMatrix.postTranslate(xTranslate, yTranslate);
                canvas.drawBitmap(sourceBitmap, animFrameMatrix, null);
                invalidate();//继续绘制下一帧
            }
        }
        else {//没有动画的话,就直接把变换矩阵的位图画在canvas上
            canvas.drawBitmap(sourceBitmap, matrix, null);
        }
    }


    /**
     * 二指在ACTION_POINTER_DOWN时被调用
     * 计算两指的中点并记录到传入的point参数中
     */
    private void midPoint(PointF point, MotionEvent event) {
        float x = event.getX(0) + event.getX(1);
        float y = event.getY(0) + event.getY(1);
        point.set(x / 2, y / 2);
    }

    /**
     * 将bitmap按短边铺满控件宽度缩放,并居中显示
     */
    private void fitBitmap() {

        if (sourceBitmap == null) {
            return;
        }
        // Discards any earlier drag or zoom, so the bitmap restarts at the fitted scale.
        matrix.reset();
        float scale;
        int bitmapWidth = sourceBitmap.getWidth();
        int bitmapHeight = sourceBitmap.getHeight();
        //以短边铺满控件宽度,最大缩放为其3倍
        if (bitmapWidth >= bitmapHeight) {
            // Example: a 2000×1000 bitmap in a 1000×1600 view gets scale 1.0 and limit 3.0; below,
            // scaledWidth 2000 gives offsetX 500 - 1000 = -500, and scaledHeight 1000 gives
            // offsetY 800 - 500 = 300.
            scale = (float) viewWidth / (float) bitmapHeight;
            minScaleLimit = viewWidth * 3.0f / bitmapHeight;
        }
        else {
            scale = (float) viewWidth / (float) bitmapWidth;
            minScaleLimit = viewWidth * 3.0f / bitmapWidth;
        }
        viewCenter.set(viewWidth / 2, viewHeight / 2);
        //缩放后图片的宽高,以及居中时左上角的坐标
        fitScale = scale;
        matrix.postScale(scale, scale);
        scaledWidth = sourceBitmap.getWidth() * scale;
        scaledHeight = sourceBitmap.getHeight() * scale;
        offsetX = viewWidth / 2 - scaledWidth / 2.0f;
        offsetY = viewHeight / 2 - scaledHeight / 2.0f;
        matrix.postTranslate(offsetX, offsetY);
        postInvalidate();
    }

    /**
     * 根据当前Matrix的值刷新图片位置和尺寸相关的属性
     */
    private void updateMatrixValues() {

        matrix.getValues(matrixValues);//获取当前Matrix位移变换参数

        // Needs a non-null sourceBitmap, which its only caller onDraw checks; matrix only ever
        // receives uniform scales and translations, so these entries fully describe the image's
        // placement.
        imageLeft = matrixValues[Matrix.MTRANS_X];
        imageTop = matrixValues[Matrix.MTRANS_Y];
        currentScale = matrixValues[Matrix.MSCALE_X];

        scaledWidth = sourceBitmap.getWidth() * currentScale;
        scaledHeight = sourceBitmap.getHeight() * currentScale;
        offsetX = viewWidth / 2 - scaledWidth / 2.0f;//图片居中时的左上角坐标
        offsetY = viewHeight / 2 - scaledHeight / 2.0f;
    }

    /**
     * 移动或者缩放动画运行结束后,将相关的animation status重置
     */
    private void resetAnimation() {
        // Clearing both flags lets touch events and adjustBounds run again.
        animating = false;
        animationActive = false;
        animFrameMatrix.reset();
        animStartMatrix.reset();
    }

    /**
     * 当前无触摸且无动画时才会被调用
     * 图片未覆盖裁剪框时回弹到裁剪框边缘,缩放超过上限时缩回
     */
    private void adjustBounds() {
        float transX = 0f;
        float transY = 0f;
        float scale = 1f;
        // Records that a scale-back is still owed; cleared when the position correction below
        // already carries the scale.
        boolean caseFlag = false;

        if (currentScale >= minScaleLimit) {//如果当前缩放达到临界值,需要缩放回临界值
            // Example: limit 3.0 and currentScale 3.6 give scale 3.0 / 3.6 ≈ 0.833.
            scale = minScaleLimit / currentScale;
            caseFlag = true;
        }

        //图片居中时能覆盖裁剪框的情况下,若图片边缘在裁剪框内留空,则平移回裁剪框边缘
        if (offsetX <= cropRect.left && offsetY <= cropRect.top) {
            // Two-sided gaps are checked before single sides so both axes are corrected in one
            // animation; if no branch matches, no move starts.
            boolean positionAdjusted = true;
            if (imageLeft > cropRect.left && imageTop > cropRect.top) {//左侧和上侧留空
                // Translations are multiplied by the pending scale factor. Example with scale 1:
                // imageLeft 40 gives transX -40, moving the left edge to x = 0, the frame's left
                // while cropInset is 0.
                transX = -imageLeft * scale;
                transY = -(imageTop - cropRect.top) * scale;
            }
            else if (imageLeft > cropRect.left && (imageTop + scaledHeight) < cropRect.bottom) {//左侧和下侧留空
                transX = -imageLeft * scale;
                transY = -(imageTop + scaledHeight - cropRect.bottom) * scale;
            }
            else if ((imageLeft + scaledWidth) < cropRect.right && imageTop > cropRect.top) {//右侧和上侧留空
                transX = -(imageLeft + scaledWidth - cropRect.right) * scale;
                transY = -(imageTop - cropRect.top) * scale;
            }
            else if ((imageLeft + scaledWidth) < cropRect.right && (imageTop + scaledHeight) < cropRect.bottom) {//右侧和下侧留空
                transX = -(imageLeft + scaledWidth - cropRect.right) * scale;
                transY = -(imageTop + scaledHeight - cropRect.bottom) * scale;
            }
            else if (imageLeft > cropRect.left) {//左侧留空
                transX = -imageLeft * scale;
            }
            else if ((imageLeft + scaledWidth) < cropRect.right) {//右侧留空
                transX = -(imageLeft + scaledWidth - cropRect.right) * scale;
            }
            else if (imageTop > cropRect.top) {//上侧留空
                transY = -(imageTop - cropRect.top) * scale;
            }
            else if ((imageTop + scaledHeight) < cropRect.bottom) {//下侧留空
                transY = -(imageTop + scaledHeight - cropRect.bottom) * scale;
            }
            else {
                positionAdjusted = false;
            }
            if (positionAdjusted) {
                startAnimation(transX, transY, scale);
                caseFlag = false;//缩放已随平移一起完成
            }

        }
        //图片小于裁剪框时,放大并居中
        if (scaledWidth < viewWidth || scaledHeight < viewWidth) {
            // localScale brings the shorter scaled side up to viewWidth, and the translation
            // recentres the image on viewCenter, which also becomes the pivot. Example: a
            // landscape bitmap with scaledHeight 500 and viewWidth 1000 gives localScale 2.
            float localScale;
            int bitmapWidth = sourceBitmap.getWidth();
            int bitmapHeight = sourceBitmap.getHeight();
            if (bitmapWidth >= bitmapHeight) {//横图
                localScale = viewWidth / scaledHeight;
            }
            else {
                localScale = viewWidth / scaledWidth;
            }

            pivot.set(viewCenter);
            transX = (pivot.x - (imageLeft + scaledWidth / 2.0f)) * localScale;
            transY = (pivot.y - (imageTop + scaledHeight / 2.0f)) * localScale;
            startAnimation(transX, transY, localScale);
        }
        // Runs only when a scale-back was owed and no position correction took it over.
        if (caseFlag) {
            startAnimation(0.0f, 0.0f, minScaleLimit / currentScale);
        }
    }

    /**
     * 获取裁剪框内的图片
     */
    public Bitmap getCropBitmap() {
        Bitmap cropBitmap = Bitmap.createBitmap(cropRect.width(), cropRect.height(), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(cropBitmap);
        Matrix canvasMatrix = new Matrix();//画布矩阵相对于view坐标系的转化
        canvasMatrix.reset();
        //按当前缩放比例绘制原图
        canvasMatrix.postScale(currentScale, currentScale);
        RectF rectF = new RectF();
        // Mapping the empty RectF at (0,0) yields the matrix translation, which is the image's
        // on-screen top-left.
        matrix.mapRect(rectF);
        //裁剪框只是View的一块,需要按裁剪框的位置矫正偏移
        canvasMatrix.postTranslate(rectF.left - cropRect.left, rectF.top - cropRect.top);
        canvas.drawBitmap(sourceBitmap, canvasMatrix, null);
        return cropBitmap;
    }

    /**
     * 绘制图片以及动画,再画上裁剪框边框和四周的遮罩
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (sourceBitmap != null) {
            // Runs before drawing and adjustBounds so both use the current matrix.
            updateMatrixValues();//获取当前matrix位移变换参数
            drawAnimatedFrame(canvas);
            // Snap-back waits until all fingers are up and any animation has finished.
            if (touchMode == MODE_NONE && !animationActive) {
                adjustBounds();
            }

            //描边
            canvas.drawRect(cropRect.left - 1, cropRect.top, cropRect.right + 1, cropRect.bottom, borderPaint);
            //蒙板
            maskPath.reset();
            maskPath.addRect(0f, 0f, viewWidth, viewHeight, Path.Direction.CCW);//逆时针画上view的阴影
            maskPath.addRect(cropRect.left, cropRect.top - 1, cropRect.right, cropRect.bottom + 1, Path.Direction.CW);//顺时针画上矩形,并多出1像素,这样方便描边
            canvas.drawPath(maskPath, maskPaint);//两个矩形方向相反,裁剪框区域不被遮罩
            super.onDraw(canvas);
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        // Only the first size change is handled; later resizes keep the original frame and fit.
        if (!hasLayout) {
            hasLayout = true;
            viewWidth = w;
            viewHeight = h;
            cropRect.left = cropInset;
            // The frame is w tall and vertically centred, and w minus cropInset on each side wide.
            // Example: 1080×1920 gives top 420 and bottom 1500.
            cropRect.top = h / 2 - w / 2;
            cropRect.right = w - cropInset;
            cropRect.bottom = cropRect.top + w;
            // A bitmap set before layout is fitted here, once the sizes are known.
            if (BitmapSaver.isBitmapValid(sourceBitmap)) {
                fitBitmap();
            }
        }

        super.onSizeChanged(w, h, oldw, oldh);
    }

    /**
     * The image is first fit to the view.
     * 在fitBitmap中完成
     * All following scales and translations of the image
     * are done by setting the values on a matrix.
     * 图像变化是在当前Matrix上实现的
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Returns true only while no animation runs; events that arrive during an animation are
        // neither handled nor consumed.
        boolean remove = false;
        if (!animationActive) {//如果当前无动画,就处理触屏事件
            switch (event.getAction() & MotionEvent.ACTION_MASK) {

                case MotionEvent.ACTION_DOWN:
                    touchMode = MODE_DRAG;
                    // Both gestures rebuild matrix from savedMatrix on every MOVE, so the total
                    // offset or ratio since touch-down is applied once and not accumulated.
                    savedMatrix.set(matrix);//保存快照
                    lastTouch.set(event.getX(), event.getY());//lastTouch随着每次监听DOWN坐标的改变
                    break;
                case MotionEvent.ACTION_POINTER_DOWN:
                    baseSpacing = spacing(event);//两指的spacing
                    touchMode = MODE_ZOOM;
                    savedMatrix.set(matrix);//clone initial matrix
                    // The zoom pivot stays at the midpoint from the second touch-down for the
                    // whole pinch.
                    midPoint(pivot, event);
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (touchMode == MODE_DRAG) {
                        matrix.set(savedMatrix);//每次都是根据以DOWN时为一起点的savedMatrix变换后,得到matrix后画图
                        matrix.postTranslate(event.getX() - lastTouch.x, event.getY() - lastTouch.y);
                    }
                    else if (touchMode == MODE_ZOOM) {
                        float newSpacing = spacing(event);
                        // Example: fingers 200 px apart at POINTER_DOWN and 300 px apart now give
                        // scale 1.5 relative to savedMatrix.
                        float scale = newSpacing / baseSpacing;
                        matrix.set(savedMatrix);
                        matrix.postScale(scale, scale, pivot.x, pivot.y);
                    }
                    break;
                case MotionEvent.ACTION_UP:
                case MotionEvent.ACTION_POINTER_UP:
                    // Lifting any finger ends the gesture, so a remaining finger no longer drags;
                    // the redraw below then lets adjustBounds snap the image back.
                    touchMode = MODE_NONE;
                    break;
            }
            postInvalidate();//按更新后的矩阵重绘
            remove = true;
        }
        return remove;
    }

    /**
     * 设置待裁剪的图片,控件已完成布局时立即缩放居中显示
     */
    public void setBitmap(Bitmap bitmap) {
        sourceBitmap = bitmap;
        // Before layout, the fit is left to onSizeChanged.
        if (BitmapSaver.isBitmapValid(sourceBitmap) && hasLayout) {
            fitBitmap();
        }

    }


}
