package unnamed;

import android.widget.RadioGroup;

import com.renvozo.boxxcam.activity.BaseCameraActivity;

/**
 * Sets the flash mode picked in the flash panel and closes the panel.
 */
public class FlashModeChangeListener implements RadioGroup.OnCheckedChangeListener {
    final BaseCameraActivity activity;

    public FlashModeChangeListener(BaseCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
        String mode;
        if (checkedId == R.id.config_radio_auto) {
            mode = "auto";
        } else if (checkedId == R.id.config_radio_on) {
            mode = "on";
        } else if (checkedId == R.id.config_radio_tor) {
            mode = "torch";
        } else {
            mode = "off";
        }
        activity.setFlashMode(mode);
        activity.resetFlashUi();
    }
}
