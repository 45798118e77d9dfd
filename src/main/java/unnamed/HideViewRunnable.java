/*
 * Hides the given view by setting it to GONE when run, so the hide can be posted for later.
 */
package unnamed;

import android.view.View;

class HideViewRunnable implements Runnable {
    final CameraPreviewFragment fragment;
    final View targetView;

    HideViewRunnable(CameraPreviewFragment fragment, View targetView) {
        this.fragment = fragment;
        this.targetView = targetView;
    }

    @Override
    public void run() {
        targetView.setVisibility(View.GONE);
    }
}
