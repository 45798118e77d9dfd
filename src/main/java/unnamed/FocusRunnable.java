/*
 * Runs the fragment's focus action with false when executed, so it can be posted for later.
 */
package unnamed;

class FocusRunnable implements Runnable {
    final CameraPreviewFragment fragment;

    FocusRunnable(CameraPreviewFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void run() {
        fragment.doFocusAction(false);
    }
}
