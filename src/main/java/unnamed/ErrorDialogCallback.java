/*
 * Dialog listener for EffectPackageActivity that calls reportLoadError on both confirm and cancel,
 * so either choice leads to the same handling.
 */
package unnamed;

import android.view.View;

import com.renvozo.boxxcam.activity.EffectPackageActivity;

public class ErrorDialogCallback implements DialogActionListener {
    final EffectPackageActivity activity;

    public ErrorDialogCallback(EffectPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onConfirm(View v) {
        EffectPackageActivity.reportLoadError(activity);
    }

    @Override
    public void onCancel(View v) {
        EffectPackageActivity.reportLoadError(activity);
    }
}
