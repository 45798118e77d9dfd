package unnamed;

import com.renvozo.boxxcam.activity.CollageConfirmActivity;

/**
 * The watermark panel has been shown: it is not shown by itself again.
 */
public class ShowWatermarkTask implements Runnable {
    final CollageConfirmActivity activity;

    public ShowWatermarkTask(CollageConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PreferenceUtils.putBoolean("COLLAGE_CONFIRM_SET", "COLLAGE_WATERMARK_SHOW", true);
    }
}
