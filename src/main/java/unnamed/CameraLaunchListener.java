/*
 * Dialog listener that, on confirm, starts one of three camera activities chosen by the mode given
 * at construction. Cancel does nothing.
 */
package unnamed;

import android.content.Intent;
import android.view.View;

import com.renvozo.boxxcam.activity.CollageCameraActivity;
import com.renvozo.boxxcam.activity.EffectCameraActivity;
import com.renvozo.boxxcam.activity.MainActivity;
import com.renvozo.boxxcam.activity.SelfieCameraActivity;

public class CameraLaunchListener implements DialogActionListener {
    final MainActivity activity;
    final int mode;

    public CameraLaunchListener(MainActivity activity, int mode) {
        this.activity = activity;
        this.mode = mode;
    }

    @Override
    public void onConfirm(View v) {
        // Collage camera is the default. Mode 8 picks the effect camera and mode 9 the selfie
        // camera; any other value, for example 0, opens the collage camera.
        Class<?> clz = CollageCameraActivity.class;
        if (mode == 8) {
            clz = EffectCameraActivity.class;
        } else if (mode == 9) {
            clz = SelfieCameraActivity.class;
        }
        Intent intent = new Intent(activity, clz);
        activity.startActivity(intent);
    }

    @Override
    public void onCancel(View v) {
    }
}
