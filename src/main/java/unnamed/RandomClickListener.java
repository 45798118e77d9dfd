package unnamed;

import android.view.View;

import com.renvozo.boxxcam.activity.CollageCameraActivity;

/**
 * The random button of the collage camera: picks another effect at random.
 */
public class RandomClickListener implements View.OnClickListener {
    final CollageCameraActivity activity;

    public RandomClickListener(CollageCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetUi();
        CollageCameraActivity.runRandomEffect(activity);
    }
}
