package unnamed;

import com.renvozo.cloudphotos.galleryUtil.DisplayUtils;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.RectF;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewPropertyAnimator;

/**
 * @Fun customization view of img
 */

public class RotateCropImageView extends View {
    private static final boolean debug = AppConfig.debug;
    public float offsetX = 0;
    public float offsetY = 0;
    public int rotationSteps = 0;
    private int cropWidth = 0;
    private int cropHeight = 0;
    private int viewWidth = -1;
    private int viewHeight = -1;
    public Bitmap bitmap = null;
    private RectF cropRect = null;
    private RectF cropRectBuffer = null;
    private float scale = 1.0f;
    private Matrix imageMatrix;
    private Paint bitmapPaint;
    private RectF bitmapRect;
    private RectF displayRect;
    private int imageWidth,imageHeight;

    private float lastWidth,lastHeight;

    private boolean rotating = false;
    private boolean flippedY = false;
    private boolean flippedX = false;

    private Paint borderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private Paint gridPaint = new Paint(Paint.ANTI_ALIAS_FLAG);

    private Paint maskPaint = new Paint();
    private boolean firstLayout = true;
    private Path maskPath = new Path();

    private float lastTouchX;
    private float lastTouchY;
    private RectF viewRect;

    private boolean initRotated=false;

    private Matrix baseMatrix;

    private float initScale=1.0f;

    boolean animating = false;

    private int paddingDp = 36;


    public RotateCropImageView(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        if (!isInEditMode()) {
            borderPaint.setColor(Color.WHITE);
            borderPaint.setStrokeWidth(2 * DisplayUtils.getScreenDensity());
            borderPaint.setStyle(Paint.Style.STROKE);
            float w = getResources().getDimension(R.dimen.cropview_line);
            gridPaint.setColor(Color.WHITE);
            gridPaint.setStrokeWidth(w);
            gridPaint.setStyle(Paint.Style.STROKE);
            gridPaint.setAlpha(75);
            maskPaint.setStyle(Paint.Style.FILL);
            maskPaint.setColor(Color.argb(125, 30, 31, 33));
        }
    }

    public boolean loadBitmap() {
        try {


            bitmap = BitmapUtil.scaleBitmapAndRecycle(bitmap, cropWidth, cropHeight, false);
            bitmapRect = new RectF(0, 0, bitmap.getWidth(), bitmap.getHeight());

            // image rectangle in matrix coordinates, which will be updated with imageMatrix
            displayRect = new RectF();

            imageMatrix = new Matrix();
            baseMatrix=new Matrix();

            //init a paint
            bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);

            imageMatrix.postTranslate(getMidX() - bitmap.getWidth() / 2, getMidY() - bitmap.getHeight() / 2);
            imageMatrix.mapRect(displayRect, bitmapRect);

            lastHeight=bitmapRect.height();
            lastWidth=bitmapRect.width();

            imageWidth=bitmap.getWidth();
            imageHeight=bitmap.getHeight();

            viewRect=new RectF(0,0,getWidth(),getHeight());

            cropRectBuffer = new RectF();
            if(cropRect == null)
                cropRect = new RectF(getWidth()/2-bitmap.getWidth()/2, getHeight()/2-bitmap.getHeight()/2, getWidth()/2+bitmap.getWidth()/2, getHeight()/2+bitmap.getHeight()/2);

            if (firstLayout) {
                rotate(0, 0);
                firstLayout = false;
            }
            postInvalidate();

        }catch(Exception e){
            if (debug) {
                Logger.info("bitmap", e.toString());
            }
            return false;
        }catch(OutOfMemoryError e){
            if (debug) {
                Logger.info("bitmap", e.toString());
            }
            return false;
        }

        return true;
    }

    /**
     * Angle of Point1 around Point2 in degrees (-180 to 180), 0 if it cannot be computed.
     */
    private float angleBetween(Point Point1, Point Point2) {
        float x = Point1.x - Point2.x;
        float y = Point1.y - Point2.y;
        float rxx = (float)(Math.asin(x / Math.sqrt(x * x + y * y)) * 180 / Math.PI);

        if(!Float.isNaN(rxx)){
            if(x >= 0 && y <= 0 || x <= 0 && y <= 0){
                return rxx;
            }
            if(x <= 0 && y >= 0){
                return -180 - rxx;
            }
            if(x >= 0 && y >= 0){
                return 180 - rxx;
            }
        }
        return 0;
    }

    public float getMultiple(){
        float height=(float)cropHeight/imageWidth;
        float width = (float)cropWidth/imageHeight;
        if(height > width)
            return width ;
        else
            return height;
    }

    public float getMidX(){return getWidth()/2;}

    public float getMidY(){return getHeight()/2;}


    private void rotateByTouch(MotionEvent event){
        Point last = new Point((int)lastTouchX,(int)lastTouchY);
        Point centerPoint = new Point((int)getMidX(),(int)getMidY());

        float offsetAngel = angleBetween(last, centerPoint);

        Point current = new Point((int)event.getX(), (int)event.getY());
        float currentAngel = angleBetween(current, centerPoint);

        rotate(currentAngel, offsetAngel);
    }

    /**
     * Rotates the image around the view center by the difference of the two angles.
     * @param current
     * @param last
     */
    public void rotate(float current, float last){
        rotating = true;

        imageMatrix.postRotate(current - last, getMidX(), getMidY());
        baseMatrix.postRotate(current - last);

        float[] aa = new float[9];
        imageMatrix.getValues(aa);

        if(debug){
            Logger.info("CropDebug", "aa[0] = " + aa[0]);
        }

        float[] values = new float[9];
        imageMatrix.getValues(values);

        // nudge the rotation slightly when a matrix term is zero
        float cos = values[0] * values[1] * values[3];
        float sin = values[4] * cos;

        boolean isNan;

        isNan = sin == 0;


        if(isNan) {
            imageMatrix.postRotate(0.05f);
        }
        imageMatrix.mapRect(displayRect, bitmapRect);

        if(imageWidth > imageHeight){

            scale =  displayRect.height() / lastHeight;

            scaleBy(scale,scale,true);

            lastHeight=displayRect.height();

        }else{

            scale =  displayRect.width() / lastWidth;

            scaleBy(scale,scale,true);

            lastWidth=displayRect.width();
        }
        if(isFlipped()){
            offsetX += current - last;
        }else{
            offsetX -= current - last;
        }


    }

    /**
     * Scales the image around the view center.
     *@param sx
     *@param sy
     */
    public void scaleBy(float sx, float sy, boolean invalidateAfter){
        imageMatrix.postScale(sx,sy,getMidX(),getMidY());
        if(rotating){
        }
        rotating = false;

        float[] values = new float[9];
        imageMatrix.getValues(values);
        if(debug){
            Logger.debug("Test", "x\u653e\u5927\u500d\u6570\uff1a" + values[0] + "y\u653e\u5927\u500d\u6570\uff1a" + values[4]);
        }

        // nudge the rotation slightly when a matrix term is zero
        float cos = values[0] * values[1] * values[3];
        float sin = values[4] * cos;

        boolean isNan;
        isNan = sin == 0;

        if(isNan){
            imageMatrix.postRotate(0.05f);
        }

        imageMatrix.mapRect(displayRect, bitmapRect);

        if(firstLayout){
            imageMatrix.mapRect(cropRect,bitmapRect);
        }
        if(debug){
            Logger.debug("Test", "left\uff1a" + displayRect.left + ", top\uff1a" + displayRect.top + ", right\uff1a" + displayRect.right + ", bottom\uff1a" + displayRect.bottom);
        }
        if(debug){
            Logger.debug("Test", "left\uff1a" + cropRect.left + ", top\uff1a" + cropRect.top + ", right\uff1a" + cropRect.right + ", bottom\uff1a" + cropRect.bottom);
        }
        if(invalidateAfter) {
            invalidate();
        }
    }

    /**
     * Rotates the view by the given number of quarter turns with an animation.
     *@param angel
     */
    public void rotateQuarterTurns(int angel) {
        if (!animating) {
            animating = true;
            setScaleX(1);
            setScaleY(1);
            rotationSteps += angel;
            rotationSteps %= 4;
            float scale = 1.0f;
            if (Math.abs(rotationSteps) == 1 || Math.abs(rotationSteps) == 3) {
                scale = getMultiple();
            }
            ViewPropertyAnimator animator = animate();
            animator.scaleX(scale);
            animator.scaleY(scale);
            animator.rotationBy(angel * 90);
            animator.setListener(new CropImageAnimatorListener(this));
            animator.start();
        }
    }

    public void restoreState(float based, float rotate, float initRotate, float scaleValue) {
        float rotate2=rotate,based2=based;
        if(rotate%90==0){
            rotate2+=0.05;
        }
        if(based%90==0){
            based2+=0.05;
        }

        setScaleX(scaleValue);
        setScaleY(scaleValue);
        initScale=scaleValue;
        setRotation(rotate2 - based2);
        setInitRotate(true);
    }

    public void setInitRotate(boolean b){
        initRotated=b;
        invalidate();
    }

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

                rotateByTouch(event);
                lastTouchX = event.getX();
                lastTouchY = event.getY();
                break;
        }
        return true;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if(!isInEditMode()) {
            if(cropWidth == 0     ) {
                cropWidth = getWidth() - ScreenUtils.dpToPx(paddingDp);
                cropHeight = getHeight() - ScreenUtils.dpToPx(paddingDp);
                viewWidth = getWidth();
                viewHeight = getHeight();
                loadBitmap();

            }
            if(initRotated){
            canvas.save();

            // draw bitmap
            if (bitmap != null && !bitmap.isRecycled()) {
                if (imageMatrix == null) {
                    imageMatrix = new Matrix();
                    imageMatrix.postTranslate(getMidX() - bitmap.getWidth() / 2, getMidY() - bitmap.getHeight() / 2);
                }

                if (bitmapPaint == null) {
                    bitmapPaint = new Paint(Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG);
                }
                canvas.drawBitmap(bitmap, imageMatrix, bitmapPaint);

                float[] aa = new float[9];
                imageMatrix.getValues(aa);

                if(debug) {
                    Logger.info("CropDebug", "FFFF[0]" + aa[0]);
                }
            }

            if(cropRect == null) {
                if (bitmap == null) {
                    canvas.restore();
                    return;
                }
                cropRect = new RectF(getWidth()/2-bitmap.getWidth()/2, getHeight()/2-bitmap.getHeight()/2, getWidth()/2+bitmap.getWidth()/2, getHeight()/2+bitmap.getHeight()/2);
            }
            canvas.drawRect(cropRect, borderPaint);


            // grid lines dividing the crop rectangle into thirds
            float midx1 = cropRect.left + (cropRect.right - cropRect.left)/3;
            float midx2 = cropRect.left + (cropRect.right - cropRect.left)/3*2;
            float midx3 = cropRect.top + (cropRect.bottom - cropRect.top)/3;
            float midx4 = cropRect.top + (cropRect.bottom - cropRect.top)/3*2;

            canvas.drawLine(midx1, cropRect.top, midx1, cropRect.bottom, gridPaint);
            canvas.drawLine(midx2, cropRect.top, midx2, cropRect.bottom, gridPaint);
            canvas.drawLine(cropRect.left , midx3, cropRect.right , midx3, gridPaint);
            canvas.drawLine(cropRect.left , midx4, cropRect.right , midx4, gridPaint);

            // darken everything outside the crop rectangle
            maskPath.reset();
            maskPath.addRect(viewRect, Path.Direction.CW);
            maskPath.addRect(cropRect, Path.Direction.CCW);
            canvas.drawPath(maskPath, maskPaint);

            canvas.restore();
            }
        }
    }

    /**
     * Shows or hides the grid lines.
     * @param Vshow
     */
    public void setLinePaintVShow(boolean Vshow) {
        if(Vshow){
            gridPaint.setAlpha(75);
        }else{
            gridPaint.setAlpha(0);
        }
        invalidate();
    }


    public boolean isModified() {
        return isReady() && (offsetX != 0.0f || flippedY || offsetY != 0.0f
                || flippedX || rotationSteps != 0);
    }

    private boolean isReady() {
        return true;
    }

    public boolean recycleBitmap(){
        try {
            if(bitmap != null && !bitmap.isRecycled()) {
                bitmap.recycle();
                bitmap = null;
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return true;
    }

    public void flipHorizontal() {
        if (Math.abs(rotationSteps) == 1 || Math.abs(rotationSteps) == 3) {
            flippedY = !flippedY;
            scaleBy(1.0f, -1.0f, true);
        } else {
            flippedX = !flippedX;
            scaleBy(-1.0f, 1.0f, true);
        }
    }

    public void flipVertical() {
        // flip x if we have rotated 90 or 270 deg
        if (Math.abs(rotationSteps) == 1 || Math.abs(rotationSteps) == 3) {
            flippedX = !flippedX;
            scaleBy(-1.0f, 1.0f, true);
        } else {
            flippedY = !flippedY;
            scaleBy(1.0f, -1.0f, true);
        }
    }

    /**
     * Writes the flip/quarter-turn matrix values and the free rotation values.
     * @param aa
     * @param baseAA
     */
    public void getTransformValues(float[] aa,float[] baseAA) {


        Matrix matrix = new Matrix();
        if (Math.abs(rotationSteps) == 1 || Math.abs(rotationSteps) == 3) {
            // flip y if we have rotated 90 or 270 deg
            matrix.postScale(flippedY ? -1 : 1 , flippedX ? -1 : 1) ;
        } else {
            matrix.postScale(flippedX ? -1 : 1 , flippedY ? -1 : 1) ;
        }
        matrix.postRotate(rotationSteps * 90);

        matrix.getValues(aa);

        baseMatrix.getValues(baseAA);

        baseAA[0]=isFlipped() ? offsetX :0-offsetX;


    }

    private boolean isFlipped() {
        return (flippedX == flippedY);
    }

    public void setBmpBack(Bitmap bmp){
        bitmap = bmp;
    }

}
