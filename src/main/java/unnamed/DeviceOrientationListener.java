package unnamed;

import android.content.Context;
import android.view.OrientationEventListener;

import com.renvozo.boxxcam.activity.BaseCameraActivity;

/**
 * Hands the device orientation to the camera screen's {@link RotationHelper}.
 */
public class DeviceOrientationListener extends OrientationEventListener {
    final BaseCameraActivity activity;

    public DeviceOrientationListener(Context context, BaseCameraActivity activity, int rate) {
        super(context, rate);
        this.activity = activity;
    }

    @Override
    public void onOrientationChanged(int orientation) {
        if (orientation != ORIENTATION_UNKNOWN && activity.rotationHelper != null) {
            activity.rotationHelper.onOrientationChanged(orientation);
        }
    }
}
