/*
 * Dialog listener that finishes the held MainActivity when the user confirms. On cancel the
 * activity stays open.
 */
package unnamed;

import android.view.View;

import com.renvozo.boxxcam.activity.MainActivity;

public class FinishActivityListener implements DialogActionListener {
    final MainActivity activity;

    public FinishActivityListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(View v) {
        activity.finish();
    }

    @Override
    public void onCancel(View v) {
    }
}
