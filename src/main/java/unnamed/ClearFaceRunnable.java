/*
 * Clears the fragment's face view when run, and does nothing if that view is null.
 */
package unnamed;

class ClearFaceRunnable implements Runnable {
    final CameraPreviewFragment fragment;

    ClearFaceRunnable(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        if (fragment.faceView != null)
            fragment.faceView.clear();
    }
}
