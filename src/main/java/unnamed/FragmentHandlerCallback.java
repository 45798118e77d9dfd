package unnamed;

import android.os.Message;

import com.renvozo.camera.ui.FaceView;

/**
 * Shows on the preview what the face detection found: message 1 carries the faces, message 2 says none was seen.
 * A face seen makes the camera focus on it; faces not seen for a while are cleared.
 */
class FragmentHandlerCallback implements MessageCallback<CameraPreviewFragment> {

    @Override
    public void onMessageReceived(CameraPreviewFragment fragment, Message msg) {
        if (fragment.faceView == null || fragment.faceDetectPaused) {
            return;
        }
        switch (msg.what) {
            case 1:
                fragment.lastFaceTime = System.currentTimeMillis();
                fragment.uiHandler.removeCallbacks(fragment.clearFaceRunnable);
                fragment.faceView.updateFaceData((int[]) msg.obj, fragment.faceScale);
                if (fragment.getFocusState() == FaceView.FOCUS_STATE_NORMAL) {
                    fragment.setFocusState(FaceView.FOCUS_STATE_HASFACE);
                    fragment.faceView.updateFocusSate(FaceView.FOCUS_STATE_HASFACE);
                }
                fragment.resetFocusIfNeeded();
                break;
            case 2:
                if (fragment.faceView.faceExists()) {
                    fragment.uiHandler.removeCallbacks(fragment.clearFaceRunnable);
                    fragment.uiHandler.postDelayed(fragment.clearFaceRunnable,
                            Math.max(0L, 500L - (System.currentTimeMillis() - fragment.lastFaceTime)));
                }
                fragment.setFocusState(FaceView.FOCUS_STATE_NORMAL);
                break;
            default:
                break;
        }
    }
}
