package unnamed;

import android.view.View;

import com.renvozo.boxxcam.activity.CollageConfirmActivity;

/**
 * Hides the watermark panel once the drawer has closed.
 */
public class HideWatermarkTask implements Runnable {
    final CollageConfirmActivity activity;

    public HideWatermarkTask(CollageConfirmActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        if (!activity.slidingDrawer.isOpen()) {
            activity.watermarkPanel.setVisibility(View.GONE);
        }
    }
}
