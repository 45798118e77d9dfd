package unnamed;

import android.view.View;

import com.renvozo.boxxcam.activity.CollageCameraActivity;

/**
 * Places the collage guide once the bottom bar is laid out and shows it.
 */
public class GuideViewRunnable implements Runnable {
    final CollageCameraActivity activity;
    final int y;

    public GuideViewRunnable(CollageCameraActivity activity, int y) {
        this.activity = activity;
        this.y = y;
    }

    @Override
    public void run() {
        View guideView = CollageCameraActivity.getGuideView(activity);
        if (guideView != null) {
            guideView.setY(y);
            guideView.setVisibility(View.VISIBLE);
            guideView.invalidate();
        }
    }
}
