package unnamed;

import com.renvozo.boxxcam.activity.CollageCameraActivity;

/**
 * When a collage cell is saved: the shutter works again and the guide frame moves to the next cell.
 */
public class CollageCaptureCallback implements CaptureCallback {
    final CollageCameraActivity activity;

    public CollageCaptureCallback(CollageCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStart() {
    }

    @Override
    public void onComplete(String imagePath) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.shutterButton.setEnabled(true);
                if (activity.guideRect != null) {
                    activity.guideRect.setSectionGuideRectDisplayInfo(PuzzleBuilder.getInstance()
                            .createPhotoLayout(activity.rotationHelper.getOrientationType()));
                }
            }
        });
    }
}
