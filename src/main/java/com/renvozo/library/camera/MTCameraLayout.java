/*
 * A ViewGroup that holds a camera preview view and a full-size cover view, and passes touch
 * gestures on to registered callbacks. The display rect arrives through onValidRectChange into
 * displayArea. commitDisplayArea records it and requests a layout, and onLayout then places the
 * preview inside that rect while every other child fills the view. MTGestureDetector feeds the on*
 * gesture methods, which call each CameraLayoutCallback and OR the boolean results. The inner
 * PreviewCover paints a color outside a moving rect, can animate that rect with a ValueAnimator,
 * and draws an icon and FPS text. Show and hide requests are deferred while the cover does not
 * exist yet or is still animating.
 */
package com.renvozo.library.camera;

import android.animation.Animator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.Rect;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.support.annotation.AnyThread;
import android.support.annotation.ColorInt;
import android.support.annotation.DrawableRes;
import android.support.annotation.InterpolatorRes;
import android.support.annotation.Keep;
import android.support.annotation.MainThread;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.Px;
import android.support.annotation.RestrictTo;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.SurfaceView;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.AnimationUtils;
import android.view.animation.Interpolator;

import com.renvozo.library.camera.nodes.NodesServer;
import com.renvozo.library.camera.nodes.observer.ValidRectObserver;
import com.renvozo.library.camera.util.CameraLogger;
import com.renvozo.library.camera.util.MTGestureDetector;

import java.util.ArrayList;
import java.util.List;

public class MTCameraLayout extends ViewGroup implements ValidRectObserver, MTGestureDetector.OnGestureListener {
    private static final String TAG = "MTCameraLayout";
    /**
     * Maps the integer keys 0 to 3 to preview ratio constants. It is filled once in the static
     * block below.
     */
    private static final SparseArray<MTCamera.PreviewRatio> ratioTypes;

    static {
        ratioTypes = new SparseArray<>();
        ratioTypes.put(0, MTCamera.PreviewRatioType.RATIO_FULL);
        ratioTypes.put(1, MTCamera.PreviewRatioType.RATIO_SQUARE);
        ratioTypes.put(2, MTCamera.PreviewRatioType.RATIO_NORMAL);
        ratioTypes.put(3, MTCamera.PreviewRatioType.RATIO_16_9);
    }

    /**
     * The area in which the camera preview view is laid out.
     */
    private final Rect displayArea = new Rect();

    /**
     * The display area as it was last committed by {@link #commitDisplayArea()}.
     * It may differ from {@link #displayArea} until the next commit.
     *
     * @see #hasDisplayAreaChanged()
     * @see #commitDisplayArea()
     */
    private final Rect appliedDisplayRect = new Rect();

    /**
     * The whole rect of this view.
     * Set on {@link #onSizeChanged(int, int, int, int)}.
     */
    private final Rect layoutRect = new Rect();

    /**
     * The rect of the previous size of this view.
     * Set on {@link #onSizeChanged(int, int, int, int)}.
     */
    private final Rect containerRect = new Rect();

    /**
     * Used only in edit mode, where onDraw fills displayArea with it as a placeholder.
     */
    private final Paint fpsPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    /**
     * Receives every gesture, layout and orientation event in insertion order.
     * addCameraLayoutCallback rejects an instance that is already present.
     */
    private List<CameraLayoutCallback> callbacks = new ArrayList<>();

    /**
     * Built in the constructor with this view as its listener. onTouchEvent feeds it, and it calls
     * back into the gesture methods below.
     */
    private MTGestureDetector gestureDetector;

    /**
     * Set by addPreviewView, or by onViewAdded when a SurfaceView or TextureView child is added.
     * onLayout places only this child inside displayArea.
     */
    private View previewView;
    /**
     * Created in onAttachedToWindow, so it is null before the first attach; every use checks for
     * null.
     */
    private PreviewCover previewCover;
    /**
     * The PreviewCover constructor reads this for its initial background and icon visibility, and
     * showCover reads it on every call.
     */
    private boolean previewCoverEnabled = true;
    /**
     * Records a show request made while previewCover is still null. onAttachedToWindow replays it,
     * and hidePreviewCover clears it.
     */
    private boolean showCoverPending;

    /**
     * Kept so that a cover created later in onAttachedToWindow gets the same animation setting.
     */
    private boolean animEnabled;
    /**
     * onSizeChanged requests a new preview layout only while this is true.
     */
    private boolean cameraOpened;
    /**
     * Gates the FPS setters and the FPS text drawn by the cover.
     */
    private boolean fpsEnabled;

    /**
     * Copied from previewSizeRect whenever onValidRectChange reports a preview size change.
     */
    private Rect textureRect = new Rect();
    /**
     * The last positive FPS values accepted while FPS display was enabled. They may be written
     * from any thread and are read in the cover's onDraw.
     */
    private long inputFps;
    private long outputFps;
    /**
     * Holds a Configuration.ORIENTATION_* value. It is replayed to each newly added orientation
     * listener.
     */
    private int activityOrientation = Configuration.ORIENTATION_PORTRAIT;
    /**
     * onConfigurationChanged reacts to orientation changes only while this is true.
     */
    private boolean autoCorrectOrientation = false;
    private List<PreviewLayoutListener> orientationListeners = new ArrayList<>();
    private NodesServer nodesServer;

    //region XML layout attributes
    private int coverIcon;
    /**
     * An icon width or height of 0 means layoutCover and onAnimationUpdate fall back to the
     * drawable's intrinsic size.
     */
    private int coverIconWidth;
    private int coverIconHeight;
    /**
     * In milliseconds. The animator receives this duration only while animation is enabled;
     * otherwise its duration stays 0.
     */
    private int coverAnimDuration;
    /**
     * Painted over the four bands outside the cover's current rect. The XML default is white.
     */
    private int surfaceCoverColor;
    /**
     * The cover's full-view background while it is showing. Its default is 0, which is
     * transparent.
     */
    private int coverBackgroundColor;
    private int coverAnimInterpolator;
    //endregion

    public MTCameraLayout(Context context) {
        this(context, null);
    }

    public MTCameraLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public MTCameraLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        // This view is passed as the listener, so detected gestures come back into the on*
        // overrides and are fanned out to the callbacks.
        gestureDetector = new MTGestureDetector(context, this);
        // Enables drawing so the edit-mode placeholder in onDraw is rendered by the layout preview
        // tool.
        if (isInEditMode()) {
            setWillNotDraw(false);
        }

        // Without attributes all these fields keep their Java defaults of zero, so even
        // surfaceCoverColor is 0 rather than white.
        if (attrs != null) {
            TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.MTCameraLayout);
            // Each setting is read under two attribute names. The second name, if present,
            // overrides the first, which in turn overrides the default.
            coverIcon = ta.getResourceId(R.styleable.MTCameraLayout_coverIcon, 0);
            coverIcon = ta.getResourceId(R.styleable.MTCameraLayout_previewCoverIcon, coverIcon);

            coverIconWidth = ta.getDimensionPixelOffset(R.styleable.MTCameraLayout_coverIconWidth, 0);
            coverIconWidth = ta.getDimensionPixelOffset(R.styleable.MTCameraLayout_previewCoverIconWidth, coverIconWidth);

            coverIconHeight = ta.getDimensionPixelOffset(R.styleable.MTCameraLayout_coverIconHeight, 0);
            coverIconHeight = ta.getDimensionPixelOffset(R.styleable.MTCameraLayout_previewCoverIconHeight, coverIconHeight);

            coverAnimDuration = ta.getInt(R.styleable.MTCameraLayout_coverAnimDuration, 0);
            coverAnimDuration = ta.getInt(R.styleable.MTCameraLayout_previewCoverAnimDuration, coverAnimDuration);

            surfaceCoverColor = ta.getColor(R.styleable.MTCameraLayout_coverColor, Color.WHITE);
            surfaceCoverColor = ta.getColor(R.styleable.MTCameraLayout_surfaceCoverColor, surfaceCoverColor);

            coverBackgroundColor = ta.getColor(R.styleable.MTCameraLayout_coverBackgroundColor, 0);
            coverBackgroundColor = ta.getColor(R.styleable.MTCameraLayout_previewCoverColor, coverBackgroundColor);

            coverAnimInterpolator = ta.getResourceId(R.styleable.MTCameraLayout_previewCoverAnimInterpolator, android.R.anim.linear_interpolator);

            // Must come after every read, because the recycled TypedArray may be reused elsewhere.
            ta.recycle();
        }
    }

    /**
     * Called from onSizeChanged with the new and old width and height, so both rects are anchored
     * at the origin. For example, a first layout at 1080x1920 gives layoutRect (0,0,1080,1920) and
     * containerRect (0,0,0,0). Callbacks receive these shared Rect instances, not copies.
     */
    private void updateLayoutRects(int l, int t, int oldL, int oldT) {
        containerRect.set(0, 0, oldL, oldT);
        layoutRect.set(0, 0, l, t);
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onLayoutChanged(this, layoutRect, containerRect);
        }
    }

    /**
     * Only stores the new rects. The preview moves on the next layout pass, which
     * commitDisplayArea requests. The cover receives the display rect here only through
     * setInitialRect, which takes effect just once.
     */
    @Override
    public void onValidRectChange(RectF mInputProcessRect, boolean isDisplayRectChange, Rect displayRect, boolean isPreviewSizeRectChange, Rect previewSizeRect) {
        if (CameraLogger.isEnabled()) {
            CameraLogger.log(TAG, "onValidRectChange,isDisplayRectChange:" + isDisplayRectChange + ",isPreviewSizeRectChange:" + isPreviewSizeRectChange);
            CameraLogger.log(TAG, "onValidRectChange,validRectF:" + mInputProcessRect + ",displayRect:" + displayRect + ",previewSizeRect:" + previewSizeRect);
        }
        if (isPreviewSizeRectChange) {
            textureRect.set(previewSizeRect);
        }

        if (isDisplayRectChange) {
            displayArea.set(displayRect);
            // After the first call, later display changes reach the cover only through
            // updatePreviewCoverRect.
            if (previewCover != null) {
                previewCover.setInitialRect(displayArea);
            }
        }

    }

    /**
     * Mirrors the gesture listener methods with a "2" suffix and adds layout and orientation
     * events. The boolean results from all callbacks are OR-ed, so any single true marks the event
     * as consumed.
     */
    public interface CameraLayoutCallback {
        boolean onTouchEvent2(MotionEvent e);

        boolean onTap2(MotionEvent e, MotionEvent e2);

        void onSingleTap2(MotionEvent e, MotionEvent e2, boolean isFingerInDisplayArea);

        boolean onFling2(MotionEvent e, MotionEvent e2, float velocityX, float velocityY);

        boolean onFlingFromBottomToTop2(MotionEvent e, MotionEvent e2, float velocityX, float velocityY);

        boolean onFlingFromTopToBottom2(MotionEvent e, MotionEvent e2, float velocityX, float velocityY);

        boolean onFlingFromLeftToRight2(MotionEvent e, MotionEvent e2, float velocityX, float velocityY);

        boolean onFlingFromRightToLeft2(MotionEvent e, MotionEvent e2, float velocityX, float velocityY);

        boolean onDoubleTap2(MotionEvent e, MotionEvent e2, MotionEvent e3);

        boolean onLongPress2(MotionEvent e);

        boolean onLongPressUp2(MotionEvent e);

        boolean onScroll2(MotionEvent e, MotionEvent e2, float distanceX, float distanceY);

        @Keep
        boolean onMajorFingerDown(MotionEvent e);

        boolean onMajorFingerUp2(MotionEvent e);

        boolean onMinorFingerDown2(MotionEvent e);

        boolean onMinorFingerUp2(MotionEvent e);

        boolean onMajorScroll2(MotionEvent e, MotionEvent e2, float distanceX, float distanceY);

        boolean onDown2(MotionEvent e);

        void onShowPress2(MotionEvent e);

        boolean onPinch2(MTGestureDetector detector);

        boolean onPinchBegin2(MTGestureDetector detector);

        void onPinchEnd2(MTGestureDetector detector);

        void onCancel2(PointF point, MotionEvent motionEvent);

        /**
         * parentRect is the view's previous size anchored at the origin, not a rect of the parent
         * view.
         */
        void onLayoutChanged(MTCameraLayout layout, Rect layoutRect, Rect parentRect);

        void onOrientationChanged(int orientation);
    }

    /**
     * Inserting at index 0 puts the preview beneath the cover, which onAttachedToWindow appends on
     * top. onViewAdded also runs for this child.
     */
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void addPreviewView(View view, ViewGroup.LayoutParams params) {
        previewView = view;
        this.addView(previewView, 0, params);
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void addCameraLayoutCallback(CameraLayoutCallback callback) {
        // contains uses equals, so registering the same callback twice has no effect.
        if (!callbacks.contains(callback)) {
            callbacks.add(callback);
        }
        // Tells a non-null callback the current orientation right away. It also resynchronizes
        // activityOrientation from resources without notifying orientation listeners.
        if (callback != null) {
            Configuration c = getResources().getConfiguration();
            callback.onOrientationChanged(c.orientation);
            activityOrientation = c.orientation;
        }
    }

    /**
     * The listener hears the current orientation immediately, even when it was already registered.
     */
    public void addOrientationListener(@NonNull PreviewLayoutListener orientationListener) {
        if (!orientationListeners.contains(orientationListener)) {
            orientationListeners.add(orientationListener);
        }
        orientationListener.onActivityOrientationChanged(activityOrientation);
    }

    @Override
    public void setNodesServer(NodesServer nodesServer) {
        this.nodesServer = nodesServer;
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void updatePreviewCoverRect(boolean isAnimInvoke) {
        if (previewCover != null) {
            long d = 0;
            if (isAnimInvoke) {
                d = previewCover.animator.getDuration();
            }
            int left = displayArea.left;
            int top = displayArea.top;
            int right = displayArea.right;
            int bottom = displayArea.bottom;
            previewCover.layoutCover(left, top, right, bottom, d);
            previewCover.invalidate();
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public boolean hasDisplayAreaChanged() {
        return !(appliedDisplayRect.equals(displayArea));
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void commitDisplayArea() {
        appliedDisplayRect.set(displayArea);
        if (previewView != null) {
            previewView.requestLayout();
        }
    }

    /**
     * Show the cover immediately.
     */
    public void showPreviewCover() {
        // Before attach the request is only remembered, and onAttachedToWindow replays it.
        if (previewCover != null) {
            previewCover.showCover();
        } else {
            showCoverPending = true;
        }
    }

    /**
     * Hide the cover immediately.
     */
    public void hidePreviewCover() {
        // Clears the pending flag first, so a cover created later does not show a request that was
        // withdrawn.
        showCoverPending = false;
        if (previewCover != null) {
            previewCover.hideCover();
        }
    }

    /**
     * Get the display area rect of camera preview.
     */
    @NonNull
    public Rect getDisplayArea() {
        // Returns the live field. Changes made by a caller affect the next layout pass.
        return displayArea;
    }

    /**
     * For a display area of (0,100,1080,1540) this returns (540,820).
     */
    public Point getDisplayAreaCenter() {
        return new Point(displayArea.centerX(), displayArea.centerY());
    }

    public int getDisplayAreaHeight() {
        return displayArea.height();
    }

    public int getDisplayAreaWidth() {
        return displayArea.width();
    }

    public int getMarginBottomOfDisplayArea() {
        // Measured against the current view height: with a height of 1920 and a bottom of 1540 the
        // margin is 380.
        return this.getHeight() - displayArea.bottom;
    }

    public int getMarginTopOfDisplayArea() {
        return displayArea.top;
    }

    public NodesServer getNodesServer() {
        return nodesServer;
    }

    @Nullable
    public View getPreviewView() {
        return previewView;
    }

    /**
     * Get the camera surface cover color of this layout.
     */
    public int getSurfaceCoverColor() {
        return surfaceCoverColor;
    }

    @Deprecated
    public Rect getTextureRect() {
        // Returns the live rect updated by onValidRectChange.
        return textureRect;
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The cover is created once per layout instance, so a re-attach reuses it. Added last, it
        // sits above the preview, and onLayout gives it the full view size.
        if (!isInEditMode() && previewCover == null) {
            previewCover = new PreviewCover(getContext(), surfaceCoverColor, coverBackgroundColor,
                    coverIcon, coverIconWidth, coverIconHeight,
                    coverAnimInterpolator, coverAnimDuration);
            ViewGroup.LayoutParams params = generateDefaultLayoutParams();
            params.height = ViewGroup.LayoutParams.MATCH_PARENT;
            params.width = ViewGroup.LayoutParams.MATCH_PARENT;
            addView(previewCover, params);
            // Replays a show request made before the cover existed.
            if (showCoverPending) {
                previewCover.showCover();
            }
            // Applies an animation setting chosen before the cover existed.
            previewCover.setCoverAnimEnabled(animEnabled);
        }
    }

    @Override
    public void onCancel(PointF point, MotionEvent motionEvent) {
        // Each callback is notified; there is no result to combine.
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onCancel2(point, motionEvent);
        }
    }

    @Override
    protected void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);
        // Acts only when auto-correction is on and the orientation really changed. Orientation
        // listeners are updated first through setActivityOrientation, then the callbacks.
        if (autoCorrectOrientation) {
            if (activityOrientation != newConfig.orientation) {
                setActivityOrientation(newConfig.orientation);
                for (int i = 0; i < callbacks.size(); i++) {
                    callbacks.get(i).onOrientationChanged(newConfig.orientation);
                }
            }
        }
    }

    @Override
    public boolean onDoubleTap(MotionEvent e1, MotionEvent e2, MotionEvent e3) {
        boolean result = false;
        for (int i = 0; i < callbacks.size(); i++) {
            result |= callbacks.get(i).onDoubleTap2(e1, e2, e3);
        }
        return result;
    }

    @Override
    public boolean onDown(MotionEvent e) {
        boolean result = false;
        for (int i = 0; i < callbacks.size(); i++) {
            result |= callbacks.get(i).onDown2(e);
        }
        return result;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (this.isInEditMode()) {
            fpsPaint.setStyle(Paint.Style.FILL);
            fpsPaint.setColor(0xAAAAAA);
            fpsPaint.setAlpha(255);
            canvas.drawRect(displayArea, fpsPaint);
        }
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;
        for (int i = 0; i < callbacks.size(); i++) {
            result |= callbacks.get(i).onFling2(e1, e2, velocityX, velocityY);
        }
        return result;
    }

    @Override
    public boolean onFlingFromBottomToTop(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;
        for (int i = 0; i < callbacks.size(); i++) {
            result |= callbacks.get(i).onFlingFromBottomToTop2(e1, e2, velocityX, velocityY);
        }
        return result;
    }

    @Override
    public boolean onFlingFromLeftToRight(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;
        for (int i = 0; i < callbacks.size(); i++) {
            result |= callbacks.get(i).onFlingFromLeftToRight2(e1, e2, velocityX, velocityY);
        }
        return result;
    }

    @Override
    public boolean onFlingFromRightToLeft(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;
        for (int i = 0; i < callbacks.size(); i++) {
            result |= callbacks.get(i).onFlingFromRightToLeft2(e1, e2, velocityX, velocityY);
        }
        return result;
    }

    @Override
    public boolean onFlingFromTopToBottom(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
        boolean result = false;
        for (int i = 0; i < callbacks.size(); i++) {
            result |= callbacks.get(i).onFlingFromTopToBottom2(e1, e2, velocityX, velocityY);
        }
        return result;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        //While the display area is unknown, the camera preview is not laid out.
        if (previewView != null && !this.isInEditMode() && !displayArea.isEmpty()) {
            //Make sure that camera preview layout is always within the display area.
            previewView.layout(displayArea.left, displayArea.top, displayArea.right, displayArea.bottom);
        }
        final int count = getChildCount();
        for (int k = 0; k < count; k++) {
            View child = getChildAt(k);
            // Skips the preview so its display-area bounds are not replaced by the full-size
            // layout.
            if (child == previewView) {
                continue;
            }
            child.layout(0, 0, getWidth(), getHeight());
        }
    }

    @Override
    public boolean onLongPress(MotionEvent e) {
        boolean result = false;
        for (int i = 0; i < callbacks.size(); i++) {
            result |= callbacks.get(i).onLongPress2(e);
        }
        return result;
    }

    @Override
    public boolean onLongPressUp(MotionEvent e) {
        boolean result = false;
        for (int i = 0; i < callbacks.size(); i++) {
            result |= callbacks.get(i).onLongPressUp2(e);
        }
        return result;
    }

    @Override
    public boolean onMajorFingerDown(MotionEvent e) {
        boolean result = false;
        for (int i = 0; i < callbacks.size(); i++) {
            result |= callbacks.get(i).onMajorFingerDown(e);
        }
        return result;
    }

    @Override
    public boolean onMajorFingerUp(MotionEvent e) {
        boolean result = false;
        for (int i = 0; i < callbacks.size(); i++) {
            result |= callbacks.get(i).onMajorFingerUp2(e);
        }
        return result;
    }

    @Override
    public boolean onMajorScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean result = false;
        for (int i = 0; i < callbacks.size(); i++) {
            result |= callbacks.get(i).onMajorScroll2(e1, e2, distanceX, distanceY);
        }
        return result;
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        final int width = MeasureSpec.getSize(widthMeasureSpec);
        final int height = MeasureSpec.getSize(heightMeasureSpec);
        final int count = getChildCount();
        for (int k = 0; k < count; k++) {
            View child = getChildAt(k);
            child.measure(MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY), MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public boolean onMinorFingerDown(MotionEvent e) {
        boolean result = false;
        for (int i = 0; i < callbacks.size(); i++) {
            result |= callbacks.get(i).onMinorFingerDown2(e);
        }
        return result;
    }

    @Override
    public boolean onMinorFingerUp(MotionEvent e) {
        boolean result = false;
        for (int i = 0; i < callbacks.size(); i++) {
            result |= callbacks.get(i).onMinorFingerUp2(e);
        }
        return result;
    }

    @Override
    public boolean onPinch(MTGestureDetector detector) {
        boolean result = false;
        for (int i = 0; i < callbacks.size(); i++) {
            result |= callbacks.get(i).onPinch2(detector);
        }
        return result;
    }

    @Override
    public boolean onPinchBegin(MTGestureDetector detector) {
        boolean result = false;
        for (int i = 0; i < callbacks.size(); i++) {
            result |= callbacks.get(i).onPinchBegin2(detector);
        }
        return result;
    }

    @Override
    public void onPinchEnd(MTGestureDetector detector) {
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onPinchEnd2(detector);
        }
    }

    @Override
    public boolean onScroll(MotionEvent e1, MotionEvent e2, float distanceX, float distanceY) {
        boolean result = false;
        for (int i = 0; i < callbacks.size(); i++) {
            result |= callbacks.get(i).onScroll2(e1, e2, distanceX, distanceY);
        }
        return result;
    }

    @Override
    public void onShowPress(MotionEvent e) {
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onShowPress2(e);
        }
    }

    @Override
    public void onSingleTap(MotionEvent e, MotionEvent event) {
        final int x = (int) e.getX();
        final int y = (int) e.getY();
        for (int i = 0; i < callbacks.size(); i++) {
            callbacks.get(i).onSingleTap2(e, event, displayArea.contains(x, y));
        }
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        super.onSizeChanged(w, h, oldW, oldH);
        layoutRect.set(0, 0, w, h);
        updateLayoutRects(w, h, oldW, oldH);
        final int minSize = Math.min(w, h);
        final int maxSize = Math.max(w, h);
        MTCamera.PreviewRatioType.RATIO_FULL.setShortSide(minSize);
        MTCamera.PreviewRatioType.RATIO_FULL.setLongSide(maxSize);
        if (orientationListeners != null) {
            for (int i = 0; i < orientationListeners.size(); i++) {
                orientationListeners.get(i).onLayoutSizeChanged(w, h);
            }
            // Takes effect only the first time the cover receives a rect.
            if (previewCover != null) {
                previewCover.setInitialRect(displayArea);
            }
            // Passing false gives a zero duration, so the cover jumps to the display area at once.
            updatePreviewCoverRect(false);
        }
        if (cameraOpened) {
            if (previewView != null) {
                previewView.requestLayout();
            }
        }
    }

    @Override
    public boolean onTap(MotionEvent e1, MotionEvent e2) {
        boolean result = false;
        for (int i = 0; i < callbacks.size(); i++) {
            result |= callbacks.get(i).onTap2(e1, e2);
        }
        return result;
    }

    @Override
    public boolean onTouchEvent(MotionEvent e) {
        // The detector sees the event first, then each callback receives the raw event. The event
        // is consumed if any of them returns true.
        boolean result = gestureDetector.onTouchEvent(e);
        for (int i = 0; i < callbacks.size(); i++) {
            result |= callbacks.get(i).onTouchEvent2(e);
        }
        return result;
    }

    @Override
    public void onViewAdded(View child) {
        super.onViewAdded(child);
        if (child instanceof SurfaceView || child instanceof TextureView) {
            previewView = child;
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setActivityOrientation(int activityOrientation) {
        this.activityOrientation = activityOrientation;
        for (int i = 0; i < orientationListeners.size(); i++) {
            orientationListeners.get(i).onActivityOrientationChanged(this.activityOrientation);
        }
    }

    /**
     * Set preview cover anim enabled or disabled.
     *
     * @param anim the anim enabled
     */
    public void setAnimEnabled(boolean anim) {
        // Stored here as well, so that a cover created later in onAttachedToWindow picks up the
        // same setting.
        animEnabled = anim;
        if (this.previewCover != null) {
            previewCover.setCoverAnimEnabled(anim);
        }
    }

    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setCameraOpened(boolean opened) {
        this.cameraOpened = opened;
    }

    public void setEnableAutoCorrectPreviewOrientation(boolean enable) {
        this.autoCorrectOrientation = enable;
    }

    public void setFpsEnabled(boolean enable) {
        this.fpsEnabled = enable;
    }

    @AnyThread
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setInputFps(long fps) {
        // Non-positive values are ignored, and changes are dropped while FPS display is off.
        // postInvalidate is used because this may run off the main thread, and repainting happens
        // only when the value actually changes.
        if (fps <= 0) {
            return;
        }
        if (fpsEnabled) {
            if (inputFps != fps) {
                inputFps = fps;
                if (previewCover != null) {
                    previewCover.postInvalidate();
                }
            }
        }
    }

    @AnyThread
    @RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
    public void setOutputFps(long fps) {
        // Follows the same rules as setInputFps: non-positive values and changes while FPS display
        // is off are ignored, and a repaint is posted only on a real change.
        if (fps <= 0) {
            return;
        }
        if (fpsEnabled) {
            if (outputFps != fps) {
                outputFps = fps;
                if (previewCover != null) {
                    previewCover.postInvalidate();
                }
            }
        }

    }

    /**
     * Set the preview cover animation duration.
     * <p>
     * The default value of animation duration is
     * declared in XML attribute.
     *
     * @param duration milliseconds of the animation
     */
    @MainThread
    public void setPreviewCoverAnimDuration(int duration) {
        // The animator receives the new duration only while animation is enabled; otherwise
        // setCoverAnimEnabled applies it later.
        this.coverAnimDuration = duration;
        if (previewCover != null) {
            previewCover.setCoverAnimDuration(this.coverAnimDuration);
        }
    }

    /**
     * Set the preview cover enabled or disabled.
     *
     * @param enabled if it is disabled, {@link #showPreviewCover()} does not show the cover.
     */
    public void setPreviewCoverEnabled(boolean enabled) {
        // Affects showCover calls made afterward. A cover that already exists keeps the background
        // and icon visibility chosen when it was constructed.
        this.previewCoverEnabled = enabled;
    }

    /**
     * Cover drawn around the display area, with an optional icon and FPS text.
     * <p>
     * Changes of the cover rect can be animated.
     */
    private class PreviewCover extends View implements Animator.AnimatorListener, ValueAnimator.AnimatorUpdateListener {
        /**
         * Produces the fraction from 0 to 1 that onAnimationUpdate uses to move currentRect. Its
         * duration is 0 until animation is enabled.
         */
        private final ValueAnimator animator = ValueAnimator.ofFloat(0.0f, 1.0f);
        /**
         * targetRect is the destination. displayRect is the settled rect the animation starts
         * from, and currentRect is the drawn hole that lies between them.
         */
        private Rect targetRect = new Rect();
        private Rect displayRect = new Rect();
        private Rect currentRect = new Rect();
        private Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        /**
         * Set by startShowCover and cleared by resetCoverState. A show request while this is true
         * is ignored.
         */
        private boolean showing;
        /**
         * Guards setInitialRect so that only the first rect seeds the three rects.
         */
        private boolean rectInitialized;
        /**
         * Set when a hide arrives during an animation. onAnimationEnd then performs the hide, and
         * showCover cancels it.
         */
        private boolean hidePending;
        private boolean animEnabled;
        @ColorInt
        private int coverColor;
        @ColorInt
        private int backgroundColor;
        private int animDuration;
        private Drawable icon;
        private int iconWidth;
        private int iconHeight;

        public PreviewCover(Context context, @ColorInt int coverColor, @ColorInt int backgroundColor,
                            @DrawableRes int iconId, @Px int iconWidth, @Px int iconHeight,
                            @InterpolatorRes int interpolatorId, int durationMs) {
            super(context, null);
            // Drawing is enabled later, when layoutCover is first called.
            setWillNotDraw(true);

            this.coverColor = coverColor;
            this.animDuration = durationMs;
            this.backgroundColor = backgroundColor;

            // A disabled cover starts with a transparent background.
            boolean bgTransparent = !previewCoverEnabled;
            setBackgroundColor(bgTransparent ? 0 : backgroundColor);
            Interpolator interpolator = AnimationUtils.loadInterpolator(context, interpolatorId);
            if (interpolator != null) {
                animator.setInterpolator(interpolator);
            }
            // Starts at 0 so that layoutCover jumps without animating until
            // setCoverAnimEnabled(true) applies the configured duration.
            animator.setDuration(0);
            animator.addListener(this);
            animator.addUpdateListener(this);

            this.iconWidth = iconWidth;
            this.iconHeight = iconHeight;
            // A missing resource throws Resources.NotFoundException, which is swallowed, leaving
            // icon null so every icon step is skipped.
            try {
                icon = getResources().getDrawable(iconId);
                if (icon != null) {
                    icon.setVisible(previewCoverEnabled, false);
                }
            } catch (Resources.NotFoundException ignored) {
            }
        }

        private void showCover() {
            // Clearing hidePending cancels a hide that was queued during a running animation.
            hidePending = false;
            if (previewCoverEnabled) {
                startShowCover();
                if (icon != null) {
                    icon.setVisible(true, false);
                }
            }
        }

        private void setCoverAnimDuration(int durationMs) {
            // The animator receives the new duration only while animation is enabled, so it stays
            // 0 otherwise.
            this.animDuration = durationMs;
            if (animEnabled) {
                animator.setDuration(animDuration);
            }
        }

        /**
         * Layout the cover to specific rect.
         * If duration is zero, the cover rect would be
         * set directly without animation.
         */
        private void layoutCover(int l, int t, int r, int b, long duration) {
            // A zero duration sets the rects and centres the icon at once. For a current rect of
            // (0,100,1080,1540) and a 96x96 icon, the icon bounds are (492,772,588,868). A
            // non-zero duration starts the animator instead, which moves from displayRect toward
            // the new target.
            setWillNotDraw(false);
            targetRect.set(l, t, r, b);
            if (duration == 0) {
                currentRect.set(targetRect);
                displayRect.set(targetRect);
                if (icon != null) {
                    final int cx = currentRect.centerX();
                    final int cy = currentRect.centerY();
                    int fixedIconWidth = iconWidth == 0 ? icon.getIntrinsicWidth() : iconWidth;
                    int fiexdIconHeight = iconHeight == 0 ? icon.getIntrinsicHeight() : iconHeight;
                    icon.setBounds(cx - fixedIconWidth / 2, cy - fiexdIconHeight / 2,
                            cx + fixedIconWidth / 2, cy + fiexdIconHeight / 2);
                }
            } else {
                animator.start();
            }
        }

        private void setCoverAnimEnabled(boolean enabled) {
            // Disabling animation forces the duration to 0, and enabling it restores animDuration.
            animEnabled = enabled;
            animator.setDuration(animEnabled ? animDuration : 0);
        }

        private void hideCover() {
            // A hide during an animation is deferred to onAnimationEnd so the running transition
            // is not cut off.
            if (!animator.isRunning()) {
                resetCoverState();
                if (icon != null) {
                    icon.setVisible(false, false);
                }
            } else {
                if (CameraLogger.isEnabled()) {
                    CameraLogger.log(TAG, "Hide preview cover on anim end.");
                }
                hidePending = true;
            }
        }

        private void startShowCover() {
            // A repeated show is ignored until resetCoverState clears showing.
            if (showing) {
                if (CameraLogger.isEnabled()) {
                    CameraLogger.log(TAG, "show cover action is ignored because of the last action not yet finish");
                }
                return;
            }
            showing = true;
            setBackgroundColor(backgroundColor);
            invalidate();
            if (CameraLogger.isEnabled()) CameraLogger.log(TAG, "Show preview cover.");
        }

        private void resetCoverState() {
            // Hiding restores the transparent background; the color bands outside currentRect are
            // still painted by onDraw.
            showing = false;
            setBackgroundColor(0);
            invalidate();
            if (CameraLogger.isEnabled()) CameraLogger.log(TAG, "Hide preview cover.");
        }

        /**
         * Set the initial rect once; the initial, current and target rects all start from it.
         */
        public void setInitialRect(Rect rect) {
            // Only the first call seeds the display, current and target rects. Later calls do
            // nothing.
            if (!rectInitialized) {
                displayRect.set(rect);
                currentRect.set(rect);
                targetRect.set(rect);
                postInvalidate();
                rectInitialized = true;
            }
        }

        @Override
        public void onAnimationCancel(Animator animation) {

        }

        @Override
        public void onAnimationEnd(Animator animation) {
            // Settles both the start and current rects on the target, so the next animation begins
            // from here. The icon is hidden, and a deferred hide is applied.
            displayRect.set(targetRect);
            currentRect.set(targetRect);
            if (icon != null) {
                icon.setVisible(false, false);
            }
            if (hidePending) {
                resetCoverState();
                hidePending = false;
            }
        }

        @Override
        public void onAnimationRepeat(Animator animation) {

        }

        @Override
        public void onAnimationStart(Animator animation) {
            // Each animation shows the icon and the cover background at its start.
            if (icon != null) {
                icon.setVisible(true, false);
            }
            startShowCover();
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            // Each edge moves linearly by the animated fraction. For example, a displayRect left
            // of 0 and a target left of 100 give 25 at f=0.25. The drawable level runs from 0 to
            // 10000 with the fraction, and the icon stays centred on currentRect.
            float f = (float) animation.getAnimatedValue();
            int deltaLeft = targetRect.left - displayRect.left;
            int deltaRight = targetRect.right - displayRect.right;
            int deltaTop = targetRect.top - displayRect.top;
            int deltaBottom = targetRect.bottom - displayRect.bottom;

            currentRect.left = (int) (displayRect.left + deltaLeft * f);
            currentRect.right = (int) (displayRect.right + deltaRight * f);
            currentRect.top = (int) (displayRect.top + deltaTop * f);
            currentRect.bottom = (int) (displayRect.bottom + deltaBottom * f);

            if (icon != null) {
                icon.setLevel((int) (10000 * f));
                int cx = currentRect.centerX();
                int cy = currentRect.centerY();
                int fixedIconWidth = iconWidth == 0 ? icon.getIntrinsicWidth() : iconWidth;
                int fiexdIconHeight = iconHeight == 0 ? icon.getIntrinsicHeight() : iconHeight;
                icon.setBounds(cx - fixedIconWidth / 2, cy - fiexdIconHeight / 2,
                        cx + fixedIconWidth / 2, cy + fiexdIconHeight / 2);
            }
            invalidate();
        }

        @Override
        protected void onDraw(Canvas canvas) {
            super.onDraw(canvas);
            // The icon is drawn first, so any band below paints over the parts of it that lie
            // outside currentRect. The four bands overlap at the corners and leave currentRect
            // uncovered. The FPS text uses baselines 35 and 70 pixels below the hole's top edge.
            paint.setColor(coverColor);

            final int width = getWidth();
            final int height = getHeight();

            //Icon draw.
            if (icon != null && icon.isVisible()) {
                icon.draw(canvas);
            }

            //Cover draw.
            canvas.drawRect(0, 0, width, currentRect.top, paint);
            canvas.drawRect(0, currentRect.bottom, width, height, paint);
            canvas.drawRect(0, 0, currentRect.left, height, paint);
            canvas.drawRect(currentRect.right, 0, width, height, paint);

            //Fps draw.
            if (fpsEnabled) {
                paint.setColor(Color.RED);
                paint.setTextSize(35);
                canvas.drawText("Input FPS: " + inputFps, currentRect.left, currentRect.top + 35, paint);
                canvas.drawText("Output FPS: " + outputFps, currentRect.left, currentRect.top + 70, paint);
            }
        }

        @Override
        protected void onSizeChanged(int w, int h, int oldw, int oldh) {
            super.onSizeChanged(w, h, oldw, oldh);
            // Until a rect is set, an empty rect is widened to the full view, so the hole covers
            // everything and no band is painted.
            if (displayRect.isEmpty()) {
                displayRect.set(0, 0, w, h);
            }
            if (currentRect.isEmpty()) {
                currentRect.set(0, 0, w, h);
            }
        }
    }

}
