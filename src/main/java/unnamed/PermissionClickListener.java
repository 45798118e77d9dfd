/*
 * Closes a permission dialog and, when the clicked view is tagged with a CameraPermission, opens
 * that permission's settings URL in WebViewActivity with a slide-in transition.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.text.TextUtils;
import android.view.View;

import com.renvozo.boxxcam.activity.WebViewActivity;
import com.renvozo.boxxcam.permission.CameraPermission;

final class PermissionClickListener implements View.OnClickListener {
    final Dialog dialog;
    final Activity activity;

    PermissionClickListener(Dialog dialog, Activity activity) {
        this.dialog = dialog;
        this.activity = activity;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // Views with no tag, or with a tag of another type, only dismiss the dialog.
        if (v.getTag() != null) {
            if (v.getTag() instanceof CameraPermission) {
                CameraPermission permission = (CameraPermission) v.getTag();
                if(!TextUtils.isEmpty(permission.buildSettingUrl()))
                    WebViewActivity
                            .launch(activity, permission.buildSettingUrl(),
                                    activity.getString(R.string.permission_camera_setting),
                                    false, 1);
                // The transition is applied even when the settings URL is null or empty and no
                // screen was launched.
                activity.overridePendingTransition(R.anim.slide_in_right,
                        R.anim.slide_out_left);
            }
        }
    }
}
