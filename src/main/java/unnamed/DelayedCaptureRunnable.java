/*
 * Takes a picture through the fragment when run, then clears its taking-picture flag so another
 * capture can start.
 */
package unnamed;

class DelayedCaptureRunnable implements Runnable {
    final CameraPreviewFragment fragment;
    final boolean useFlag;

    DelayedCaptureRunnable(CameraPreviewFragment fragment, boolean useFlag) {
        this.fragment = fragment;
        this.useFlag = useFlag;
    }

    @Override
    public void run() {
        // With touch-take enabled, the stored flag is ignored and false is passed instead.
        if (fragment.activityCallback.isTouchTakeEnabled()) {
            fragment.doTakePicture(false);
        } else {
            fragment.doTakePicture(useFlag);
        }

        fragment.takingPicture = false;
    }
}
