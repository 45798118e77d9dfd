/*
 * Dialog callbacks that ignore both confirm and cancel, so choosing either button triggers no
 * further action from this listener.
 */
package unnamed;

import android.view.View;

import com.renvozo.boxxcam.activity.MainActivity;

public class NoOpDialogListener implements DialogActionListener {
    final MainActivity activity;

    public NoOpDialogListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(View v) {
    }

    @Override
    public void onCancel(View v) {
    }
}
