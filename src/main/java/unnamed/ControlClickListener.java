package unnamed;

import android.app.Dialog;
import android.view.View;

import com.renvozo.boxxcam.activity.BaseCameraActivity;

/**
 * Clicks on the controls of the camera screen.
 */
public class ControlClickListener implements View.OnClickListener {
    final BaseCameraActivity activity;

    public ControlClickListener(BaseCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.back_btn) {
            activity.onBackPressed();
        } else if (activity.paused) {
            // the camera could not be opened: every control asks for the camera permission again
            Dialog dialog = BaseCameraActivity.getDialog(activity);
            if (dialog == null) {
                dialog = BaseCameraActivity.setDialog(activity, DialogFactory.showCameraPermissionDialog(activity));
            }
            dialog.show();
        } else if (id == R.id.shutter_btn) {
            activity.resetUi();
            activity.takePhoto(0);
        } else if (id == R.id.switch_btn) {
            activity.resetFlashUi();
            if (activity.optionPanel != null && activity.optionPanel.getVisibility() == View.VISIBLE) {
                activity.resetCaptureUi();
            } else {
                BaseCameraActivity.ensureOptionPanel(activity);
                activity.optionPanel.setVisibility(View.VISIBLE);
            }
        } else if (id == R.id.flash_btn) {
            activity.resetCaptureUi();
            if (activity.flashPanel != null && activity.flashPanel.getVisibility() == View.VISIBLE) {
                activity.resetFlashUi();
            } else {
                BaseCameraActivity.ensureFlashPanel(activity);
                activity.flashPanel.setVisibility(View.VISIBLE);
                activity.flashButton.setImageResource(BaseCameraActivity.getFlashIconAltRes(activity));
            }
        } else if (id == R.id.thumbnail || id == R.id.side_btn) {
            activity.resetUi();
            activity.openAlbum();
        }
    }
}
