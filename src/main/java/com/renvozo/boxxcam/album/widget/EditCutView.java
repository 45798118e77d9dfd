/*
 * Draws and edits a crop rectangle over an image that is fitted, centred and padded, into this
 * view. screenMatrix maps image pixel coordinates (imageRect) to view coordinates (imageBounds),
 * and clipRect holds the crop in view coordinates. Touches on the view itself move the crop or
 * pinch-scale it about its centre, while touches on the eight child handle views resize it through
 * dragHandle, clamped to imageBounds and a minimum size. setClipRate picks a fixed aspect ratio,
 * hides the edge handles and animates clipRect to a centred rectangle of that ratio, one step per
 * onDraw frame. initImage or setImageSize must set imageRect before setClipRate, which otherwise
 * throws, and getRealRect maps the crop back to image pixels.
 */
package com.renvozo.boxxcam.album.widget;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.app.BoxxCam;

import unnamed.Logger;
import unnamed.MotionEventHelper;
import unnamed.ProgressListener;
import unnamed.ScreenUtils;
import unnamed.SingleToastUtil;

public class EditCutView extends ViewGroup implements View.OnTouchListener {
    private Drawable cornerDrawable = null;
    private Drawable topBottomDrawable = null;
    private Drawable sideDrawable = null;
    /**
     * Slots 0-3 are the corners clockwise from top-left and slots 4-7 are the top, right, bottom
     * and left edges. layoutHandles, updateHandles and dragHandle all depend on this order.
     */
    private ImageView[] handles = new ImageView[8];
    /**
     * Position of the last accepted touch on a handle. MotionEvents given to a child's
     * OnTouchListener are in that child's own coordinates, and the handle is laid out again after
     * each drag, so the offset from this point is the movement since the last layout.
     */
    private PointF handleTouchPoint = new PointF();
    private boolean handleDragging = false;
    /**
     * Maps image pixel space to view space. layoutHandles rebuilds it with a CENTER fit,
     * getRealRect inverts it, and both applyClipRate and resetClipRect map through it.
     */
    private Matrix screenMatrix = new Matrix();
    /**
     * Flag value 1 is Paint.ANTI_ALIAS_FLAG, used for both the border paint and the grid paint.
     */
    private Paint borderPaint = new Paint(1);
    private Paint gridPaint = new Paint(1);
    private Paint maskPaint = new Paint();
    private Path maskPath = new Path();
    /**
     * The rectangle painted in the current frame. While an animation runs it is interpolated
     * between animSrcRect and animDstRect; at other times it copies clipRect.
     */
    private RectF drawRect = new RectF();
    /**
     * Image size in pixels with origin 0,0. It stays null until initImage or setImageSize is
     * called, and every size limit divides by its width or height.
     */
    private Rect imageRect = null;
    /**
     * Current crop in view coordinates. When a ratio is applied, the target is written here at
     * once, and only the painted frame lags behind.
     */
    private RectF clipRect = new RectF();
    /**
     * The image as it appears in the view. Moves, drags and zooms are all kept inside this
     * rectangle.
     */
    private RectF imageBounds = new RectF();
    /**
     * Becomes true only after a touch travels more than 10 px from its start, so small jitters do
     * not move the crop.
     */
    private boolean moving = false;
    private PointF lastTouchPoint = null;
    /**
     * Aspect ratio parts for the crop. Zero in either part means a free crop; any other pair fixes
     * width:height to rateX:rateY.
     */
    private float rateX = 0.0f;
    private float rateY = 0.0f;
    /**
     * Whether the four edge handles are placed on the crop, or parked off screen at -1000 by
     * updateHandles.
     */
    private boolean showEdgeHandles = true;
    private double startDistance = 0.0d;
    private double currentDistance = 0.0d;
    /**
     * Pinch gain. The scale is 1 + (currentDistance - startDistance) * 0.002, so spreading the
     * fingers 250 px further apart than at the start gives 1.5, and pinching them 250 px closer
     * gives 0.5.
     */
    private double zoomFactor = 0.0020000000949949026d;
    /**
     * The crop as it was when the pinch began. Each zoom scales this rectangle, not the current
     * one, so the scale stays relative to the pinch start.
     */
    private RectF zoomStartRect = new RectF();
    /**
     * Inset of the image from the view edges. It is set to 18 dp only when XML attributes are
     * present, and is 0 otherwise.
     */
    private int padding = 0;
    // 0: idle, 1: moving, 2: zooming, 3: locked because the image is below the minimum clip size
    private int mode = 0;
    /**
     * Id of the pointer that drives a move, or -1 when none has been chosen yet.
     */
    private int activePointerId = -1;
    private boolean clipEnabled = true;
    /**
     * Smallest crop side, in image pixels. The constructor adds two line strokes to it and
     * setRealRate scales it; mode 3 is entered when the image is not larger than it.
     */
    private int minClipSize = 100;
    private RectF animSrcRect = new RectF();
    private RectF animDstRect = new RectF();
    /**
     * Animation length in milliseconds. computeAnimationStep replaces it according to how far the
     * crop size changes.
     */
    private long animDuration = 300;
    private boolean animating = false;
    private long animStartTime = -1;
    /**
     * Per-millisecond change of left, right, top and bottom, in that order, which onDraw
     * multiplies by the elapsed time.
     */
    private float[] animStep = new float[4];
    private ImageView imageView;
    private ProgressListener stateListener;
    private int viewWidth;
    private int viewHeight;
    private float realRate;

    public EditCutView(Context context) {
        this(context, null);
    }

    public EditCutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // In the layout editor preview nothing is set up; onDraw and onSizeChanged check the same
        // flag, so the unset handles are never touched.
        if (!isInEditMode()) {
            if (attrs == null) {
                // Default drawables when the view is built in code. In this path the padding stays
                // 0.
                setDrawableResources(2130837534, 2130837533, 2130837536);
            } else {
                TypedArray arr = context.obtainStyledAttributes(attrs, R.styleable.IMGEditClipView);
                // Styled attribute 0 supplies the corner drawable, 2 the top and bottom drawable
                // and 1 the side drawable, matching the parameter order of setDrawableResources.
                setDrawableResources(arr.getResourceId(0, 2130838043), arr.getResourceId(2, 2130837532), arr.getResourceId(1, 2130837535));
                this.padding = ScreenUtils.dpToPx(18.0f);
                arr.recycle();
            }
            ((Activity) context).getLayoutInflater().inflate(R.layout.album_img_edit_clip_view, this, true);
            this.handles[0] = (ImageView) findViewById(R.id.top_left);
            this.handles[1] = (ImageView) findViewById(R.id.top_right);
            this.handles[2] = (ImageView) findViewById(R.id.bottom_right);
            this.handles[3] = (ImageView) findViewById(R.id.bottom_left);
            this.handles[4] = (ImageView) findViewById(R.id.top);
            this.handles[5] = (ImageView) findViewById(R.id.right);
            this.handles[6] = (ImageView) findViewById(R.id.bottom);
            this.handles[7] = (ImageView) findViewById(R.id.left);
            // Corners 0-3 get the corner image, 4 and 6 the top/bottom image, and 5 and 7 the side
            // image. Every handle sends its touches to onTouch rather than onTouchEvent.
            for (int i = 0; i < this.handles.length; i++) {
                if (i < 4) {
                    this.handles[i].setImageDrawable(this.cornerDrawable);
                } else {
                    if (i == 4 || i == 6) {
                        this.handles[i].setImageDrawable(this.topBottomDrawable);
                    } else {
                        this.handles[i].setImageDrawable(this.sideDrawable);
                    }
                }
                this.handles[i].setOnTouchListener(this);
            }
            // Despite the name, this value is the line stroke width in pixels. The minimum clip
            // size grows by two strokes, so with a 2 px stroke 100 becomes 104.
            float density = getResources().getDimension(R.dimen.lineStroke);
            this.minClipSize = (int) (this.minClipSize + 2.0f * density);
            this.borderPaint.setColor(Color.WHITE);
            this.borderPaint.setAlpha(190);
            this.borderPaint.setStyle(Paint.Style.STROKE);
            this.borderPaint.setStrokeWidth(density);
            this.gridPaint.setColor(Color.WHITE);
            this.gridPaint.setStrokeWidth(density);
            this.gridPaint.setStyle(Paint.Style.STROKE);
            this.gridPaint.setAlpha(75);
            this.maskPaint = new Paint();
            this.maskPaint.setStyle(Paint.Style.FILL);
            this.maskPaint.setColor(Color.argb(125, 0, 0, 0));
            // ViewGroups skip onDraw by default; this call lets the mask, border and grid be
            // painted.
            setWillNotDraw(false);
        }
    }

    public EditCutView(Context context, AttributeSet attrs, int defStyle) {
        this(context, attrs);
    }

    /**
     * Each drawable's bounds are set to its intrinsic size. The corner size later serves as the
     * half-size offset for every handle and as part of the minimum crop size.
     */
    private void setDrawables(Drawable top_left, Drawable right_bottom, Drawable left_bottom) {
        this.cornerDrawable = top_left;
        this.topBottomDrawable = right_bottom;
        this.sideDrawable = left_bottom;
        this.cornerDrawable.setBounds(new Rect(0, 0, this.cornerDrawable.getIntrinsicWidth(), this.cornerDrawable.getIntrinsicHeight()));
        this.topBottomDrawable.setBounds(new Rect(0, 0, this.topBottomDrawable.getIntrinsicWidth(), this.topBottomDrawable.getIntrinsicHeight()));
        this.sideDrawable.setBounds(0, 0, this.sideDrawable.getIntrinsicWidth(), this.sideDrawable.getIntrinsicHeight());
    }

    private void setDrawableResources(int top_left, int right_bottom, int left_bottom) {
        setDrawables(getResources().getDrawable(top_left), getResources().getDrawable(right_bottom), getResources().getDrawable(left_bottom));
    }

    /**
     * Stores a copy, so later edits to the caller's Rect do not change the image size used here.
     */
    private void setClipImageRect(Rect rect) {
        this.imageRect = new Rect(rect);
    }

    /**
     * Public entry point for choosing a ratio. It logs the request and delegates to applyClipRate
     * with a fixed final argument.
     */
    public void setClipRate(float rateX, float rateY, boolean fullSize) {
        Logger.debug("cuut", "setClipRate=" + rateX + "," + rateY);
        applyClipRate(rateX, rateY, fullSize, true);
    }

    /**
     * When either rate is zero the crop keeps its current rectangle and only the edge handles come
     * back, unless the view is locked. Otherwise the largest rectangle of the given ratio inside
     * the image is centred on the image, mapped to view space, and animated to. The listener
     * receives mode 0 or 3 depending on whether that rectangle exceeds minClipSize on both sides.
     */
    public void applyClipRate(float rateX, float rateY, boolean fullSize, boolean unused) {
        int shift = 1;
        // Precondition: imageRect must already exist, because the image centre and size drive
        // every step below.
        if (this.imageRect == null) {
            throw new NullPointerException("init method should be called first");
        }
        this.rateX = rateX;
        this.rateY = rateY;
        if (rateX == 0.0f || rateY == 0.0f) {
            // In the locked mode the edge handles stay hidden, and only the warning string is
            // shown through SingleToastUtil.
            if (this.mode == 3) {
                this.showEdgeHandles = false;
                SingleToastUtil.init(BoxxCam.getInstance());
                SingleToastUtil.show(BoxxCam.getInstance().getString(2131099723));
                return;
            }
            this.showEdgeHandles = true;
            updateHandles(this.clipRect);
            return;
        }
        this.showEdgeHandles = false;
        // Rates are cast to int before the ratio is computed, so only their whole parts take part.
        // For example, 1.5 and 1 become 1:1.
        Rect maxRect = computeMaxClipRect(this.imageRect, (int) rateX, (int) rateY);
        // If the ratio rectangle is too small on either side, the view locks in mode 3 and shows
        // the warning. The rectangle is still applied below.
        if (this.minClipSize < maxRect.width() && this.minClipSize < maxRect.height()) {
            this.mode = 0;
            if (this.stateListener != null) {
                this.stateListener.onProgress(0);
            }
        } else {
            this.mode = 3;
            if (this.stateListener != null) {
                this.stateListener.onProgress(3);
            }
            SingleToastUtil.init(BoxxCam.getInstance());
            SingleToastUtil.show(BoxxCam.getInstance().getString(2131099723));
        }
        Logger.debug("cuut", "maxRect" + maxRect);
        // Builds a zero-size rectangle at the image centre and insets it outward by half of
        // maxRect (shift 1) or a quarter (shift 2). For a 4000x3000 image at 1:1, maxRect is
        // 3000x3000; full size gives (500,0,3500,3000), and half size gives (1250,750,2750,2250).
        Rect rectStart = new Rect();
        rectStart.left = this.imageRect.centerX();
        rectStart.top = this.imageRect.centerY();
        rectStart.right = rectStart.left;
        rectStart.bottom = rectStart.top;
        Logger.debug("cuut", "BEFORE rectStart" + rectStart);
        if (!fullSize) {
            shift = 2;
        }
        rectStart.inset(-(maxRect.width() >> shift), -(maxRect.height() >> shift));
        // The test height*rateX > width*rateY means the image is narrower than the ratio, so the
        // crop's width is bound by the image width. Odd sizes lose a pixel to the shift: with
        // width 3001 the inset yields 0..3000, and right is then extended to 3001.
        int compare = Float.compare(this.imageRect.height() * rateX, this.imageRect.width() * rateY);
        if (!fullSize) {
            // the half-size start rect keeps its ratio and centre
        } else if (compare > 0) {
            if (rectStart.width() < this.imageRect.width()) {
                rectStart.right += this.imageRect.width() - rectStart.width();
            }
        } else if (compare < 0) {
            if (rectStart.height() < this.imageRect.height()) {
                rectStart.bottom += this.imageRect.height() - rectStart.height();
            }
        } else {
            if (rectStart.width() < this.imageRect.width()) {
                rectStart.right += this.imageRect.width() - rectStart.width();
            }
            if (rectStart.height() < this.imageRect.height()) {
                rectStart.bottom += this.imageRect.height() - rectStart.height();
            }
        }
        Logger.debug("cuut", "after rectStart" + rectStart);
        // The old crop is saved as the animation start, because clipRect is overwritten with the
        // target on the next line.
        RectF tmpRectF = new RectF();
        tmpRectF.set(this.clipRect);
        Logger.debug("cuut", "tmpRectF" + tmpRectF);
        this.clipRect.set(rectStart);
        Logger.debug("cuut", "before mMatrixSrceenImage" + this.screenMatrix);
        // rectStart is in image pixels; mapping through screenMatrix converts clipRect to the view
        // coordinates used for drawing and touch tests.
        this.screenMatrix.mapRect(this.clipRect);
        Logger.debug("cuut", "afeter mMatrixSrceenImage" + this.screenMatrix);
        startAnimation(tmpRectF, this.clipRect);
        this.gridPaint.setAlpha(75);
        invalidate();
    }

    private void startAnimation(RectF srcRectFlast, RectF dstRect) {
        this.animSrcRect.set(srcRectFlast);
        this.animDstRect.set(dstRect);
        Logger.debug("cuut", "lastRect" + srcRectFlast);
        Logger.debug("cuut", "mDstRect" + this.animDstRect);
        this.animating = true;
        this.animStartTime = System.currentTimeMillis();
        // Duration and per-millisecond steps must be ready before onDraw reads animStep on the
        // next frame.
        computeAnimationStep();
    }

    /**
     * Ends the animation so that onDraw paints clipRect directly again.
     */
    private void resetAnimation() {
        this.animating = false;
        this.animStartTime = -1;
        this.animDstRect.setEmpty();
        this.animDstRect.setEmpty();
    }

    /**
     * The duration scales with the largest size change measured against the screen width. On a
     * 1080 px screen, a width change over 540 px takes 600 ms, over 360 px 400 ms, over 270 px 300
     * ms, and otherwise 200 ms; the height change counts only for the first threshold. Nothing is
     * computed when either rectangle is empty.
     */
    private void computeAnimationStep() {
        if (this.animSrcRect != null && !this.animSrcRect.isEmpty() && this.animDstRect != null && !this.animDstRect.isEmpty()) {
            int width = ScreenUtils.getScreenWidth();
            float fDeltaW = Math.abs(this.animDstRect.width() - this.animSrcRect.width());
            float fDeltaH = Math.abs(this.animDstRect.height() - this.animSrcRect.height());
            if (fDeltaW > width / 2 || fDeltaH > width / 2) {
                this.animDuration = 600;
            } else if (fDeltaW > width / 3) {
                this.animDuration = 400;
            } else if (fDeltaW > width / 4) {
                this.animDuration = 300;
            } else {
                this.animDuration = 200;
            }
            // A left edge moving from 100 to 400 over 300 ms steps 1 px per ms.
            this.animStep[0] = (this.animDstRect.left - this.animSrcRect.left) / ((float) this.animDuration);
            this.animStep[1] = (this.animDstRect.right - this.animSrcRect.right) / ((float) this.animDuration);
            this.animStep[2] = (this.animDstRect.top - this.animSrcRect.top) / ((float) this.animDuration);
            this.animStep[3] = (this.animDstRect.bottom - this.animSrcRect.bottom) / ((float) this.animDuration);
        }
    }

    /**
     * Sets the largest centred square in the image, because the 1:1 ratio passed in gives a
     * square; for a 4000x3000 image it is (500,0,3500,3000) before mapping. It runs after
     * layoutHandles in onSizeChanged, so it replaces the full-bounds crop that layoutHandles sets.
     * It also shows the edge handles.
     */
    private void resetClipRect() {
        if (this.imageRect != null) {
            this.showEdgeHandles = true;
            Rect maxRect = computeMaxClipRect(this.imageRect, 1, 1);
            Rect rectStart = new Rect();
            rectStart.left = this.imageRect.centerX();
            rectStart.top = this.imageRect.centerY();
            rectStart.right = rectStart.left;
            rectStart.bottom = rectStart.top;
            rectStart.inset(-(maxRect.width() >> 1), -(maxRect.height() >> 1));
            this.clipRect.set(rectStart);
            this.screenMatrix.mapRect(this.clipRect);
            updateHandles(this.clipRect);
            invalidate();
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (!isInEditMode()) {
            this.maskPath.reset();
            // The outer rectangle is added counter-clockwise and the crop clockwise. Under the
            // default non-zero winding fill, the crop area therefore has winding zero and stays
            // clear, and only the image outside the crop is darkened.
            this.maskPath.addRect(this.imageBounds, Path.Direction.CCW);
            this.drawRect.setEmpty();
            if (this.animating) {
                // Linear interpolation by wall-clock time. With left going from 0 to 300 over 300
                // ms, a frame at 120 ms draws left at 120. Once time passes the duration, the
                // frame snaps to the target and the handles are placed on it.
                long elapsed = System.currentTimeMillis() - this.animStartTime;
                if (elapsed > this.animDuration) {
                    this.drawRect.set(this.animDstRect);
                    updateHandles(this.animDstRect);
                    resetAnimation();
                } else {
                    this.drawRect.left = this.animSrcRect.left + (((float) elapsed) * this.animStep[0]);
                    this.drawRect.right = this.animSrcRect.right + (((float) elapsed) * this.animStep[1]);
                    this.drawRect.top = this.animSrcRect.top + (((float) elapsed) * this.animStep[2]);
                    this.drawRect.bottom = this.animSrcRect.bottom + (((float) elapsed) * this.animStep[3]);
                    updateHandles(this.drawRect);
                }
            } else {
                this.drawRect.set(this.clipRect);
            }
            this.maskPath.addRect(this.drawRect, Path.Direction.CW);
            float left = this.drawRect.left;
            float right = this.drawRect.right;
            float top = this.drawRect.top;
            float bottom = this.drawRect.bottom;
            canvas.drawPath(this.maskPath, this.maskPaint);
            canvas.drawRect(this.drawRect, this.borderPaint);
            // Four lines split the crop into thirds in each direction.
            canvas.drawLine(left + ((right - left) / 3.0f), top, left + ((right - left) / 3.0f), bottom, this.gridPaint);
            canvas.drawLine(left + (((right - left) / 3.0f) * 2.0f), top, left + (((right - left) / 3.0f) * 2.0f), bottom, this.gridPaint);
            canvas.drawLine(left, top + ((bottom - top) / 3.0f), right, top + ((bottom - top) / 3.0f), this.gridPaint);
            canvas.drawLine(left, top + (((bottom - top) / 3.0f) * 2.0f), right, top + (((bottom - top) / 3.0f) * 2.0f), this.gridPaint);
            if (this.animating) {
                // Requests another frame so the animation keeps advancing until it finishes.
                invalidate();
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean handled = true;
        MotionEventHelper helper = new MotionEventHelper(event);
        if (this.mode != 3) {
            switch (helper.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    this.lastTouchPoint = helper.getFirstPointerPosition();
                    // Starting a move only needs the finger inside the crop or within one
                    // corner-drawable height of it. Otherwise the touch is dropped and the view
                    // goes idle.
                    if (isPointNearRect(this.lastTouchPoint.x, this.lastTouchPoint.y, this.clipRect)) {
                        this.mode = 1;
                        if (this.stateListener != null) {
                            this.stateListener.onProgress(1);
                        }
                        this.gridPaint.setAlpha(75);
                        invalidate();
                    } else {
                        this.lastTouchPoint = null;
                        this.mode = 0;
                        if (this.stateListener != null) {
                            this.stateListener.onProgress(0);
                        }
                    }
                    break;
                case MotionEvent.ACTION_UP:
                    // Lifting the last finger clears the pointer id and the moving flag, so the
                    // next gesture must pass the 10 px slop again.
                    this.mode = 0;
                    if (this.stateListener != null) {
                        this.stateListener.onProgress(0);
                    }
                    this.activePointerId = -1;
                    this.moving = false;
                    invalidate();
                    break;
                case MotionEvent.ACTION_MOVE:
                    if (this.mode == 1) {
                        if (this.lastTouchPoint != null) {
                            int pointerIndex;
                            // The pointer is chosen by its remembered id. Without one, the first
                            // of pointers 0 and 1 that lies inside the crop is used; if none does,
                            // the event is not handled.
                            if (this.activePointerId != -1) {
                                pointerIndex = event.findPointerIndex(this.activePointerId);
                            } else if (helper.getPointerCount() > 1) {
                                PointF firstPoint = helper.getPointerPosition(0);
                                PointF secondPoint = helper.getPointerPosition(1);
                                boolean firstInside = this.clipRect.contains(firstPoint.x, firstPoint.y);
                                boolean secondInside = this.clipRect.contains(secondPoint.x, secondPoint.y);
                                if (firstInside) {
                                    pointerIndex = 0;
                                } else if (secondInside) {
                                    pointerIndex = 1;
                                } else {
                                    pointerIndex = -1;
                                }
                            } else {
                                PointF firstPoint = helper.getPointerPosition(0);
                                if (this.clipRect.contains(firstPoint.x, firstPoint.y)) {
                                    pointerIndex = 0;
                                } else {
                                    pointerIndex = -1;
                                }
                            }
                            if (pointerIndex < 0) {
                                handled = false;
                                break;
                            }
                            PointF point = helper.getPointerPosition(pointerIndex);
                            if (this.moving) {
                                // Deltas are truncated to whole pixels. If the moved crop still
                                // fits in imageBounds, every handle shifts by the same amount.
                                // Otherwise each axis is pushed back against the nearest bound
                                // with the size kept, and the handles are laid out again from the
                                // rectangle.
                                int dx = (int) (point.x - this.lastTouchPoint.x);
                                int dy = (int) (point.y - this.lastTouchPoint.y);
                                this.clipRect.offset((float) dx, (float) dy);
                                if (this.imageBounds.contains(this.clipRect)) {
                                    int index = 0;
                                    while (index != this.handles.length) {
                                        ImageView handle = this.handles[index];
                                        handle.layout(handle.getLeft() + dx, handle.getTop() + dy, handle.getRight() + dx, handle.getBottom() + dy);
                                        index++;
                                    }
                                } else {
                                    float left = this.clipRect.left;
                                    float top = this.clipRect.top;
                                    float right = this.clipRect.right;
                                    float bottom = this.clipRect.bottom;
                                    // For example, with imageBounds.left 18 and the crop left edge
                                    // at 20, a move of -5 gives 15. The left edge becomes 18 and
                                    // the right edge 18 plus the unchanged width.
                                    if (this.clipRect.left < this.imageBounds.left) {
                                        left = this.imageBounds.left;
                                        right = left + this.clipRect.width();
                                    } else if (this.clipRect.right > this.imageBounds.right) {
                                        right = this.imageBounds.right;
                                        left = right - this.clipRect.width();
                                    }
                                    if (this.clipRect.top < this.imageBounds.top) {
                                        top = this.imageBounds.top;
                                        bottom = top + this.clipRect.height();
                                    } else if (this.clipRect.bottom > this.imageBounds.bottom) {
                                        bottom = this.imageBounds.bottom;
                                        top = bottom - this.clipRect.height();
                                    }
                                    new RectF(left, top, right, bottom);
                                    this.clipRect.left = left;
                                    this.clipRect.top = top;
                                    this.clipRect.right = right;
                                    this.clipRect.bottom = bottom;
                                    updateHandles(this.clipRect);
                                }
                                invalidate();
                                this.lastTouchPoint = point;
                            } else if (distance(this.lastTouchPoint, point) > 10.0d) {
                                this.lastTouchPoint = point;
                                this.moving = true;
                                if (this.activePointerId == -1) {
                                    this.activePointerId = helper.getPointerId(pointerIndex);
                                }
                            }
                        }
                    } else if (this.mode == 2) {
                        // Pinch scaling always uses pointers 0 and 1 and scales zoomStartRect, so
                        // the crop follows the total finger spread since the pinch began.
                        this.moving = false;
                        helper.getPointerCount();
                        this.currentDistance = distance(helper.getPointerPosition(0), helper.getPointerPosition(1));
                        zoomClipRect((this.currentDistance - this.startDistance) * this.zoomFactor + 1.0d);
                        invalidate();
                    }
                    break;
                case MotionEvent.ACTION_POINTER_DOWN: {
                    PointF firstPoint = helper.getPointerPosition(0);
                    PointF secondPoint = helper.getPointerPosition(1);
                    // Both of the first two fingers inside the crop start a pinch, and their
                    // spacing and the crop at that moment are saved. Otherwise the first finger
                    // near the crop takes over moving, and if neither is near the view goes idle.
                    if (this.clipRect.contains(firstPoint.x, firstPoint.y) && this.clipRect.contains(secondPoint.x, secondPoint.y)) {
                        this.mode = 2;
                        if (this.stateListener != null) {
                            this.stateListener.onProgress(2);
                        }
                        this.startDistance = distance(firstPoint, secondPoint);
                        this.zoomStartRect.set(this.clipRect);
                    } else if (isPointNearRect(firstPoint.x, firstPoint.y, this.clipRect)) {
                        this.mode = 1;
                        if (this.stateListener != null) {
                            this.stateListener.onProgress(1);
                        }
                        this.activePointerId = event.getPointerId(0);
                    } else if (isPointNearRect(secondPoint.x, secondPoint.y, this.clipRect)) {
                        this.mode = 1;
                        if (this.stateListener != null) {
                            this.stateListener.onProgress(1);
                        }
                        this.activePointerId = event.getPointerId(1);
                    } else {
                        this.mode = 0;
                        if (this.stateListener != null) {
                            this.stateListener.onProgress(0);
                        }
                        this.activePointerId = -1;
                    }
                    break;
                }
                case MotionEvent.ACTION_POINTER_UP: {
                    // This checks pointers 0 and 1 as they stand in this event. The first of them
                    // inside the crop keeps the move going under its id; if neither is inside, the
                    // view returns to idle.
                    PointF firstPoint = helper.getPointerPosition(0);
                    PointF secondPoint = helper.getPointerPosition(1);
                    boolean firstInside = this.clipRect.contains(firstPoint.x, firstPoint.y);
                    boolean secondInside = this.clipRect.contains(secondPoint.x, secondPoint.y);
                    if (firstInside || secondInside) {
                        this.mode = 1;
                        if (this.stateListener != null) {
                            this.stateListener.onProgress(1);
                        }
                        if (firstInside) {
                            this.activePointerId = event.getPointerId(0);
                        } else {
                            this.activePointerId = event.getPointerId(1);
                        }
                    } else {
                        this.mode = 0;
                        if (this.stateListener != null) {
                            this.stateListener.onProgress(0);
                        }
                        this.activePointerId = -1;
                    }
                    break;
                }
                default:
                    break;
            }
        }
        return handled;
    }

    @Override
    protected void onSizeChanged(int width, int height, int oldWidth, int oldHeight) {
        super.onSizeChanged(width, height, oldWidth, oldHeight);
        if (!isInEditMode()) {
            // The size is stored first, because layoutHandles builds the padded target rectangle
            // from viewWidth and viewHeight. A zero size skips the layout.
            this.viewWidth = width;
            this.viewHeight = height;
            if (width != 0 && height != 0) {
                layoutHandles();
                resetClipRect();
            }
        }
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // In the locked mode handle touches are consumed without any effect.
        if (this.mode == 3) {
            return true;
        }
        MotionEventHelper helper = new MotionEventHelper(motionEvent);
        int pointerIndex = helper.getActionIndex();
        int pointerId = helper.getPointerId(pointerIndex);
        switch (helper.getActionMasked()) {
            case MotionEvent.ACTION_DOWN:
                // A press and a release each start an animation resource on the touched handle.
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), 2131034121));
                this.handleTouchPoint.set(helper.getFirstPointerPosition());
                this.gridPaint.setAlpha(75);
                return true;
            case MotionEvent.ACTION_POINTER_UP:
                break;
            case MotionEvent.ACTION_UP:
                view.startAnimation(AnimationUtils.loadAnimation(getContext(), 2131034122));
                this.handleDragging = false;
                return true;
            case MotionEvent.ACTION_MOVE:
                // Drag deltas are taken from the fixed handleTouchPoint. Because the handle is
                // laid out again under the finger after each drag, the offset in handle
                // coordinates is the movement since the last layout. The first move past 10 px
                // only arms dragging.
                PointF point = helper.getFirstPointerPosition();
                if (this.handleDragging) {
                    dragHandle(view, (int) (point.x - this.handleTouchPoint.x), (int) (point.y - this.handleTouchPoint.y));
                    invalidate();
                    break;
                }
                if (distance(this.handleTouchPoint, point) > 10.0d) {
                    this.handleTouchPoint.set(point);
                    this.handleDragging = true;
                }
                break;
            default:
                return true;
        }
        // Reached only for pointer-up and move events. With more than one finger down, dragging
        // stops when the action's pointer has id 0.
        if (helper.getPointerCount() > 1 && pointerId == 0) {
            this.handleDragging = false;
        }
        return true;
    }

    /**
     * Fits imageRect into the view, inset by padding and centred, then places the handles 1 px
     * inside the fitted bounds. Finally it resets clipRect to the whole image. For a 4000x3000
     * image in a 1080x1500 view with 18 px padding, the scale is 1044/4000 = 0.261. The image is
     * 783 px tall, and imageBounds is (18, 358.5, 1062, 1141.5).
     */
    private void layoutHandles() {
        int i = 0;
        int k = 0;
        if (this.imageRect != null) {
            RectF imageRectF = new RectF(this.imageRect);
            RectF viewRectF = new RectF(this.padding, this.padding, (float) (this.viewWidth - this.padding), (float) (this.viewHeight - this.padding));
            this.screenMatrix.reset();
            this.screenMatrix.setRectToRect(imageRectF, viewRectF, Matrix.ScaleToFit.CENTER);
            this.screenMatrix.mapRect(this.imageBounds, imageRectF);
            Rect handleRect = new Rect();
            // Eight x,y pairs: the four corners clockwise from top-left, then the midpoints of the
            // top, right, bottom and left edges, matching the handle slots.
            float[] points = new float[16];
            // Every handle, edge ones included, gets a box the size of the corner drawable centred
            // on its point.
            int offsetW = this.cornerDrawable.getIntrinsicWidth() >> 1;
            int offsetH = this.cornerDrawable.getIntrinsicHeight() >> 1;
            points[0] = this.imageBounds.left + 1.0f;
            points[1] = this.imageBounds.top + 1.0f;
            points[2] = this.imageBounds.right - 1.0f;
            points[3] = this.imageBounds.top + 1.0f;
            points[4] = this.imageBounds.right - 1.0f;
            points[5] = this.imageBounds.bottom - 1.0f;
            points[6] = this.imageBounds.left + 1.0f;
            points[7] = this.imageBounds.bottom - 1.0f;
            // All eight handles are placed only when both rates are zero.
            if (this.rateX == 0.0f && this.rateY == 0.0f) {
                points[8] = this.imageBounds.left + ((this.imageBounds.right - this.imageBounds.left) / 2.0f);
                points[9] = this.imageBounds.top + 1.0f;
                points[10] = this.imageBounds.right - 1.0f;
                points[11] = this.imageBounds.top + ((this.imageBounds.bottom - this.imageBounds.top) / 2.0f);
                points[12] = this.imageBounds.left + ((this.imageBounds.right - this.imageBounds.left) / 2.0f);
                points[13] = this.imageBounds.bottom - 1.0f;
                points[14] = this.imageBounds.left + 1.0f;
                points[15] = this.imageBounds.top + ((this.imageBounds.bottom - this.imageBounds.top) / 2.0f);
                for (int m = 0; m < points.length; m += 2) {
                    if (k == this.handles.length) {
                        break;
                    }
                    handleRect.left = (int) points[m];
                    handleRect.top = (int) points[m + 1];
                    handleRect.right = handleRect.left;
                    handleRect.bottom = handleRect.top;
                    handleRect.inset(-offsetW, -offsetH);
                    this.handles[k].layout(handleRect.left, handleRect.top, handleRect.right, handleRect.bottom);
                    handleRect.setEmpty();
                    k++;
                }
            } else {
                // Half of the array is eight values, so m runs over 0, 2, 4 and 6 and only the
                // four corners are placed.
                for (int m = 0; m < points.length / 2; m += 2) {
                    if (i == this.handles.length) {
                        break;
                    }
                    handleRect.left = (int) points[m];
                    handleRect.top = (int) points[m + 1];
                    handleRect.right = handleRect.left;
                    handleRect.bottom = handleRect.top;
                    handleRect.inset(-offsetW, -offsetH);
                    this.handles[i].layout(handleRect.left, handleRect.top, handleRect.right, handleRect.bottom);
                    handleRect.setEmpty();
                    i++;
                }
                // edge handles are moved off screen while a fixed ratio is active
                for (int m = 4; m < this.handles.length; m++) {
                    this.handles[m].layout(-1000, -1000, -1000, -1000);
                }
            }
            syncClipRectToBounds();
            invalidate();
        }
    }

    private void syncClipRectToBounds() {
        this.clipRect.set(this.imageBounds);
    }

    /**
     * Places the handles on any rectangle without the 1 px inset used by layoutHandles. Whether
     * the edge handles are shown depends on showEdgeHandles, not on the rates. It is called on
     * every move, drag, zoom and animation frame.
     */
    private void updateHandles(RectF rect) {
        int i = 0;
        int k = 0;
        Rect handleRect = new Rect();
        float[] points = new float[16];
        int offsetW = this.cornerDrawable.getIntrinsicWidth() >> 1;
        int offsetH = this.cornerDrawable.getIntrinsicHeight() >> 1;
        points[0] = rect.left;
        points[1] = rect.top;
        points[2] = rect.right;
        points[3] = rect.top;
        points[4] = rect.right;
        points[5] = rect.bottom;
        points[6] = rect.left;
        points[7] = rect.bottom;
        if (this.showEdgeHandles) {
            points[8] = rect.left + ((rect.right - rect.left) / 2.0f);
            points[9] = rect.top;
            points[10] = rect.right;
            points[11] = rect.top + ((rect.bottom - rect.top) / 2.0f);
            points[12] = rect.left + ((rect.right - rect.left) / 2.0f);
            points[13] = rect.bottom;
            points[14] = rect.left;
            points[15] = rect.top + ((rect.bottom - rect.top) / 2.0f);
            for (int m = 0; m < points.length; m += 2) {
                if (k == this.handles.length) {
                    break;
                }
                handleRect.left = (int) points[m];
                handleRect.top = (int) points[m + 1];
                handleRect.right = handleRect.left;
                handleRect.bottom = handleRect.top;
                handleRect.inset(-offsetW, -offsetH);
                this.handles[k].layout(handleRect.left, handleRect.top, handleRect.right, handleRect.bottom);
                handleRect.setEmpty();
                k++;
            }
            return;
        }
        for (int m = 0; m < points.length / 2; m += 2) {
            if (i == this.handles.length) {
                break;
            }
            handleRect.left = (int) points[m];
            handleRect.top = (int) points[m + 1];
            handleRect.right = handleRect.left;
            handleRect.bottom = handleRect.top;
            handleRect.inset(-offsetW, -offsetH);
            this.handles[i].layout(handleRect.left, handleRect.top, handleRect.right, handleRect.bottom);
            handleRect.setEmpty();
            i++;
        }
        for (int m = 4; m < this.handles.length; m++) {
            this.handles[m].layout(-1000, -1000, -1000, -1000);
        }
    }

    /**
     * Growing is capped so that the rectangle, scaled about the fixed centre of zoomStartRect,
     * stays inside imageBounds. For example, with centre x 500, bounds 18..1062 and width 400,
     * spaceX is 482 and the cap from x is 2.41. Shrinking is floored at a minimum box, and if the
     * floor is hit the warning is shown. The crop changes only when the result differs from the
     * current one.
     */
    private void zoomClipRect(double scale) {
        RectF target = new RectF();
        if (scale > 1.0d) {
            float centerX = this.zoomStartRect.centerX();
            float centerY = this.zoomStartRect.centerY();
            float spaceX = Math.min(centerX - this.imageBounds.left, this.imageBounds.right - centerX);
            float spaceY = Math.min(centerY - this.imageBounds.top, this.imageBounds.bottom - centerY);
            double maxScale = Math.min((double) (spaceX * 2.0f / this.zoomStartRect.width()), (double) (spaceY * 2.0f / this.zoomStartRect.height()));
            if (scale > maxScale) {
                scale = maxScale;
            }
        } else {
            float handleWidth = (float) (this.cornerDrawable.getIntrinsicWidth() * 2);
            float handleHeight = (float) (this.cornerDrawable.getIntrinsicHeight() * 2);
            // minClipSize converted to view pixels. A 1044 px wide fit of a 4000 px image turns
            // 104 into about 27 px, so the twice-corner-drawable minimum usually wins.
            float limitWidth = (this.imageBounds.right - this.imageBounds.left) * this.minClipSize / (this.imageRect.right - this.imageRect.left);
            float limitHeight = (this.imageBounds.bottom - this.imageBounds.top) * this.minClipSize / (this.imageRect.bottom - this.imageRect.top);
            float minWidth = Math.max(limitWidth, handleWidth);
            float minHeight = Math.max(limitHeight, handleHeight);
            // With a ratio, the minimum box is stretched along one side to match it. For a taller
            // ratio the height follows the width, and otherwise the width follows the height.
            if (this.rateX != 0.0f && this.rateY != 0.0f) {
                if ((this.rateY / this.rateX) > 1.0f) {
                    minHeight = this.rateY / this.rateX * minWidth;
                } else {
                    minWidth = this.rateX / this.rateY * minHeight;
                }
            }
            double scaledWidth = this.zoomStartRect.width() * scale;
            double scaledHeight = this.zoomStartRect.height() * scale;
            // Below the minimum, the scale is raised until the limiting side just reaches its
            // floor. That side is the height when the start rectangle is narrower than the minimum
            // box, and the width otherwise.
            if (scaledWidth < minWidth || scaledHeight < minHeight) {
                double aspect = this.zoomStartRect.width() / this.zoomStartRect.height();
                SingleToastUtil.init(BoxxCam.getInstance());
                SingleToastUtil.show(BoxxCam.getInstance().getString(2131099723));
                if (aspect < minWidth / minHeight) {
                    scale = minHeight / this.zoomStartRect.height();
                } else {
                    scale = minWidth / this.zoomStartRect.width();
                }
            }
        }
        float halfWidth = (float) (this.zoomStartRect.width() * scale / 2.0d);
        float halfHeight = (float) (this.zoomStartRect.height() * scale / 2.0d);
        target.left = this.zoomStartRect.centerX();
        target.top = this.zoomStartRect.centerY();
        target.right = target.left;
        target.bottom = target.top;
        target.inset(-halfWidth, -halfHeight);
        if (!this.clipRect.equals(target)) {
            this.clipRect.set(target);
            updateHandles(this.clipRect);
        }
    }

    /**
     * Resizes the crop from one handle by the given delta, in three steps. First the delta is cut
     * so the dragged edges stop at imageBounds. Next it is shaped by the ratio rules. Last it is
     * applied to a copy, and sides are raised to the minimum size. Handles are laid out again only
     * when the rectangle changed.
     */
    private void dragHandle(View handle, float deltaX, float deltaY) {
        int limited = 0;
        RectF newRect = new RectF(this.clipRect);
        // The minimum size from the handles is a corner drawable plus an edge drawable, so the
        // handles cannot overlap. With a ratio set, the smaller of the two is rescaled to match
        // the ratio.
        float handleWidth = (float) (this.cornerDrawable.getIntrinsicWidth() + this.topBottomDrawable.getIntrinsicWidth());
        float handleHeight = (float) (this.cornerDrawable.getIntrinsicHeight() + this.sideDrawable.getIntrinsicHeight());
        if (this.rateX != 0.0f && this.rateY != 0.0f) {
            if (handleWidth > handleHeight) {
                handleHeight = handleWidth * (this.rateY / this.rateX);
            } else {
                handleWidth = handleHeight * (this.rateX / this.rateY);
            }
        }
        float limitWidth = (((float) this.minClipSize) * (this.imageBounds.right - this.imageBounds.left)) / (this.imageRect.right - this.imageRect.left);
        float limitHeight = (((float) this.minClipSize) * (this.imageBounds.bottom - this.imageBounds.top)) / (this.imageRect.bottom - this.imageRect.top);
        float minWidth = Math.max(limitWidth, handleWidth);
        float minHeight = Math.max(limitHeight, handleHeight);
        if (!(this.rateX == 0.0f || this.rateY == 0.0f)) {
            if ((this.rateY / this.rateX) > 1.0f) {
                minHeight = (this.rateY / this.rateX) * minWidth;
            } else {
                minWidth = (this.rateX / this.rateY) * minHeight;
            }
        }
        // keep the dragged edges inside the image bounds
        if (handle == this.handles[0]) {
            // The bound test keeps a 1 px margin, but the clamped delta brings the edge exactly
            // onto the bound.
            if (newRect.left + deltaX < this.imageBounds.left + 1.0f) {
                deltaX = this.imageBounds.left - this.clipRect.left;
            }
            if (this.clipRect.top + deltaY < this.imageBounds.top + 1.0f) {
                deltaY = this.imageBounds.top - this.clipRect.top;
            }
        } else if (handle == this.handles[1]) {
            if (newRect.right + deltaX > this.imageBounds.right - 1.0f) {
                deltaX = this.imageBounds.right - this.clipRect.right;
            }
            if (this.clipRect.top + deltaY < this.imageBounds.top + 1.0f) {
                deltaY = this.imageBounds.top - this.clipRect.top;
            }
        } else if (handle == this.handles[2]) {
            if (newRect.right + deltaX > this.imageBounds.right - 1.0f) {
                deltaX = this.imageBounds.right - this.clipRect.right;
            }
            if (newRect.bottom + deltaY > this.imageBounds.bottom - 1.0f) {
                deltaY = this.imageBounds.bottom - this.clipRect.bottom;
            }
        } else if (handle == this.handles[3]) {
            if (newRect.left + deltaX < this.imageBounds.left + 1.0f) {
                deltaX = this.imageBounds.left - this.clipRect.left;
            }
            if (newRect.bottom + deltaY > this.imageBounds.bottom - 1.0f) {
                deltaY = this.imageBounds.bottom - this.clipRect.bottom;
            }
        } else if (handle == this.handles[4]) {
            if (newRect.top + deltaY < this.imageBounds.top + 1.0f) {
                deltaY = this.imageBounds.top - this.clipRect.top;
            }
        } else if (handle == this.handles[5]) {
            if (newRect.right + deltaX > this.imageBounds.right - 1.0f) {
                deltaX = this.imageBounds.right - this.clipRect.right;
            }
        } else if (handle == this.handles[6]) {
            if (newRect.bottom + deltaY > this.imageBounds.bottom - 1.0f) {
                deltaY = this.imageBounds.bottom - this.clipRect.bottom;
            }
        } else if (handle == this.handles[7] && newRect.left + deltaX < this.imageBounds.left + 1.0f) {
            deltaX = this.imageBounds.left - this.clipRect.left;
        }
        // with a fixed ratio only the diagonal corners may follow the drag, scaled to the ratio
        if (this.rateX == 0.0f || this.rateY == 0.0f) {
            if (deltaY != 0.0f) {
                if (handle == this.handles[4] || handle == this.handles[6]) {
                    deltaX = 0.0f;
                }
            } else if (deltaX != 0.0f && (handle == this.handles[5] || handle == this.handles[7])) {
                deltaY = 0.0f;
            }
        } else if ((deltaX > 0.0f && deltaY > 0.0f) || (deltaX < 0.0f && deltaY < 0.0f)) {
            if (handle == this.handles[0] || handle == this.handles[2]) {
                if (Math.abs(deltaX / deltaY) > Math.abs(this.rateX / this.rateY)) {
                    deltaX = (this.rateX / this.rateY) * deltaY;
                } else {
                    deltaY = (this.rateY / this.rateX) * deltaX;
                }
            } else {
                deltaY = 0.0f;
                deltaX = 0.0f;
            }
        } else if ((deltaX >= 0.0f || deltaY <= 0.0f) && (deltaX <= 0.0f || deltaY >= 0.0f)) {
            deltaY = 0.0f;
            deltaX = 0.0f;
        } else if (handle == this.handles[1] || handle == this.handles[3]) {
            // Top-right and bottom-left need opposite signs, and keep each delta's own sign. At
            // 4:3 with dx 30 and dy -30, the test 1 > 1.33 fails, so dy becomes -0.75 * 30 =
            // -22.5.
            if (Math.abs(deltaX / deltaY) > Math.abs(this.rateX / this.rateY)) {
                deltaX = (this.rateX / this.rateY) * ((float) (deltaX > 0.0f ? 1 : -1)) * Math.abs(deltaY);
            } else {
                deltaY = (this.rateY / this.rateX) * ((float) (deltaY > 0.0f ? 1 : -1)) * Math.abs(deltaX);
            }
        } else {
            deltaY = 0.0f;
            deltaX = 0.0f;
        }
        if (!(deltaX == 0.0f && deltaY == 0.0f)) {
            if (handle == this.handles[0]) {
                newRect.left += deltaX;
                newRect.top += deltaY;
                // In free mode each side below its minimum is reset separately, anchored at the
                // opposite edge. With a ratio, any shortfall resets both sides to the minimum box,
                // keeping the ratio.
                if (this.rateX == 0.0f && this.rateY == 0.0f) {
                    if (newRect.width() < minWidth) {
                        newRect.left = newRect.right - minWidth;
                        limited = 1;
                    }
                    if (newRect.height() < minHeight) {
                        newRect.top = newRect.bottom - minHeight;
                        limited = 1;
                    }
                } else if (newRect.width() < minWidth || newRect.height() < minHeight) {
                    newRect.left = newRect.right - minWidth;
                    newRect.top = newRect.bottom - minHeight;
                    limited = 1;
                }
            } else if (handle == this.handles[1]) {
                newRect.right += deltaX;
                newRect.top += deltaY;
                if (this.rateX == 0.0f && this.rateY == 0.0f) {
                    if (newRect.width() < minWidth) {
                        newRect.right = newRect.left + minWidth;
                        limited = 1;
                    }
                    if (newRect.height() < minHeight) {
                        newRect.top = newRect.bottom - minHeight;
                        limited = 1;
                    }
                } else if (newRect.width() < minWidth || newRect.height() < minHeight) {
                    newRect.right = newRect.left + minWidth;
                    newRect.top = newRect.bottom - minHeight;
                    limited = 1;
                }
            } else if (handle == this.handles[2]) {
                newRect.right += deltaX;
                newRect.bottom += deltaY;
                if (this.rateX == 0.0f && this.rateY == 0.0f) {
                    if (newRect.width() < minWidth) {
                        newRect.right = newRect.left + minWidth;
                        limited = 1;
                    }
                    if (newRect.height() < minHeight) {
                        newRect.bottom = newRect.top + minHeight;
                        limited = 1;
                    }
                } else if (newRect.width() < minWidth || newRect.height() < minHeight) {
                    newRect.right = newRect.left + minWidth;
                    newRect.bottom = newRect.top + minHeight;
                    limited = 1;
                }
            } else if (handle == this.handles[3]) {
                newRect.left += deltaX;
                newRect.bottom += deltaY;
                if (this.rateX == 0.0f && this.rateY == 0.0f) {
                    if (newRect.width() < minWidth) {
                        newRect.left = newRect.right - minWidth;
                        limited = 1;
                    }
                    if (newRect.height() < minHeight) {
                        newRect.bottom = newRect.top + minHeight;
                        limited = 1;
                    }
                } else if (newRect.width() < minWidth || newRect.height() < minHeight) {
                    newRect.left = newRect.right - minWidth;
                    newRect.bottom = newRect.top + minHeight;
                    limited = 1;
                }
            } else if (handle == this.handles[4]) {
                newRect.top += deltaY;
                if (this.rateX == 0.0f && this.rateY == 0.0f && newRect.height() < minHeight) {
                    newRect.top = newRect.bottom - minHeight;
                    limited = 1;
                }
            } else if (handle == this.handles[5]) {
                newRect.right += deltaX;
                if (this.rateX == 0.0f && this.rateY == 0.0f && newRect.width() < minWidth) {
                    newRect.right = newRect.left + minWidth;
                    limited = 1;
                }
            } else if (handle == this.handles[6]) {
                newRect.bottom += deltaY;
                if (this.rateX == 0.0f && this.rateY == 0.0f && newRect.height() < minHeight) {
                    newRect.bottom = newRect.top + minHeight;
                    limited = 1;
                }
            } else if (handle == this.handles[7]) {
                newRect.left += deltaX;
                if (this.rateX == 0.0f && this.rateY == 0.0f && newRect.width() < minWidth) {
                    newRect.left = newRect.right - minWidth;
                    limited = 1;
                }
            }
            // The warning is shown whenever a minimum was enforced during this drag.
            if (limited != 0) {
                SingleToastUtil.init(BoxxCam.getInstance());
                SingleToastUtil.show(BoxxCam.getInstance().getString(2131099723));
            }
        }
        if (!this.clipRect.equals(newRect)) {
            this.clipRect.set(newRect);
            updateHandles(this.clipRect);
        }
    }

    /**
     * Returns the largest rateW:rateH rectangle, at origin 0,0, that fits inside rect. A 4000x3000
     * image (ratio 1.33) at 9:16 (ratio 0.5625) keeps the height 3000 and gets width (int)(3000 *
     * 0.5625) = 1687. The same image at 1:1 gives 3000x3000.
     */
    private Rect computeMaxClipRect(Rect rect, int rateW, int rateH) {
        float rate = ((float) rateW) / ((float) rateH);
        float rectRate = ((float) rect.width()) / ((float) rect.height());
        rateW = rect.width();
        rateH = rect.height();
        if (rectRate < rate) {
            rateH = (int) (((float) rateW) / rate);
        } else {
            rateW = (int) (((float) rateH) * rate);
        }
        Logger.debug("cuut", "imageRect:" + rect);
        Logger.debug("cuut", "maxClipRectWithRate: clipWidth--" + rateW + "--clipHeight:" + rateH);
        return new Rect(0, 0, rateW, rateH);
    }

    /**
     * Euclidean distance in pixels, used for the 10 px slop tests and for the pinch spacing.
     */
    private double distance(PointF point1, PointF point2) {
        float dx = point1.x - point2.x;
        float dy = point1.y - point2.y;
        return Math.sqrt((double) ((dx * dx) + (dy * dy)));
    }

    /**
     * Converts the crop from view coordinates back to image pixels through the inverse of
     * screenMatrix. Only left and top are clamped at zero. Each call returns a new RectF.
     */
    public RectF getRealRect() {
        Matrix mapMatrix = new Matrix();
        this.screenMatrix.invert(mapMatrix);
        new RectF();
        RectF realRect = mapRectByMatrix(mapMatrix, this.clipRect);
        if (realRect.left < 0.0f) {
            realRect.left = 0.0f;
        }
        if (realRect.top < 0.0f) {
            realRect.top = 0.0f;
        }
        return realRect;
    }

    /**
     * Returns the live crop rectangle in view coordinates, so changes made by the caller alter
     * this view's state.
     */
    public RectF getCutViewRect() {
        return this.clipRect;
    }

    /**
     * Matrices from setRectToRect only scale and translate, so their skew entries are zero, and
     * each edge becomes scale times coordinate plus translation. With a fit of scale 0.261 and
     * offset 18, the inverse maps view x 18 to 0 and 1062 to 4000.
     */
    private RectF mapRectByMatrix(Matrix mapMatrix, RectF rect) {
        float[] values = new float[9];
        mapMatrix.getValues(values);
        return new RectF(values[0] * rect.left + values[1] * rect.left + values[2] * 1.0f, values[3] * rect.top + values[4] * rect.top + values[5] * 1.0f, values[0] * rect.right + values[1] * rect.right + values[2] * 1.0f, (values[5] * 1.0f) + ((values[3] * rect.bottom) + (values[4] * rect.bottom)));
    }

    public int getmMode() {
        return this.mode;
    }

    /**
     * Sets the mode directly; unlike the internal changes, the listener is not notified.
     */
    public void setmMode(int mode) {
        this.mode = mode;
    }

    /**
     * Stores the ratio only; handles and crop are not laid out again.
     */
    private void setRates(float rateX, float rateY) {
        this.rateX = rateX;
        this.rateY = rateY;
    }

    /**
     * Records the image size and resets to a free ratio. The view locks in mode 3, with edge
     * handles hidden, unless both sides exceed minClipSize. The screen matrix and the handles are
     * built later by onSizeChanged or setImageSize. postInvalidate lets this run off the UI
     * thread.
     */
    public void initImage(int imageWidth, int imageHeight, float realRate, ImageView imageView) {
        setClipImageRect(new Rect(0, 0, imageWidth, imageHeight));
        Logger.debug("cuut", "init=" + imageWidth + "," + imageHeight);
        if (imageWidth > this.minClipSize && imageHeight > this.minClipSize) {
            this.mode = 0;
            if (this.stateListener != null) {
                this.stateListener.onProgress(0);
            }
        } else {
            this.mode = 3;
            if (this.stateListener != null) {
                this.stateListener.onProgress(3);
            }
            this.showEdgeHandles = false;
        }
        this.imageView = imageView;
        setRates(0.0f, 0.0f);
        postInvalidate();
    }

    public void setImageSize(int imageWidth, int imageHeight) {
        // Either side smaller than minClipSize locks the view. This method never clears mode 3,
        // and the layout below resets the crop to the whole image.
        if (imageWidth < this.minClipSize || imageHeight < this.minClipSize) {
            this.mode = 3;
            if (this.stateListener != null) {
                this.stateListener.onProgress(3);
            }
        }
        setClipImageRect(new Rect(0, 0, imageWidth, imageHeight));
        layoutHandles();
    }

    /**
     * A hit test against the rectangle grown on every side by the corner drawable height, with the
     * left and top edges inclusive and the right and bottom exclusive. For a crop spanning x
     * 100..300 with a 40 px drawable, x 60 is near, and x 340 is not. An empty or inverted
     * rectangle never matches.
     */
    public boolean isPointNearRect(float x, float y, RectF rect) {
        int extraPadding = this.cornerDrawable.getIntrinsicHeight();
        return rect.left < rect.right && rect.top < rect.bottom && x >= rect.left - ((float) extraPadding) && x < rect.right + ((float) extraPadding) && y >= rect.top - ((float) extraPadding) && y < rect.bottom + ((float) extraPadding);
    }

    public void setRealRate(float realRate) {
        this.realRate = realRate;
        // Multiplies the current minimum, so repeated calls compound: 104 at 0.5 becomes 52, and
        // then 26.
        this.minClipSize = (int) (((float) this.minClipSize) * realRate);
    }

    /**
     * The listener receives every mode change made inside this view as 0 idle, 1 moving, 2 zooming
     * or 3 locked.
     */
    public void setOnStateChanged(ProgressListener listener) {
        this.stateListener = listener;
    }
}
