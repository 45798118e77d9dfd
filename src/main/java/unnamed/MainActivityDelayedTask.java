/*
 * Runnable that, when run, starts a data pull on the shared EffectCloudManager instance.
 */
package unnamed;

import com.renvozo.boxxcam.activity.MainActivity;

public class MainActivityDelayedTask implements Runnable {
    final MainActivity activity;

    public MainActivityDelayedTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        EffectCloudManager.getInstance().pullData();
    }
}
