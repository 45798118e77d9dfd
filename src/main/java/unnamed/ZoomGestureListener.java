/*
 * Gesture callbacks for the preview. A horizontal fling reports its direction to the activity, and
 * a single tap either takes the volume-key capture path or focuses at the touch point, depending
 * on touch-take.
 */
package unnamed;

import android.view.GestureDetector;
import android.view.MotionEvent;

class ZoomGestureListener extends GestureDetector.SimpleOnGestureListener {
    final CameraPreviewFragment fragment;

    ZoomGestureListener(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX,
                           float velocityY) {
        // 纵向移动超过横向移动 不触发左右滑动事件
        if (Math.abs(velocityX) > Math.abs(velocityY)) {
            // A negative velocityX means a leftward fling; for example, velocityX -1200 and
            // velocityY 300 pass the check and report true.
            if (fragment.activityCallback != null)
                fragment.activityCallback.onPreviewStarted(velocityX < 0);
        }

        return true;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent motionEvent) {
        // With face processing disabled, the tap is consumed without any action.
        if (fragment.isFaceProcessingDisabled()) {
            return true;
        }
        if (motionEvent.getPointerCount() == 1) {
            // Masking strips the pointer index bits, so the switch matches the plain action code.
            final int action = motionEvent.getAction() & MotionEvent.ACTION_MASK;
            switch (action) {
                case MotionEvent.ACTION_DOWN:
                    fragment.zoomTouchActive = true;
                    break;
                case MotionEvent.ACTION_UP:
                    fragment.activityCallback.resetUi();
                    if (fragment.activityCallback.isTouchTakeEnabled()) {
                        fragment.activityCallback.onVolumeKey();
                    } else {
                        fragment.touchFocus(motionEvent, true);
                    }

                    fragment.zoomTouchActive = true;
                    break;
            }
            return true;
        }
        return true;
    }
}
