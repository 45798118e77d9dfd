package unnamed;

import android.app.Dialog;
import android.view.View;

import com.renvozo.boxxcam.activity.CollageCameraActivity;

/**
 * A click on the locked proportion switch of the collage camera: changing the proportion drops the cells already
 * taken, so it is asked first (dialog mode 3) when there are some.
 */
public class EffectClickListener implements View.OnClickListener {
    final CollageCameraActivity activity;

    public EffectClickListener(CollageCameraActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        activity.resetUi();
        if (PuzzleBuilder.getInstance().getPhotoCount() > 0) {
            Dialog dialog = CollageCameraActivity.getConfirmDialog(activity);
            if (dialog == null || !dialog.isShowing()) {
                CollageCameraActivity.setDialogMode(activity, 3);
                dialog = CollageCameraActivity.setConfirmDialog(activity, DialogFactory.showMessageDialog(activity,
                        activity.getString(R.string.process_mode_changing_confirm), true, activity));
                dialog.setCanceledOnTouchOutside(false);
                dialog.show();
            }
        } else {
            activity.aspectCheck.setChecked(!activity.aspectCheck.isChecked());
        }
    }
}
