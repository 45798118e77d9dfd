/*
 * Image rotate and flip editor that draws a bitmap through imageMatrix under a crop frame, a
 * thirds grid and a dimmed surround. The first onDraw sizes the crop area from the view and runs
 * initBitmap, which centres the bitmap and, once, sets cropRect to its bounds. Nothing more is
 * painted until setInitRotate(true) or restoreState marks the view initialized. A drag rotates the
 * matrix about the view centre by the change in angle and rescales it by the change in the rotated
 * bounds, while quarter turns animate the whole view. Flips, quarter turns and the accumulated
 * angle stay in fields that fillMatrixValues and isModified read back.
 */
package com.renvozo.boxxcam.album.widget;

import android.animation.Animator;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;

import com.renvozo.boxxcam.R;

import com.renvozo.cloudphotos.galleryUtil.DisplayUtils;
import unnamed.ScreenUtils;
import unnamed.AppConfig;
import unnamed.Logger;
import unnamed.BitmapUtil;

public class Rotate2View extends View {
    private static final boolean DEBUG = AppConfig.debug;
    /**
     * Accumulated free rotation in degrees; whether each step is added or subtracted depends on
     * isMirrored() at that moment, see rotateBy.
     */
    public float rotateAngle = 0;
    public float slideOffset = 0;
    /**
     * Kept in -3..3 by Java's signed remainder, which is why callers test Math.abs for odd turns.
     */
    public int quarterTurns = 0;
    public Bitmap bitmap = null;
    /**
     * Bound height and width of the drawn bitmap after the last rotate step; rotateBy divides the
     * new bounds by these to get that step's scale.
     */
    private float baseHeight;
    private float baseWidth;
    private int originalWidth;
    private int originalHeight;
    private float lastTouchX;
    private float lastTouchY;
    private Matrix imageMatrix;
    private Matrix rotateMatrix;
    private Paint bitmapPaint;
    private RectF bitmapRect;
    private RectF mappedRect;
    /**
     * Zero until the first onDraw fills it, and that first fill is what triggers initBitmap.
     */
    private int cropWidth = 0;
    private int cropHeight = 0;
    private int viewWidth = -1;
    private int viewHeight = -1;
    /**
     * Frame drawn on screen; taken from the mapped bitmap bounds while needsInit is true,
     * otherwise only defaulted to a bitmap-sized box centred in the view.
     */
    private RectF cropRect = null;
    private RectF scratchRect = null;
    private float scale = 1.0f;
    private boolean rotating = false;
    private boolean flipY = false;
    private boolean flipX = false;
    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint maskPaint = new Paint();
    /**
     * True until initBitmap's rotateBy(0, 0) has let applyScale copy the mapped bounds into
     * cropRect.
     */
    private boolean needsInit = true;
    private Path maskPath = new Path();
    private RectF viewRect = null;
    /**
     * Gate for onDraw: until it is set, only the first-draw setup runs and nothing is painted.
     */
    private boolean initialized = false;
    private float initScale = 1.0f;
    /**
     * Blocks rotateQuarterTurns while its view animation runs; cleared on end or cancel.
     */
    private boolean animating = false;

    /**
     * Padding in dp subtracted once from the view width and once from its height to get the crop
     * area.
     */
    private int paddingDp = 36;

    public Rotate2View(Context context) {
        super(context);
        initPaints(context);
    }

    public Rotate2View(Context context, AttributeSet attr) {
        super(context, attr);
        initPaints(context);
    }

    /**
     * Skipped in the layout editor because it reads screen density and a dimension resource; alpha
     * 75 of 255 keeps the grid faint, and the mask is a dark grey at about half opacity.
     */
    private void initPaints(Context context) {
        if (!isInEditMode()) {
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStrokeWidth(2 * DisplayUtils.getScreenDensity());
            borderPaint.setStyle(Paint.Style.STROKE);

            float density = getResources().getDimension(R.dimen.lineStroke);
            gridPaint.setColor(Color.WHITE);
            gridPaint.setStrokeWidth(density);
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setAlpha(75);

            maskPaint.setStyle(Paint.Style.FILL);
            maskPaint.setColor(Color.argb(125, 30, 31, 33));

        }
    }

    /**
     * Always returns true, even when scaling or setup throws; an exception or OutOfMemoryError is
     * only logged, and only when DEBUG is set.
     */
    public boolean initBitmap() {
        try {
            bitmap = BitmapUtil.scaleBitmapAndRecycle(bitmap, cropWidth, cropHeight, false);
            bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());
            mappedRect = new RectF();
            imageMatrix = new Matrix();
            rotateMatrix = new Matrix();
            bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

            // Centres the bitmap using integer halves: a 1080-wide view and a 1000-wide bitmap
            // give an x offset of 540 - 500 = 40.
            imageMatrix.postTranslate(getMidX() - bitmap.getWidth() / 2, getMidY() - bitmap.getHeight() / 2);
            imageMatrix.mapRect(mappedRect, bitmapRect);

            baseHeight = bitmapRect.height();
            baseWidth = bitmapRect.width();
            originalWidth = bitmap.getWidth();
            originalHeight = bitmap.getHeight();

            // Full-view rectangle that the mask path cuts cropRect out of.
            viewRect = new RectF(0, 0, getWidth(), getHeight());
            scratchRect = new RectF();

            // A cropRect that already exists is kept; only a missing one gets this default.
            if (cropRect == null) {
                cropRect = new RectF(getWidth() / 2 - bitmap.getWidth() / 2, getHeight() / 2 - bitmap.getHeight() / 2,
                        getWidth() / 2 + bitmap.getWidth() / 2, getHeight() / 2 + bitmap.getHeight() / 2);
            }
            // rotateBy(0, 0) reaches applyScale while needsInit is still true, so cropRect becomes
            // the mapped bitmap bounds; clearing the flag afterwards stops later scales from
            // moving the frame.
            if (needsInit) {
                rotateBy(0, 0);
                needsInit = false;
            }
            this.postInvalidate();
        } catch (Exception e) {
            if (DEBUG){
                Logger.log("bitmap", e.toString());
            }

        } catch (final OutOfMemoryError e) {
            if (DEBUG){
                Logger.log("bitmap", e.toString());
            }

        }
        return true;
    }


    /**
     * Direction in degrees of the first point as seen from the second, in [-180, 180]: asin of dx
     * over the distance gives -90..90 and the quadrant tests unfold the half where dy is positive.
     * Example: first (0, 100), second (0, 0) gives dx 0, dy 100, asin 0, and the dx <= 0, dy >= 0
     * branch returns -180; first (100, 0) gives 90.
     */
    private float angleBetween(Point center, Point current) {
        float dx = center.x - current.x;
        float dy = center.y - current.y;
        double input = dx / Math.sqrt(dx * dx + dy * dy);
        float result = (float) (Math.asin(input) * 180.0 / 3.141592653589793);

        if (!Float.isNaN(result)) {
            if (dx >= 0 && dy <= 0) {
                return result;
            } else if (dx <= 0 && dy <= 0) {
                return result;
            } else if (dx <= 0 && dy >= 0) {
                return -180 - result;
            } else if (dx >= 0 && dy >= 0) {
                return 180 - result;
            }
        }

        // Reached for coincident points, where 0/0 makes the asin NaN.
        return 0;
    }

    /**
     * Uses the swapped ratios for an odd quarter turn, where the bitmap's width lies along the
     * crop height, and returns the smaller. Example: crop 1000 x 800, bitmap 1000 x 600 gives
     * 800/1000 = 0.8 and 1000/600 ≈ 1.67, so 0.8.
     */
    public float getMultiple() {
        float f = (float) cropHeight / (float) originalWidth;
        float f2 = (float) cropWidth / (float) originalHeight;
        return f > f2 ? f2 : f;
    }

    /**
     * Integer halves of the view size, so a 1081-px width gives 540.
     */
    public float getMidX() {
        return getWidth() / 2;
    }

    public float getMidY() {
        return getHeight() / 2;
    }

    /**
     * Rotates by the change in direction of the touch point about the view centre between the
     * previous event and this one; Point truncates coordinates to whole pixels.
     */
    private void handleTouchMove(MotionEvent event) {
        float lastAngle = angleBetween(new Point((int) lastTouchX, (int) lastTouchY), new Point((int) getMidX(), (int) getMidY()));
        float currentAngle = angleBetween(new Point((int) event.getX(), (int) event.getY()), new Point((int) getMidX(), (int) getMidY()));
        rotateBy(currentAngle, lastAngle);
    }

    /**
     * Applies one step of currentAngle - lastAngle degrees: imageMatrix turns about the view
     * centre, rotateMatrix about its origin, then the image is rescaled by how much its rotated
     * bounds grew or shrank. Example: baseHeight 600 and rotated bounds 660 px high give a scale
     * of 1.1.
     */
    public void rotateBy(float currentAngle, float lastAngle) {
        rotating = true;
        imageMatrix.postRotate(currentAngle - lastAngle, getMidX(), getMidY());
        rotateMatrix.postRotate(currentAngle - lastAngle);
        float[] currAv = new float[9];
        imageMatrix.getValues(currAv);
        if (DEBUG){
            Logger.log("LINJL", "aa[0] = " + currAv[0]);
        }

        float[] aa = new float[9];
        imageMatrix.getValues(aa);
        float a0 = aa[0];
        float a1 = aa[1];
        float a3 = aa[3];
        float mul = a0 * a1 * a3;
        float a4 = aa[4];
        // 矩阵元素出现零值时略微旋转
        if (mul * a4 == 0) {
            // postRotate without a pivot turns about the view origin, not the centre.
            imageMatrix.postRotate(0.05f);
        }

        imageMatrix.mapRect(mappedRect, bitmapRect);
        // Wider-than-tall bitmaps track bound height, others bound width; the base is read after
        // applyScale has remapped mappedRect, so it holds the size after this step's scale.
        if (originalWidth > originalHeight) {
            scale = mappedRect.height() / baseHeight;
            applyScale(scale, scale, true);
            baseHeight = mappedRect.height();
        } else {
            scale = mappedRect.width() / baseWidth;
            applyScale(scale, scale, true);
            baseWidth = mappedRect.width();
        }

        // With no flip or both flips the step is added; after a single flip it is subtracted.
        if (isMirrored()) {
            rotateAngle += currentAngle - lastAngle;
        } else {
            rotateAngle -= currentAngle - lastAngle;
        }
    }


    /**
     * Scales imageMatrix about the view centre (negative factors mirror) and refreshes mappedRect;
     * cropRect follows the bounds only while needsInit is true.
     */
    public void applyScale(float x, float y, boolean invalidate) {
        imageMatrix.postScale(x, y, getMidX(), getMidY());
        if (rotating) {
        }
        rotating = false;
        float[] values = new float[9];
        imageMatrix.getValues(values);
        if (DEBUG){
            Logger.debug("Test", "x放大倍数：" + values[0] + "y放大倍数：" + values[4]);
        }

        float a0 = values[0];
        float a1 = values[1];
        float a3 = values[3];
        float mul = a0 * a1 * a3;
        float a4 = values[4];
        if (mul * a4 == 0) {
            // Same zero-element nudge as in rotateBy, needed here too because the flip methods
            // call applyScale directly.
            imageMatrix.postRotate(0.05f);
        }
        imageMatrix.mapRect(mappedRect, bitmapRect);
        if (needsInit) {
            imageMatrix.mapRect(cropRect, bitmapRect);
        }
        if (DEBUG){
            Logger.debug("Test", "left：" + mappedRect.left + ", top：" + mappedRect.top + ", right：" + mappedRect.right + ", bottom：" + mappedRect.bottom);
        }
        if (DEBUG){
            Logger.debug("Test", "left：" + cropRect.left + ", top：" + cropRect.top + ", right：" + cropRect.right + ", bottom：" + cropRect.bottom);
        }

        if (invalidate) {
            invalidate();
        }
    }


    /**
     * Turns the whole view by dir quarter turns with a property animation, scaling it to
     * getMultiple() on odd turns and to 1 on even ones; calls made while an animation runs are
     * dropped.
     */
    public void rotateQuarterTurns(int dir) {
        if (!animating) {
            animating = true;
            float newScale = 1;
            // The view scale is reset to 1 before the animation starts, so every animation runs
            // from 1 to the target scale.
            setScaleX(newScale);
            setScaleY(newScale);
            quarterTurns += dir;
            // Java's remainder keeps the sign: 3 + 1 gives 0, and 0 - 1 gives -1.
            quarterTurns = quarterTurns % 4;
            if (Math.abs(quarterTurns) == 1 || Math.abs(quarterTurns) == 3) {
                newScale = getMultiple();
            } else {
                newScale = 1;
            }
            ViewPropertyAnimator transform = animate();
            transform.scaleX(newScale);
            transform.scaleY(newScale);
            // rotationBy is relative, so the view's rotation keeps growing past 360 while
            // quarterTurns wraps.
            transform.rotationBy(dir * 90);
            transform.setListener(new Animator.AnimatorListener() {
                @Override
                public void onAnimationStart(Animator animation) {
                }

                @Override
                public void onAnimationEnd(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationCancel(Animator animation) {
                    animating = false;
                }

                @Override
                public void onAnimationRepeat(Animator animation) {
                }
            });
            transform.start();
        }
    }

    /**
     * Reapplies a saved view scale and rotation, with the rotation set to rotate - localRotate
     * after exact multiples of 90 (0 included) are nudged by 0.05. Example: localRotate 30, rotate
     * 180 gives 180.05 - 30 = 150.05. Ends by marking the view initialized so onDraw paints.
     */
    public void restoreState(float localRotate, float rotate, float offset, float scale) {
        if (localRotate % 90 == 0.0f) {
            localRotate += 0.05;
        }
        if (rotate % 90 == 0) {
            rotate += 0.05;
        }
        setScaleX(scale);
        setScaleY(scale);
        initScale = scale;
        setRotation(rotate - localRotate);
        setInitRotate(true);
    }

    public void setInitRotate(boolean a) {
        initialized = a;
        invalidate();
    }

    /**
     * Consumes every event; each move rotates by the angle change since the stored point, and the
     * point is stored after each step so the next move measures from it. Extra pointers and lifts
     * change nothing.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        int x = (int) event.getX();
        int y = (int) event.getY();
        switch (event.getAction() & MotionEvent.ACTION_MASK) {
            case MotionEvent.ACTION_DOWN:
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_MOVE:
                handleTouchMove(event);
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
            case MotionEvent.ACTION_POINTER_DOWN:
                break;

            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_POINTER_UP:
            case MotionEvent.ACTION_CANCEL:
                break;
        }
        return true;
    }


    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (isInEditMode()) {
            return;
        }

        // First draw only: the size is known once the view is laid out, so the crop area is
        // computed here and initBitmap prepares the bitmap.
        if (cropWidth == 0) {
            cropWidth = getWidth() - ScreenUtils.dpToPx(paddingDp);
            cropHeight = getHeight() - ScreenUtils.dpToPx(paddingDp);
            viewWidth = getWidth();
            viewHeight = getHeight();
            initBitmap();
        }

        // The setup above runs even before initialization, so the bitmap is ready when
        // setInitRotate or restoreState enables painting.
        if (!initialized) {
            return;
        }
        canvas.save();
        if (bitmap != null && !bitmap.isRecycled()) {
            // Fallbacks for when initBitmap stopped before creating the matrix or paint; this
            // matrix only centres the bitmap.
            if (imageMatrix == null) {
                imageMatrix = new Matrix();
                imageMatrix.postTranslate(getMidX() - bitmap.getWidth() / 2, getMidY() - bitmap.getHeight() / 2);
            }
            if (bitmapPaint == null) {
                bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
            }
            canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);

            float[] FFFF = new float[9];
            imageMatrix.getValues(FFFF);
            if (DEBUG){
                Logger.log("LINJL", "FFFF[0]" + FFFF[0]);
            }
        }
        if (cropRect == null) {
            cropRect = new RectF(getWidth() / 2 - bitmap.getWidth() / 2, getHeight() / 2 - bitmap.getHeight() / 2,
                    getWidth() / 2 + bitmap.getWidth() / 2, getHeight() / 2 + bitmap.getHeight() / 2);
        }
        canvas.drawRect(cropRect, borderPaint);
        {
            float left = cropRect.left;
            float right = cropRect.right;
            float top = cropRect.top;
            float bottom = cropRect.bottom;

            canvas.drawLine(left + (right - left) / 3f, top, left + (right - left) / 3f, bottom, gridPaint);  //X轴1/3
            canvas.drawLine(left + (right - left) / 3f * 2, top, left + (right - left) / 3f * 2, bottom, gridPaint);  //X轴2/3
            canvas.drawLine(left, top + (bottom - top) / 3f, right, top + (bottom - top) / 3f, gridPaint);  //Y轴1/3
            canvas.drawLine(left, top + (bottom - top) / 3f * 2, right, top + (bottom - top) / 3f * 2, gridPaint); //Y轴2/3
        }
        // 裁剪框以外区域绘制半透明遮罩
        maskPath.reset();
        // Under the default winding fill, the clockwise view rectangle and counter-clockwise crop
        // rectangle cancel inside the frame, leaving only the outside dimmed.
        maskPath.addRect(viewRect, Path.Direction.CW);
        maskPath.addRect(cropRect, Path.Direction.CCW);
        canvas.drawPath(maskPath, maskPaint);
        canvas.restore();
    }


    /**
     * Alpha 75 shows the faint grid and 0 hides it; the border and mask are untouched.
     */
    public void setLinePaintVShow(boolean show) {
        if (show) {
            gridPaint.setAlpha(75);
        } else {
            gridPaint.setAlpha(0);
        }
        this.invalidate();
    }



    /**
     * True once any edit is recorded: a free angle, a flip, a quarter turn or a non-zero
     * slideOffset. Four quarter turns or a flip applied twice return the state to unmodified.
     */
    public boolean isModified() {
        return isEditable() && (rotateAngle != 0 || flipY || slideOffset != 0 || flipX || quarterTurns != 0);
    }

    private boolean isEditable() {
        return true;
    }

    /**
     * Recycles the bitmap and drops the reference; always returns true.
     */
    public boolean recycleBitmap() {
        try {
            if (bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    /**
     * On odd quarter turns the view itself is turned 90 degrees, so a flip across the screen's
     * horizontal axis is a flip of the bitmap's y axis; the flag toggled is the one for the axis
     * actually scaled.
     */
    public void flipHorizontal() {
        if (Math.abs(quarterTurns) == 1 || Math.abs(quarterTurns) == 3) {
            flipY = !flipY;
            applyScale(1, -1, true);
        } else {
            flipX = !flipX;
            applyScale(-1, 1, true);
        }
    }

    /**
     * Mirror of flipHorizontal: on odd quarter turns this flips the bitmap's x axis.
     */
    public void flipVertical() {
        if (Math.abs(quarterTurns) == 1 || Math.abs(quarterTurns) == 3) {
            flipX = !flipX;
            applyScale(-1, 1, true);
        } else {
            flipY = !flipY;
            applyScale(1, -1, true);
        }
    }


    /**
     * Writes two 3x3 matrices as 9-value arrays, so both arrays need at least 9 slots: a
     * flip-then-quarter-turn matrix, and rotateMatrix with slot 0 replaced by the accumulated
     * angle, negated when isMirrored() is false. Example: quarterTurns -1, flipX true, flipY false
     * takes the odd branch, scales by (1, -1), then rotates by -90.
     */
    public void fillMatrixValues(float[] imageMatrixVals, float[] rotateMatrixVals) {
        Matrix temp = new Matrix();
        float dx = 1;
        float dy = 1;
        if (!(Math.abs(quarterTurns) == 1 || Math.abs(quarterTurns) == 3)) {
            dx = flipX ? -1 : 1;
            dy = flipY ? -1 : 1;
            temp.postScale(dx, dy);
        } else {
            dx = flipY ? -1 : 1;
            dy = flipX ? -1 : 1;
            temp.postScale(dx, dy);
        }
        temp.postRotate(quarterTurns * 90);
        temp.getValues(imageMatrixVals);
        rotateMatrix.getValues(rotateMatrixVals);
        if (isMirrored()) {
            rotateMatrixVals[0] = rotateAngle;
        } else {
            rotateMatrixVals[0] = 0 - rotateAngle;
        }
    }

    /**
     * True when flipX equals flipY, that is no flip or both flips (which together equal a half
     * turn); false after a single flip.
     */
    private boolean isMirrored() {
        if (flipX == flipY) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * onDraw calls initBitmap only on the first draw, so a bitmap set after that is not rescaled
     * or re-centred.
     */
    public void setBmpBack(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

}
