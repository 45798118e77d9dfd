/*
 * Handles touches on the camera preview: it logs each action, closes the drawer on press, forwards
 * preview-frame events to zoom handling when camera processing is enabled, and passes
 * single-pointer events to the fragment's gesture detector. Every path returns true, so the view
 * keeps receiving the rest of the gesture.
 */
package unnamed;

import android.view.MotionEvent;
import android.view.View;

class FocusTouchListener implements View.OnTouchListener {
    final CameraPreviewFragment fragment;

    FocusTouchListener(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (CameraPreviewFragment.DEBUG_LOG) {
                    Logger.info("BaseCameraFragment:touch", "ACTION_MOVE");
                }
                break;
            case MotionEvent.ACTION_UP:
                if (CameraPreviewFragment.DEBUG_LOG) {
                    Logger.info("BaseCameraFragment:touch", "ACTION_UP");
                }
                // An up event that ends an active touch clears the flag and returns early,
                // skipping zoom and gesture handling, so that release is not taken as a tap.
                if (fragment.touchActive) {
                    fragment.touchActive = false;
                    return true;
                }
                break;
            case MotionEvent.ACTION_DOWN:
                if (CameraPreviewFragment.DEBUG_LOG) {
                    Logger.info("BaseCameraFragment:touch", "ACTION_DOWN");
                }
                fragment.activityCallback.closeDrawer();
                break;
            default:
                break;
        }

        // 缩放手势触发相机缩放业务逻辑
        if (fragment.isEnableProcessCamera()) {
            // Only the preview frame view drives zoom; other views using this listener skip it.
            switch (v.getId()) {
                case R.id.fy_preview_frame:
                    fragment.handleZoomTouch(event);
                    break;
            }
        }

        // Multi-finger events are kept from the gesture detector, so pinches do not register as
        // taps or flings.
        if (event.getPointerCount() == 1) {
            if (CameraPreviewFragment.DEBUG_LOG)
                Logger.info("BaseCameraFragment:touch", "dector ontach");
            fragment.gestureDetector.onTouchEvent(event);
        }

        return true;
    }
}
