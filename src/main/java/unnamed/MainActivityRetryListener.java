/*
 * Dialog listener that handles confirm and cancel the same way. If the activity still has a
 * pending pull, it shows the pull dialog again for the pending bean; otherwise it does nothing.
 */
package unnamed;

import android.view.View;

import com.renvozo.boxxcam.activity.MainActivity;

public class MainActivityRetryListener implements DialogActionListener {
    final MainActivity activity;

    public MainActivityRetryListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(View v) {
        if (MainActivity.isPendingPull(activity)) {
            MainActivity.showPullDialogFor(activity, MainActivity.getPendingBean(activity));
        }
    }

    @Override
    public void onCancel(View v) {
        if (MainActivity.isPendingPull(activity)) {
            MainActivity.showPullDialogFor(activity, MainActivity.getPendingBean(activity));
        }
    }
}
