/*
 * Handles the network settings dialog's buttons: confirm starts the system settings screen, and
 * both buttons then forward to the optional listener when one was given.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.provider.Settings;
import android.view.View;

/**
 * 系统设置对话框按钮监听实现
 */

final class SettingsDialogActionListener implements DialogActionListener{

    final Activity activity;
    final DialogActionListener listener;

    SettingsDialogActionListener(Activity activity, DialogActionListener listener) {
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onConfirm(View v) {
        Intent intent = new Intent(Settings.ACTION_SETTINGS);
        // The settings screen is started before the listener runs.
        activity.startActivity(intent);
        if (listener != null) {
            listener.onConfirm(v);
        }
    }

    @Override
    public void onCancel(View v) {
        if (listener != null) {
            listener.onCancel(v);
        }
    }
}
