package unnamed;

import com.renvozo.boxxcam.activity.CollageCameraActivity;

/**
 * Ends a random pick: the random button works again.
 */
public class RandomEffectRunnable implements Runnable {
    final CollageCameraActivity activity;

    public RandomEffectRunnable(CollageCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        CollageCameraActivity.setRandomRunning(activity, false);
        CollageCameraActivity.getRandomButton(activity).setEnabled(true);
    }
}
