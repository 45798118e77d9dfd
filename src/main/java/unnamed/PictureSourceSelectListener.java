/*
 * Turns a chosen picture-source index into an action on the picture-select activity: 0 opens the
 * album, 1 the camera.
 */
package unnamed;

import com.renvozo.template.feedback.FeedbackPictureSelectActivity;

public class PictureSourceSelectListener implements PictureSourceCallback {
    final FeedbackPictureSelectActivity activity;

    public PictureSourceSelectListener(FeedbackPictureSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onSourceSelected(int which) {
        if (which == 0) {
            activity.selectFromAlbum();
        } else if (which == 1) {
            activity.selectFromCamera();
        }
    }
}
