/*
 * Draws a frame image around each detected face over the camera preview. Callers load the two
 * frame images with initFaceDrawable, push coordinates with updateFaceData (or rectangles with
 * setFaces), and pick the image with updateFocusSate. On each draw, onDraw swaps each rectangle's
 * x and y origin, enlarges it and draws the normal or success image. Updates that arrive while
 * paused are dropped, and nothing is drawn until all four image fields are loaded.
 */
package com.renvozo.camera.ui;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;

import com.renvozo.library.util.Debug.Debug;

import java.util.ArrayList;
import java.util.List;

import com.renvozo.cloudphotos.galleryUtil.DisplayUtils;

/**
 * @ClassName: FaceView
 * @Package: com.renvozo.camera.ui
 * @Description: 人脸检测绘制视图
 */
public class FaceView extends View implements FaceIndicator
{
    /* 日志标记 */
    private final static String TAG = FaceView.class.getName();

    public static final int LIGHT_DRAK_THRSOLD = 70;
    /**
     * Each frame resource is kept both as a Drawable, used for large faces, and as a Bitmap, used
     * for small faces; drawRectOnCanvas draws nothing unless all four are set.
     */
    private Drawable mFaceIndicatorNormal;
    private Drawable mFaceIndicatorSuccess;

    /**
     * Last accepted face list, already multiplied by mScaleValue; null or empty means onDraw draws
     * nothing.
     */
    private List<Rect> mFaces;
    /**
     * While true, setFaces ignores new data, so the last faces stay on screen until clear is
     * called.
     */
    private boolean mPause;

    /**
     * Reused for every face in each draw pass; it is set from each Rect before being transformed
     * and enlarged.
     */
    private RectF mRect = new RectF();
    private Bitmap mFaceBitmap = null;
    private Bitmap mFaceBitmapSuccess = null;

    public static final int FOCUS_STATE_NORMAL = 1;
    public static final int FOCUS_STATE_HASFACE = 2;
    public static final int FOCUS_STATE_PREFOCUS = 3;
    public static final int FOCUS_STATE_SUCCESS = 4;
    public static final int FOCUS_STATE_DIMISS = 5;

    /**
     * Only FOCUS_STATE_SUCCESS changes the drawing, by selecting the success image; every other
     * value draws the normal image.
     */
    private int focusSate = FOCUS_STATE_NORMAL;

    public FaceView(Context context) {

        super(context);
    }

    public FaceView(Context context, AttributeSet attrs) {

        super(context, attrs);
    }

    public void initFaceDrawable(int normalFaceIndicator, int face_focus)
    {
        mFaceIndicatorNormal = getResources().getDrawable(normalFaceIndicator);
        mFaceBitmap = BitmapFactory.decodeResource(getResources(), normalFaceIndicator);
        mFaceIndicatorSuccess = getResources().getDrawable(face_focus);
        mFaceBitmapSuccess = BitmapFactory.decodeResource(getResources(), face_focus);

    }

    /*
     * 更新人脸数据
     */
    public void updateFaceData(int[] data, float mScaleValue)
    {

        // Stays null when data has at most one value, which makes setFaces clear the faces.
        List<Rect> faces = null;

        /*
         * data 的长度大于1 ，就可以判定是有人脸的信息的
         */
        if (data.length > 1) {

            /*
             * 从下标1开始，每4个值代表一个人脸的位置信息，所以在下面的for 循环当中，每次跳过4个来获取位置信息
             */

            faces = new ArrayList<Rect>();

            // data[0] is skipped, and each following group of four values is left, top, right,
            // bottom, each multiplied by mScaleValue and truncated. Values that don't fill a whole
            // group are ignored: length 9 gives two faces from indices 1-4 and 5-8, while length 3
            // gives an empty list.
            for (int i = 1; i <= (data.length - 1) / 4; i++) {

                Rect rect = new Rect((int) (data[1 + (i - 1) * 4] * mScaleValue),
                        (int) (data[2 + (i - 1) * 4] * mScaleValue), (int) (data[3 + (i - 1) * 4] * mScaleValue),
                        (int) (data[4 + (i - 1) * 4] * mScaleValue));
                faces.add(rect);

            }

            setFaces(faces);

        } else {

            /*
             * 没有人脸，就不用画了
             */
            setFaces(null);
        }
    }

    @Override
    public void setFaces(List<Rect> faces)
    {
        Debug.verbose(TAG, "Num of faces=" + (faces == null ? 0 : faces.size()));
        // Dropped while paused, keeping the previous faces; postInvalidate lets this be called
        // from a non-UI thread.
        if (mPause) {
            return;
        }
        this.mFaces = faces;
        postInvalidate();
    }

    public void drawWithMtFaceDetection(Canvas canvas)
    {
        if (mRect != null) {
            canvas.save();

            for (int i = 0; i < mFaces.size(); i++) {
                // mRect is overwritten for each face, so the enlargement applied by
                // drawRectOnCanvas does not carry over to the next face.
                mRect.set(mFaces.get(i));
                // Transform the preview frame's coordinates to this object's.
                changeByDirectionPosition(mRect);
                drawRectOnCanvas(canvas, mRect);

            }
            canvas.restore();
        }
    }

    /**
     * Swaps the x and y of the top-left corner while keeping width and height: (10, 20, 50, 100)
     * becomes left 20, top 10, right 60, bottom 90.
     */
    private void changeByDirectionPosition(RectF rect)
    {
        if (rect != null) {
            float sourceLeft = rect.left;
            float sourceRight = rect.right;

            float sourceTop = rect.top;
            float sourceBottom = rect.bottom;

            // 横纵坐标互换
            rect.top = sourceLeft;
            rect.bottom = rect.top + (sourceBottom - sourceTop);
            rect.left = sourceTop;
            rect.right = rect.left + (sourceRight - sourceLeft);
        }
    }

    public boolean faceExists()
    {

        return (mFaces != null && mFaces.size() > 0);
    }

    @Override
    public void clear()
    {

        // Unlike setFaces, this ignores the pause flag and uses invalidate, so it must run on the
        // UI thread.
        mFaces = null;
        invalidate();
    }

    @Override
    public void onPause()
    {

        mPause = true;
    }

    @Override
    public void onResume()
    {

        mPause = false;
    }

    @Override
    protected void onDraw(Canvas canvas)
    {
        // Exceptions while drawing are logged and swallowed, so a failing frame ends this draw
        // pass without propagating.
        try {
            if (mFaces != null && mFaces.size() > 0) {

                drawWithMtFaceDetection(canvas);

            }
        } catch (Exception e) {
            Debug.error(TAG, e);
        }
    }

    public void updateFocusSate(int sate)
    {
        focusSate = sate;
    }

    /*
     * 根据对焦状态来选中对应的人脸框的图片
     */
    public void drawRectOnCanvas(Canvas canvas, RectF rectF)
    {

        /*
         * 资源未加载时不绘制
         */
        if (mFaceIndicatorNormal != null && mFaceIndicatorSuccess != null && mFaceBitmapSuccess != null
                && mFaceBitmap != null) {

            /*
             * 人脸框的宽高都大于图片尺寸时直接设置边界绘制，否则按对应比例外扩后绘制位图
             */
            if ((rectF.width() > (mFaceIndicatorSuccess.getIntrinsicWidth())) && (rectF.height() > (mFaceIndicatorSuccess.getIntrinsicHeight()))) {
                // Large face: the rectangle grows by 26 times DisplayUtils.getScreenDensity()
                // pixels on each side and the Drawable is stretched to it. The size test always
                // uses the success Drawable's intrinsic size, whichever image is drawn.
                rectF.inset(-DisplayUtils.getScreenDensity() * 26.0f, -DisplayUtils.getScreenDensity() * 26.0f);
                if (focusSate == FOCUS_STATE_SUCCESS) {

                    /* 设置人脸的位置信息 */
                    mFaceIndicatorSuccess.setBounds((int) rectF.left, (int) rectF.top, (int) (rectF.right),
                            (int) rectF.bottom);
                    mFaceIndicatorSuccess.draw(canvas);
                } else {
                    /* 设置人脸的位置信息 */
                    mFaceIndicatorNormal.setBounds((int) rectF.left, (int) rectF.top, (int) (rectF.right),
                            (int) rectF.bottom);
                    mFaceIndicatorNormal.draw(canvas);
                }
            } else {

                // Small face: the margin is scaled by rectangle size over bitmap size and
                // truncated. With density 2, width 100 and bitmap width 200, each side grows by
                // (int)(52 * 100 / 200) = 26 pixels; the bitmap is then stretched into the
                // rectangle.
                rectF.inset(-(int) (DisplayUtils.getScreenDensity() * 26.0f * rectF.width() / mFaceBitmap.getWidth()),
                        -(int) (DisplayUtils.getScreenDensity() * 26.0f * rectF.height() / mFaceBitmap.getHeight()));

                if (focusSate == FOCUS_STATE_SUCCESS) {

                    canvas.drawBitmap(mFaceBitmapSuccess, null, rectF, null);
                } else {

                    canvas.drawBitmap(mFaceBitmap, null, rectF, null);
                }

            }
        }
    }
}
