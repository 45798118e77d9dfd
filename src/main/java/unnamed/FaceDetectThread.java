package unnamed;

import android.os.Message;

import com.mt.mtxx.operate.MTOperate;

/**
 * Finds faces in the preview frames that the preview fragment hands over, one frame at a time, and sends what it
 * finds to the fragment's UI handler: message 1 with the face data, message 2 when no face is seen.
 */
class FaceDetectThread extends Thread {
    final CameraActivityCallback activityCallback;
    final CameraPreviewFragment fragment;
    volatile boolean cancelled = false;
    private volatile boolean quit = false;

    FaceDetectThread(CameraActivityCallback activityCallback, CameraPreviewFragment fragment) {
        super("FaceDetectThread");
        this.activityCallback = activityCallback;
        this.fragment = fragment;
    }

    public void quit() {
        quit = true;
        synchronized (fragment.frameLock) {
            fragment.frameLock.notifyAll();
        }
    }

    @Override
    public void run() {
        while (!quit && !cancelled) {
            byte[] data;
            synchronized (fragment.frameLock) {
                while (fragment.previewData == null && !quit && !cancelled) {
                    try {
                        fragment.frameLock.wait();
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                data = fragment.previewData;
                fragment.previewData = null;
            }
            if (data == null || quit || cancelled || fragment.faceDetectPaused) {
                continue;
            }
            int[] faces = MTOperate.mOptMiddle.getJNI().FaceDetectWithTracking(data, fragment.previewWidth,
                    fragment.previewHeight, 0, false);
            if (quit || cancelled) {
                break;
            }
            Message msg = fragment.uiHandler.obtainMessage();
            if (faces != null && faces.length > 1) {
                msg.what = 1;
                msg.obj = faces;
            } else {
                msg.what = 2;
            }
            fragment.uiHandler.sendMessage(msg);
        }
    }
}
