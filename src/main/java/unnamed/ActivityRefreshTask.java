/*
 * Runnable that, when run, passes the held MainActivity to PushRecordUtils.tryShowPush so a
 * pending push can be shown for it.
 */
package unnamed;

import com.renvozo.boxxcam.activity.MainActivity;

public class ActivityRefreshTask implements Runnable {
    final MainActivity activity;

    public ActivityRefreshTask(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        PushRecordUtils.tryShowPush(activity);
    }
}
