/*
 * Turns a stream of MotionEvents into callbacks on one OnGestureListener: finger down and up,
 * taps, single and double taps, show press, long press, scrolls, flings split by direction, and
 * two-finger pinches. onTouchEvent is the single entry point. It averages the pointers into a
 * focus point, feeds a shared VelocityTracker and routes the event by action to an onAction*
 * handler. It then passes the event to an internal ScaleGestureDetector, whose callbacks come back
 * through this class. Timed gestures are posted as Handler messages and resolved later against
 * flags that the action handlers set and clear.
 */
package com.renvozo.library.camera.util;

import android.content.Context;
import android.graphics.PointF;
import android.os.Handler;
import android.os.Message;
import android.support.annotation.Keep;
import android.support.annotation.NonNull;
import android.view.MotionEvent;
import android.view.ScaleGestureDetector;
import android.view.VelocityTracker;
import android.view.ViewConfiguration;

import java.lang.ref.WeakReference;

/**
 * All state describes the single event stream passed to onTouchEvent, so feeding it events from
 * two views would mix their gestures.
 */
@Keep
public class MTGestureDetector implements ScaleGestureDetector.OnScaleGestureListener {
    /**
     * Default fling slop, stored squared: 2500 matches a 50-pixel straight-line distance. The
     * constructor assigns the same literal.
     */
    private static final float DEFAULT_FLING_SLOP_SQUARE = 2500.0f;
    private static final boolean DEFAULT_IS_ENABLE_FILING_AND_SCROLL_WHEN_LONG_PRESS = true;
    /**
     * Half-width in degrees of each direction cone used by dispatchDirectionFling. At 45 the four
     * cones meet edge to edge.
     */
    private static final float DEFAULT_VALID_DEGREE_OF_LEFT_TO_RIGHT = 45.0f;
    private static final float DEFAULT_VALID_DEGREE_OF_RIGHT_TO_LEFT = 45.0f;
    private static final float DEFAULT_VALID_DEGREE_OF_TOP_TO_BOTTOM = 45.0f;
    private static final float DEFAULT_VALID_DEGREE_OF_BOTTOM_TO_TOP = 45.0f;
    private static final int DOUBLE_TAP_MIN_TIME = 0;
    /**
     * Read once in the static initializer without a Context, so every instance shares these
     * platform defaults.
     */
    private static final int DOUBLE_TAP_TIMEOUT;
    private static final int LONG_PRESS_TIMEOUT;
    /**
     * Message codes. Their values 1, 2 and 3 are also used below as the action codes for up, move
     * and cancel, and as literal pointer counts.
     */
    private static final int MSG_LONG_PRESS = 2;
    private static final int MSG_SHOW_PRESS = 1;
    private static final int MSG_TAP = 3;
    private static final int TAP_TIMEOUT;
    /**
     * Stays true until the focus moves past the double tap touch slop. The next down reads it to
     * decide whether the earlier tap can start a double tap.
     */
    private boolean mAlwaysInBiggerTapRegion;
    /**
     * True from a down until the touch slop is exceeded, a second finger lands or a long press
     * fires. While it holds, onTap fires on release.
     */
    private boolean mAlwaysInTapRegion;
    @NonNull
    private PointF mCurrentFocus;
    /**
     * The detector owns these copies; copyMotionEvent recycles the old copy before obtaining a new
     * one.
     */
    private MotionEvent mCurrentUpEvent;
    private MotionEvent mCurrentDownEvent;
    /**
     * Set when the delayed tap message fires while the finger is still down, so onActionUp
     * confirms the single tap itself.
     */
    private boolean mDeferConfirmSingleTap;
    private int mDoubleTapSlopSquare;
    private int mDoubleTapTouchSlopSquare;
    /**
     * Origin for slop and fling distances, reset on each down and pointer change. The mLastFocus
     * pair is the point scroll deltas are measured from.
     */
    private float mDownFocusX;
    private float mDownFocusY;
    private final Handler mHandler;
    /**
     * mInLongPress is cleared by cancelTaps, cancel and the next down. mIsInLongPress is cleared
     * only in onActionUp, so onLongPressUp still fires after a second finger ended the tap state.
     */
    private boolean mInLongPress;
    private boolean mIsInLongPress;
    private float mLastFocusX;
    private float mLastFocusY;
    private boolean mIsLongPressEnabled;
    private int mLongPressTimeout;
    private int mMaximumFlingVelocity;
    private int mMinimumFlingVelocity;
    private OnGestureListener mOnGestureListener;
    private int mPointerCount;
    /**
     * True after a one-finger down. A second finger sets it to mIsMultipleFlingEnabled, so by
     * default multi-finger gestures never fling.
     */
    private boolean mCanFling;
    private boolean mIsMultipleFlingEnabled;
    /**
     * This flag and mScrollabledWhenLongPressed become false when onLongPress returns true. That
     * suppresses scrolling and the release single tap for the rest of that press.
     */
    private boolean mPressableWhenLongPressed;
    private MotionEvent mPreviousDownEvent;
    private MotionEvent mPreviousUpEvent;
    private ScaleGestureDetector mScaleGestureDetector;
    private boolean mScrollabledWhenLongPressed;
    private boolean mStillDown;
    private int mTouchSlopSquare;
    private float mFlingSlopSquare;
    private VelocityTracker mVelocityTracker;
    private float mValidDegreeOfBottomToTop;
    private float mValidDegreeOfLeftToRight;
    private float mValidDegreeOfRightToLeft;
    private float mValidDegreeOfTopToBottom;

    /**
     * Holds the detector weakly, so pending delayed messages do not keep it alive; once it is
     * collected, messages are dropped. The implicit no-argument Handler constructor binds it to
     * the Looper of the thread that creates the detector.
     */
    private static class WeakDetectorHandler extends Handler {
        private WeakReference<MTGestureDetector> detectorRef;

        WeakDetectorHandler(MTGestureDetector detector) {
            this.detectorRef = new WeakReference(detector);
        }

        @Override
        public void handleMessage(Message msg) {
            MTGestureDetector detector = this.detectorRef.get();
            if (detector != null) {
                switch (msg.what) {
                    case MTGestureDetector.MSG_SHOW_PRESS /*1*/:
                        // Arrives TAP_TIMEOUT after the down unless a move past slop, a second
                        // finger, an up or a cancel removed it first.
                        detector.mOnGestureListener.onShowPress(detector.mCurrentDownEvent);
                        return;
                    case MTGestureDetector.MSG_LONG_PRESS /*2*/:
                        detector.dispatchLongPress();
                        return;
                    // Posted DOUBLE_TAP_TIMEOUT after a down that was not a double tap. If it is
                    // still pending at the next down, that down may become a double tap.
                    case MTGestureDetector.MSG_TAP /*3*/:
                        if (detector.mOnGestureListener == null) {
                            return;
                        }
                        // The finger is still down, so onActionUp will report the single tap if
                        // the gesture stays in the tap region.
                        if (detector.mStillDown) {
                            detector.mDeferConfirmSingleTap = true;
                            return;
                        } else {
                            // The finger lifted and no second down came in time, so the earlier
                            // tap is confirmed as single.
                            detector.mOnGestureListener.onSingleTap(detector.mCurrentDownEvent, detector.mCurrentUpEvent);
                            return;
                        }
                    default:
                        throw new RuntimeException("Unknown message " + msg);
                }
            }
        }
    }

    /**
     * The down and up events passed alongside the current event are the detector's own copies,
     * which it recycles when later gestures replace them. Listeners that keep them must copy them.
     */
    @Keep
    public interface OnGestureListener {
        @Keep
        void onCancel(PointF pointF, MotionEvent motionEvent);

        /**
         * Receives the first tap's down and up and the second tap's down, and is called on the
         * second ACTION_DOWN.
         */
        @Keep
        boolean onDoubleTap(MotionEvent motionEvent, MotionEvent motionEvent2, MotionEvent motionEvent3);

        @Keep
        boolean onDown(MotionEvent motionEvent);

        /**
         * Velocities are in pixels per second for pointer index 0, capped at the maximum fling
         * velocity. The directional variants are called after this for the same fling.
         */
        @Keep
        boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2);

        @Keep
        boolean onFlingFromLeftToRight(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2);

        @Keep
        boolean onFlingFromRightToLeft(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2);

        @Keep
        boolean onFlingFromTopToBottom(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2);

        @Keep
        boolean onFlingFromBottomToTop(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2);

        /**
         * Returning true blocks scrolling and the release single tap for the rest of this press.
         */
        @Keep
        boolean onLongPress(MotionEvent motionEvent);

        @Keep
        boolean onLongPressUp(MotionEvent motionEvent);

        @Keep
        boolean onMajorFingerDown(MotionEvent motionEvent);

        @Keep
        boolean onMajorFingerUp(MotionEvent motionEvent);

        /**
         * Called after onScroll for the same move, only while exactly one pointer is down.
         */
        @Keep
        boolean onMajorScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2);

        @Keep
        boolean onMinorFingerDown(MotionEvent motionEvent);

        @Keep
        boolean onMinorFingerUp(MotionEvent motionEvent);

        /**
         * Pinch callbacks pass this detector so listeners can read spans, scale factor and focus.
         * They are delivered only while the event holds exactly two pointers.
         */
        @Keep
        boolean onPinch(MTGestureDetector mTGestureDetector);

        @Keep
        boolean onPinchBegin(MTGestureDetector mTGestureDetector);

        @Keep
        void onPinchEnd(MTGestureDetector mTGestureDetector);

        /**
         * Distances are the last reported focus minus the current focus, so they are positive when
         * the fingers move left or up.
         */
        @Keep
        boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent2, float f, float f2);

        @Keep
        void onShowPress(MotionEvent motionEvent);

        @Keep
        void onSingleTap(MotionEvent motionEvent, MotionEvent motionEvent2);

        /**
         * Called on every release whose gesture never left the touch slop, independent of the
         * single and double tap decisions.
         */
        @Keep
        boolean onTap(MotionEvent motionEvent, MotionEvent motionEvent2);
    }

    /**
     * No-op listener whose boolean methods all return false. Because onLongPress returns false,
     * scrolling and the release single tap stay active after a long press.
     */
    @Keep
    public static class SimpleOnGestureListener implements OnGestureListener {
        @Override
        @Keep
        public boolean onTap(MotionEvent downEvent, MotionEvent upEvent) {
            return false;
        }

        @Override
        @Keep
        public boolean onFling(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
            return false;
        }

        @Override
        @Keep
        public boolean onFlingFromLeftToRight(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
            return false;
        }

        @Override
        @Keep
        public boolean onFlingFromRightToLeft(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
            return false;
        }

        @Override
        @Keep
        public boolean onFlingFromBottomToTop(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
            return false;
        }

        @Override
        public boolean onFlingFromTopToBottom(MotionEvent downEvent, MotionEvent upEvent, float velocityX, float velocityY) {
            return false;
        }

        @Override
        @Keep
        public boolean onLongPress(MotionEvent event) {
            return false;
        }

        @Override
        @Keep
        public boolean onDown(MotionEvent event) {
            return false;
        }

        @Override
        @Keep
        public void onShowPress(MotionEvent event) {
        }

        @Override
        @Keep
        public void onSingleTap(MotionEvent downEvent, MotionEvent upEvent) {
        }

        @Override
        @Keep
        public boolean onScroll(MotionEvent downEvent, MotionEvent moveEvent, float distanceX, float distanceY) {
            return false;
        }

        @Override
        @Keep
        public void onPinchEnd(MTGestureDetector detector) {
        }

        @Override
        @Keep
        public boolean onPinchBegin(MTGestureDetector detector) {
            return false;
        }

        @Override
        @Keep
        public boolean onPinch(MTGestureDetector detector) {
            return false;
        }

        @Override
        @Keep
        public boolean onMajorScroll(MotionEvent downEvent, MotionEvent currentEvent, float distanceX, float distanceY) {
            return false;
        }

        @Override
        @Keep
        public boolean onDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {
            return false;
        }

        @Override
        @Keep
        public boolean onMajorFingerDown(MotionEvent event) {
            return false;
        }

        @Override
        @Keep
        public boolean onMinorFingerDown(MotionEvent event) {
            return false;
        }

        @Override
        @Keep
        public boolean onMajorFingerUp(MotionEvent event) {
            return false;
        }

        @Override
        @Keep
        public boolean onMinorFingerUp(MotionEvent event) {
            return false;
        }

        @Override
        @Keep
        public boolean onLongPressUp(MotionEvent event) {
            return false;
        }

        @Override
        @Keep
        public void onCancel(PointF focus, MotionEvent event) {
        }
    }

    static {
        LONG_PRESS_TIMEOUT = ViewConfiguration.getLongPressTimeout();
        TAP_TIMEOUT = ViewConfiguration.getTapTimeout();
        DOUBLE_TAP_TIMEOUT = ViewConfiguration.getDoubleTapTimeout();
    }

    /**
     * Default fields are set before the null checks, and a null argument throws RuntimeException.
     * Slops are stored squared so distance tests compare sums of squares. The touch slop also
     * serves as the double tap touch slop, so leaving the tap region and losing double-tap
     * eligibility happen at the same distance.
     */
    @Keep
    public MTGestureDetector(Context context, OnGestureListener onGestureListener) {
        this.mLongPressTimeout = LONG_PRESS_TIMEOUT;
        this.mValidDegreeOfLeftToRight = 45.0f;
        this.mValidDegreeOfRightToLeft = 45.0f;
        this.mValidDegreeOfTopToBottom = 45.0f;
        this.mValidDegreeOfBottomToTop = 45.0f;
        this.mIsInLongPress = false;
        this.mCanFling = false;
        this.mIsMultipleFlingEnabled = false;
        this.mFlingSlopSquare = 2500.0f;
        this.mScrollabledWhenLongPressed = true;
        this.mPressableWhenLongPressed = true;
        this.mCurrentFocus = new PointF();
        if (context == null) {
            throw new RuntimeException("Invoke MTGestureDetector(Context, OnGestureListener) with null Context.");
        } else if (onGestureListener == null) {
            throw new RuntimeException("Invoke MTGestureDetector(Context, OnGestureListener) with null OnGestureListener.");
        } else {
            this.mHandler = new WeakDetectorHandler(this);
            this.mScaleGestureDetector = new ScaleGestureDetector(context, this);
            this.mOnGestureListener = onGestureListener;
            this.mIsLongPressEnabled = true;
            ViewConfiguration configuration = ViewConfiguration.get(context);
            int touchSlop = configuration.getScaledTouchSlop();
            int doubleTapTouchSlop = configuration.getScaledTouchSlop();
            int doubleTapSlop = configuration.getScaledDoubleTapSlop();
            this.mMinimumFlingVelocity = configuration.getScaledMinimumFlingVelocity();
            this.mMaximumFlingVelocity = configuration.getScaledMaximumFlingVelocity();
            this.mTouchSlopSquare = touchSlop * touchSlop;
            this.mDoubleTapTouchSlopSquare = doubleTapTouchSlop * doubleTapTouchSlop;
            this.mDoubleTapSlopSquare = doubleTapSlop * doubleTapSlop;
        }
    }

    /**
     * Returns the swipe direction in degrees clockwise from screen-up, from -180 to 180. asin(dx /
     * length) gives the angle from the vertical. For example, (0,0)->(10,0) gives 90,
     * (0,0)->(-10,0) gives -90, (0,0)->(10,10) gives 135, (0,0)->(0,10) gives -180 and
     * (0,0)->(0,-10) gives 0.
     */
    private float calculateDegree(float startX, float startY, float endX, float endY) {
        float sinA = (float) (Math.asin(((double) (endX - startX)) / Math.sqrt((double) ((endX - startX) * (endX - startX) + (endY - startY) * (endY - startY)))) * 180.0d / 3.141592653589793d);
        // Zero-length swipe: 0/0 makes asin return NaN, which is reported as 0.
        if (Float.isNaN(sinA)) {
            return 0.0f;
        }
        // Entered exactly when the end lies below the start (dy > 0). Down-right swipes become 180
        // minus the angle; down-left and straight-down swipes become -180 minus it.
        if ((endX - startX < 0.0f || endY - startY > 0.0f) && (endX - startX > 0.0f || endY - startY > 0.0f)) {
            return (endX - startX > 0.0f || endY - startY < 0.0f) ? (endX - startX < 0.0f || endY - startY < 0.0f) ? 0.0f : 180.0f - sinA : -180.0f - sinA;
        } else {
            return sinA;
        }
    }

    /**
     * Averages all pointer coordinates. On ACTION_POINTER_UP (action 6) it leaves out the lifting
     * pointer, so the focus already reflects the remaining fingers. Pointers at (100,200) and
     * (300,400) give (200,300) on a move, but (100,200) while index 1 lifts.
     */
    private PointF calculateFocus(int action, MotionEvent event) {
        int i;
        PointF focus = new PointF();
        // Masking drops the pointer index bits, so action 6 is recognised for any pointer.
        int actionWithoutIndex = action & 0xff;
        boolean pointerUp = actionWithoutIndex == 6;
        int skipIndex = pointerUp ? event.getActionIndex() : -1;
        float x = 0.0f;
        float y = 0.0f;
        int pointerCount = event.getPointerCount();
        for (i = 0; i < pointerCount; i += MSG_SHOW_PRESS) {
            if (skipIndex != i) {
                x += event.getX(i);
                y += event.getY(i);
            }
        }
        float divisor = pointerUp ? (float) (pointerCount - 1) : (float) pointerCount;
        focus.set(x / divisor, y / divisor);
        return focus;
    }

    /**
     * Reset for ACTION_CANCEL. It drops all pending messages, releases the velocity tracker and
     * clears the tap and still-down flags. The tracker is non-null here because onTouchEvent
     * obtains it before dispatching.
     */
    private void cancel() {
        this.mHandler.removeMessages(MSG_SHOW_PRESS);
        this.mHandler.removeMessages(MSG_LONG_PRESS);
        this.mHandler.removeMessages(MSG_TAP);
        this.mVelocityTracker.recycle();
        this.mVelocityTracker = null;
        this.mStillDown = false;
        this.mAlwaysInTapRegion = false;
        this.mAlwaysInBiggerTapRegion = false;
        this.mDeferConfirmSingleTap = false;
        if (this.mInLongPress) {
            this.mInLongPress = false;
        }
    }

    /**
     * Same reset as cancel, but keeps the velocity tracker and mStillDown because the gesture
     * continues with more fingers.
     */
    private void cancelTaps() {
        this.mHandler.removeMessages(MSG_SHOW_PRESS);
        this.mHandler.removeMessages(MSG_LONG_PRESS);
        this.mHandler.removeMessages(MSG_TAP);
        this.mAlwaysInTapRegion = false;
        this.mAlwaysInBiggerTapRegion = false;
        this.mDeferConfirmSingleTap = false;
        if (this.mInLongPress) {
            this.mInLongPress = false;
        }
    }

    /**
     * old may be null on first use; otherwise it is recycled before the new copy replaces it.
     */
    private MotionEvent copyMotionEvent(MotionEvent old, MotionEvent target) {
        if (old != null) {
            old.recycle();
        }
        return MotionEvent.obtain(target);
    }

    /**
     * Maps the calculateDegree angle onto four cones centred on 90 (right), -90 (left), ±180
     * (down) and 0 (up). Each cone spans twice its valid degree. Cones are checked independently,
     * so with the defaults an angle of 135 triggers both left-to-right and top-to-bottom. Down
     * (100,500) to up (400,500) gives 90 and only onFlingFromLeftToRight.
     */
    private boolean dispatchDirectionFling(@NonNull MotionEvent downEvent, @NonNull MotionEvent upEvent, float velocityX, float velocityY) {
        boolean handled = false;
        float degree = calculateDegree(downEvent.getX(), downEvent.getY(), upEvent.getX(), upEvent.getY());
        if (degree >= 90.0f - this.mValidDegreeOfLeftToRight && degree <= this.mValidDegreeOfLeftToRight + 90.0f) {
            handled = this.mOnGestureListener.onFlingFromLeftToRight(downEvent, upEvent, velocityX, velocityY);
        }
        if (degree <= (-90.0f) + this.mValidDegreeOfRightToLeft && degree >= (-90.0f) - this.mValidDegreeOfRightToLeft) {
            handled |= this.mOnGestureListener.onFlingFromRightToLeft(downEvent, upEvent, velocityX, velocityY);
        }
        if (degree <= (-180.0f) + this.mValidDegreeOfTopToBottom || degree >= 180.0f - this.mValidDegreeOfTopToBottom) {
            handled |= this.mOnGestureListener.onFlingFromTopToBottom(downEvent, upEvent, velocityX, velocityY);
        }
        // Outside the upward cone from -valid to +valid, so onFlingFromBottomToTop is skipped.
        if (degree > this.mValidDegreeOfBottomToTop || degree < (-this.mValidDegreeOfBottomToTop)) {
            return handled;
        }
        return handled | this.mOnGestureListener.onFlingFromBottomToTop(downEvent, upEvent, velocityX, velocityY);
    }

    /**
     * Runs from MSG_LONG_PRESS. It ends the tap region so onTap will not fire, and lets the
     * onLongPress result decide whether scrolling and the release single tap stay allowed.
     */
    private void dispatchLongPress() {
        this.mDeferConfirmSingleTap = false;
        this.mAlwaysInTapRegion = false;
        this.mInLongPress = true;
        this.mIsInLongPress = true;
        boolean consumedLongPress = this.mOnGestureListener.onLongPress(this.mCurrentDownEvent);
        this.mPressableWhenLongPressed = !consumedLongPress;
        this.mScrollabledWhenLongPressed = !consumedLongPress;
        if (!this.mPressableWhenLongPressed) {
            // Code 3 is MSG_TAP: a consumed long press also drops any pending delayed single tap.
            this.mHandler.removeMessages(3);
        }
    }

    /**
     * Accepts a second down when the first tap stayed in the bigger tap region, its up came 0 to
     * DOUBLE_TAP_TIMEOUT ms before this down, and the downs are within the double tap slop.
     * Coordinates are truncated to ints. With a square of 10000, downs at (10,10) and (70,90) give
     * 3600 + 6400 = 10000, which is not less, so they are rejected.
     */
    private boolean isConsideredDoubleTap(MotionEvent firstDown, MotionEvent firstUp, MotionEvent secondDown) {
        // Still holds the first tap's state, because onActionDown resets it only after this check.
        if (!this.mAlwaysInBiggerTapRegion) {
            return false;
        }
        long deltaTime = secondDown.getEventTime() - firstUp.getEventTime();
        if (deltaTime > ((long) DOUBLE_TAP_TIMEOUT) || deltaTime < 0) {
            return false;
        }
        int deltaX = ((int) firstDown.getX()) - ((int) secondDown.getX());
        int deltaY = ((int) firstDown.getY()) - ((int) secondDown.getY());
        if ((deltaX * deltaX) + (deltaY * deltaY) < this.mDoubleTapSlopSquare) {
            return true;
        }
        return false;
    }

    /**
     * Starts a gesture. Both onMajorFingerDown and onDown always run, since | does not
     * short-circuit. The method then decides between a double tap and a new delayed tap, resets
     * the per-gesture flags, and schedules show press and long press.
     */
    private boolean onActionDown(PointF currentFocus, MotionEvent event) {
        this.mDownFocusX = currentFocus.x;
        this.mLastFocusX = currentFocus.x;
        this.mDownFocusY = currentFocus.y;
        this.mLastFocusY = currentFocus.y;
        this.mCurrentDownEvent = copyMotionEvent(this.mCurrentDownEvent, event);
        boolean consumedMajorDown = this.mOnGestureListener.onMajorFingerDown(event);
        boolean consumedDown = this.mOnGestureListener.onDown(event);
        boolean handled = consumedMajorDown | consumedDown;
        // A pending MSG_TAP means the previous down was under DOUBLE_TAP_TIMEOUT ago. Removing it
        // means that tap gets no onSingleTap from the message.
        boolean isTap = this.mHandler.hasMessages(MSG_TAP);
        if (isTap) {
            this.mHandler.removeMessages(MSG_TAP);
        }
        // mPreviousDownEvent still refers to the previous gesture's down; it is replaced a few
        // lines later.
        boolean isDoubleTap = (this.mCurrentDownEvent == null || this.mPreviousUpEvent == null || !isTap || !isConsideredDoubleTap(this.mPreviousDownEvent, this.mPreviousUpEvent, event)) ? false : true;
        if (isDoubleTap) {
            handled |= this.mOnGestureListener.onDoubleTap(this.mPreviousDownEvent, this.mPreviousUpEvent, this.mCurrentDownEvent);
        } else {
            // The delayed tap is timed from this down, not from its later up.
            this.mHandler.sendEmptyMessageDelayed(MSG_TAP, (long) DOUBLE_TAP_TIMEOUT);
        }
        this.mPreviousDownEvent = copyMotionEvent(this.mPreviousDownEvent, this.mCurrentDownEvent);
        this.mAlwaysInTapRegion = true;
        this.mAlwaysInBiggerTapRegion = true;
        this.mStillDown = true;
        this.mInLongPress = false;
        this.mDeferConfirmSingleTap = false;
        this.mCanFling = true;
        this.mPressableWhenLongPressed = true;
        // Timed from the event's down time rather than now. Changing setIsLongPressEnabled later
        // does not remove a message already posted.
        if (this.mIsLongPressEnabled) {
            this.mHandler.removeMessages(MSG_LONG_PRESS);
            this.mHandler.sendEmptyMessageAtTime(MSG_LONG_PRESS, this.mCurrentDownEvent.getDownTime() + ((long) this.mLongPressTimeout));
        }
        if (this.mCurrentDownEvent != null) {
            this.mHandler.sendEmptyMessageAtTime(MSG_SHOW_PRESS, this.mCurrentDownEvent.getDownTime() + ((long) TAP_TIMEOUT));
        }
        return handled;
    }

    /**
     * Does nothing while a long press the listener consumed is active.
     */
    private boolean onActionMove(PointF currentFocus, MotionEvent event) {
        boolean handled = false;
        if (!this.mInLongPress || this.mScrollabledWhenLongPressed) {
            float scrollX = this.mLastFocusX - currentFocus.x;
            float scrollY = this.mLastFocusY - currentFocus.y;
            // While still a tap, nothing is reported until the focus is more than the touch slop
            // from the down focus. With a square of 64, a move of (6,6) gives 72 and starts
            // scrolling, which also ends the tap region and drops the pending messages.
            if (this.mAlwaysInTapRegion) {
                int deltaX = (int) (currentFocus.x - this.mDownFocusX);
                int deltaY = (int) (currentFocus.y - this.mDownFocusY);
                int distance = (deltaX * deltaX) + (deltaY * deltaY);
                if (distance > this.mTouchSlopSquare) {
                    handled = this.mOnGestureListener.onScroll(this.mCurrentDownEvent, event, scrollX, scrollY);
                    // MSG_SHOW_PRESS equals 1, so this requires a single pointer.
                    if (event.getPointerCount() == MSG_SHOW_PRESS) {
                        handled |= this.mOnGestureListener.onMajorScroll(this.mCurrentDownEvent, event, scrollX, scrollY);
                    }
                    this.mLastFocusX = currentFocus.x;
                    this.mLastFocusY = currentFocus.y;
                    this.mAlwaysInTapRegion = false;
                    this.mHandler.removeMessages(MSG_TAP);
                    this.mHandler.removeMessages(MSG_SHOW_PRESS);
                    this.mHandler.removeMessages(MSG_LONG_PRESS);
                }
                if (distance > this.mDoubleTapTouchSlopSquare) {
                    this.mAlwaysInBiggerTapRegion = false;
                }
            } else if (Math.abs(scrollX) >= 1.0f || Math.abs(scrollY) >= 1.0f) {
                handled = this.mOnGestureListener.onScroll(this.mCurrentDownEvent, event, scrollX, scrollY);
                if (event.getPointerCount() == MSG_SHOW_PRESS) {
                    handled |= this.mOnGestureListener.onMajorScroll(this.mCurrentDownEvent, event, scrollX, scrollY);
                }
                this.mLastFocusX = currentFocus.x;
                this.mLastFocusY = currentFocus.y;
            }
            return handled;
        }
        return false;
    }

    /**
     * Re-bases origin and scroll point on the new averaged focus, so adding a finger does not
     * register as a scroll jump. It then cancels tap, press and long-press messages.
     */
    private boolean onActionPointerDown(PointF currentFocus, MotionEvent event) {
        this.mDownFocusX = currentFocus.x;
        this.mLastFocusX = currentFocus.x;
        this.mDownFocusY = currentFocus.y;
        this.mLastFocusY = currentFocus.y;
        boolean handled = this.mOnGestureListener.onMinorFingerDown(event) | this.mOnGestureListener.onDown(event);
        cancelTaps();
        // Flinging stays possible for the rest of this gesture only when multiple fling is
        // enabled.
        this.mCanFling = this.mIsMultipleFlingEnabled;
        return handled;
    }

    /**
     * Re-bases focus on the remaining fingers, then compares the lifting pointer's velocity with
     * each remaining pointer's. A negative dot product means they moved in opposing directions,
     * and the tracker is cleared so that motion does not feed a later fling velocity.
     */
    private boolean onActionPointerUp(PointF currentFocus, MotionEvent event) {
        int actionIndex = event.getActionIndex();
        this.mDownFocusX = currentFocus.x;
        this.mLastFocusX = currentFocus.x;
        this.mDownFocusY = currentFocus.y;
        this.mLastFocusY = currentFocus.y;
        int pointerId = event.getPointerId(actionIndex);
        this.mVelocityTracker.computeCurrentVelocity(1000, (float) this.mMaximumFlingVelocity);
        float velocityX = this.mVelocityTracker.getXVelocity(pointerId);
        float velocityY = this.mVelocityTracker.getYVelocity(pointerId);
        for (int i = 0; i < event.getPointerCount(); i += MSG_SHOW_PRESS) {
            if (i != actionIndex) {
                int otherId = event.getPointerId(i);
                if ((this.mVelocityTracker.getXVelocity(otherId) * velocityX) + (this.mVelocityTracker.getYVelocity(otherId) * velocityY) < 0.0f) {
                    this.mVelocityTracker.clear();
                    break;
                }
            }
        }
        return this.mOnGestureListener.onMinorFingerUp(event);
    }

    /**
     * Ends a long press, confirms a deferred single tap, or else checks for a fling. Show press
     * and long press messages are removed but MSG_TAP stays pending, so a quick release can still
     * become a single tap or part of a double tap.
     */
    private boolean onActionUp(PointF currentFocus, MotionEvent event) {
        boolean handled = false;
        this.mCurrentUpEvent = copyMotionEvent(this.mCurrentUpEvent, event);
        this.mStillDown = false;
        if (this.mInLongPress) {
            if (this.mPressableWhenLongPressed) {
                this.mOnGestureListener.onSingleTap(this.mCurrentDownEvent, this.mCurrentUpEvent);
            } else {
                this.mHandler.removeMessages(3);
            }
            this.mInLongPress = false;
        } else if (!this.mAlwaysInTapRegion || !this.mDeferConfirmSingleTap) {
            if (this.mCanFling) {
                // Distance is measured between focus points, while velocity is read for pointer
                // index 0.
                int deltaX = (int) (currentFocus.x - this.mDownFocusX);
                int deltaY = (int) (currentFocus.y - this.mDownFocusY);
                VelocityTracker velocityTracker = this.mVelocityTracker;
                int pointerId = event.getPointerId(0);
                velocityTracker.computeCurrentVelocity(1000, (float) this.mMaximumFlingVelocity);
                float velocityY = velocityTracker.getYVelocity(pointerId);
                float velocityX = velocityTracker.getXVelocity(pointerId);
                // Needs a squared distance above mFlingSlopSquare and either axis faster than the
                // minimum. With the default 2500, a move of (40,30) sums to exactly 2500 and is
                // not a fling, whatever the speed.
                if (((float) ((deltaX * deltaX) + (deltaY * deltaY))) > this.mFlingSlopSquare && (Math.abs(velocityY) > ((float) this.mMinimumFlingVelocity) || Math.abs(velocityX) > ((float) this.mMinimumFlingVelocity))) {
                    handled = this.mOnGestureListener.onFling(this.mCurrentDownEvent, event, velocityX, velocityY) | false;
                    handled |= dispatchDirectionFling(this.mCurrentDownEvent, this.mCurrentUpEvent, velocityX, velocityY);
                }
            }
        } else {
            this.mOnGestureListener.onSingleTap(this.mCurrentDownEvent, this.mCurrentUpEvent);
        }
        // Kept as the first up for the next double-tap check.
        this.mPreviousUpEvent = this.mCurrentUpEvent;
        if (this.mVelocityTracker != null) {
            this.mVelocityTracker.recycle();
            this.mVelocityTracker = null;
        }
        this.mDeferConfirmSingleTap = false;
        this.mHandler.removeMessages(MSG_SHOW_PRESS);
        this.mHandler.removeMessages(MSG_LONG_PRESS);
        // Fires for every release that never left the touch slop, alongside any single or double
        // tap decision.
        if (this.mAlwaysInTapRegion) {
            handled = this.mOnGestureListener.onTap(this.mCurrentDownEvent, this.mCurrentUpEvent) | false;
        }
        // mIsInLongPress survives cancelTaps, so the long-press release is reported even if a
        // second finger came and went.
        if (this.mIsInLongPress) {
            handled |= this.mOnGestureListener.onLongPressUp(this.mCurrentUpEvent);
            this.mIsInLongPress = false;
        }
        return handled | this.mOnGestureListener.onMajorFingerUp(event);
    }

    /**
     * The listener sees the cancel before the state is reset.
     */
    private void onCancel(PointF currentFocus, MotionEvent event) {
        this.mOnGestureListener.onCancel(currentFocus, event);
        cancel();
    }

    /**
     * Span and scale getters forward to the internal ScaleGestureDetector and carry meaning during
     * pinch callbacks.
     */
    @Keep
    public float getCurrentSpan() {
        return this.mScaleGestureDetector.getCurrentSpan();
    }

    @Keep
    public float getCurrentSpanX() {
        return this.mScaleGestureDetector.getCurrentSpanX();
    }

    @Keep
    public float getCurrentSpanY() {
        return this.mScaleGestureDetector.getCurrentSpanY();
    }

    /**
     * Focus of the last event passed to onTouchEvent, with any lifting pointer excluded.
     */
    @Keep
    public float getFocusX() {
        return this.mCurrentFocus.x;
    }

    @Keep
    public float getFocusY() {
        return this.mCurrentFocus.y;
    }

    /**
     * Pointer count of the last event, including a pointer that is lifting.
     */
    @Keep
    public int getPointerCount() {
        return this.mPointerCount;
    }

    @Keep
    public float getPreviousSpan() {
        return this.mScaleGestureDetector.getPreviousSpan();
    }

    @Keep
    public float getPreviousSpanX() {
        return this.mScaleGestureDetector.getPreviousSpanX();
    }

    @Keep
    public float getPreviousSpanY() {
        return this.mScaleGestureDetector.getPreviousSpanY();
    }

    @Keep
    public float getScaleFactor() {
        return this.mScaleGestureDetector.getScaleFactor();
    }

    @Keep
    public boolean isPinching() {
        return this.mScaleGestureDetector.isInProgress();
    }

    @Override
    @Keep
    public boolean onScale(ScaleGestureDetector detector) {
        // MSG_LONG_PRESS equals 2: the listener is called only with exactly two pointers,
        // otherwise false is returned.
        return this.mPointerCount == MSG_LONG_PRESS && this.mOnGestureListener.onPinch(this);
    }

    @Override
    @Keep
    public boolean onScaleBegin(ScaleGestureDetector detector) {
        // Returning false, because the count is not two or the listener declines, tells
        // ScaleGestureDetector not to start a scaling session.
        return this.mPointerCount == MSG_LONG_PRESS && this.mOnGestureListener.onPinchBegin(this);
    }

    @Override
    @Keep
    public void onScaleEnd(ScaleGestureDetector detector) {
        // A pointer-up from two fingers still reads two here. A session that ends when a third
        // finger lands skips onPinchEnd.
        if (this.mPointerCount == MSG_LONG_PRESS) {
            this.mOnGestureListener.onPinchEnd(this);
        }
    }

    /**
     * Pointer count, focus and velocity are updated before the handlers run. The scale detector
     * sees the event last, so its callbacks read the new count and focus.
     */
    @Keep
    public boolean onTouchEvent(MotionEvent event) {
        this.mPointerCount = event.getPointerCount();
        int action = event.getAction();
        boolean needsScaledGesture = false;
        PointF currentFocus = calculateFocus(action, event);
        this.mCurrentFocus.set(currentFocus);
        // The tracker is released on up and cancel, so each gesture obtains a fresh one on its
        // first event.
        if (this.mVelocityTracker == null) {
            this.mVelocityTracker = VelocityTracker.obtain();
        }
        this.mVelocityTracker.addMovement(event);
        // Masked codes are 0 down, 1 up, 2 move, 3 cancel, 5 pointer down and 6 pointer up. The
        // labels reuse message constants with the same values.
        int minorAction = action & 0xff;
        boolean consumed;
        switch (minorAction) {
            case 0:
                consumed = onActionDown(currentFocus, event);
                break;
            case MSG_SHOW_PRESS /*1*/:
                consumed = onActionUp(currentFocus, event);
                break;
            case MSG_LONG_PRESS /*2*/:
                consumed = onActionMove(currentFocus, event);
                break;
            case MSG_TAP /*3*/:
                onCancel(currentFocus, event);
                consumed = false;
                break;
            case 5:
                consumed = onActionPointerDown(currentFocus, event);
                break;
            case 6:
                consumed = onActionPointerUp(currentFocus, event);
                break;
            default:
                consumed = false;
                break;
        }
        // Runs even when a handler consumed the event, so pinches are tracked alongside taps and
        // scrolls.
        if (this.mScaleGestureDetector.onTouchEvent(event)) {
            needsScaledGesture = true;
        }
        return consumed | needsScaledGesture;
    }

    @Keep
    public void setIsLongPressEnabled(boolean isLongPressEnabled) {
        // Read only when a down arrives, so it takes effect from the next gesture.
        this.mIsLongPressEnabled = isLongPressEnabled;
    }

    @Keep
    public void setLongPressTimeout(int millis) {
        // Values under 150 ms are raised to 150. The timeout is used from the next down.
        if (millis < 150) {
            millis = 150;
        }
        this.mLongPressTimeout = millis;
    }

    @Keep
    public void setValidDegreeOfLeftToRight(float validDegreeOfLeftToRight) {
        // Half-width in degrees of this direction's cone. Widening cones until they overlap makes
        // several directional callbacks fire for one fling.
        this.mValidDegreeOfLeftToRight = validDegreeOfLeftToRight;
    }

    @Keep
    public void setValidDegreeOfRightToLeft(float validDegreeOfRightToLeft) {
        this.mValidDegreeOfRightToLeft = validDegreeOfRightToLeft;
    }

    @Keep
    public void setValidDegreeOfTopToBottom(float validDegreeOfTopToBottom) {
        this.mValidDegreeOfTopToBottom = validDegreeOfTopToBottom;
    }

    @Keep
    public void setValidDegreeOfBottomToTop(float validDegreeOfBottomToTop) {
        this.mValidDegreeOfBottomToTop = validDegreeOfBottomToTop;
    }

    @Keep
    public void setFlingSlop(float flingSlop) {
        float f;
        // Takes a distance in pixels and stores its square, so 30 becomes 900. Negative input
        // gives 0, so any non-zero movement fast enough counts.
        if (flingSlop < 0.0f) {
            f = 0.0f;
        } else {
            f = flingSlop * flingSlop;
        }
        this.mFlingSlopSquare = f;
    }

    @Keep
    public void setMultipleFlingEnabled(boolean multipleFlingEnabled) {
        // Read when a second finger lands, so it applies from the next pointer-down event.
        this.mIsMultipleFlingEnabled = multipleFlingEnabled;
    }
}
