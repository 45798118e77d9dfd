/*
 * Animates the fragment's focus overlay out when run, by passing false to animateOverlay.
 */
package unnamed;

class ResetFocusRunnable implements Runnable {
    final CameraPreviewFragment fragment;

    ResetFocusRunnable(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.animateOverlay(false);
    }
}
