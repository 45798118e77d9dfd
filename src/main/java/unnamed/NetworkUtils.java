/*
 * Checks network availability through the system connectivity service and shows a dialog that
 * offers to open the system settings. Through SettingsDialogActionListener, the confirm button
 * opens the settings screen, and both buttons forward to an optional listener from the caller.
 */
package unnamed;

import android.app.Activity;
import android.net.ConnectivityManager;

import com.renvozo.boxxcam.app.BoxxCam;

public class NetworkUtils {
	/**
	 * 网络是否可用
	 */
	public static boolean isNetworkAvailable(){
		ConnectivityManager manager = (ConnectivityManager) BoxxCam.getInstance().getSystemService(Activity.CONNECTIVITY_SERVICE);
        // When there is no active network, the result is false.
        return manager.getActiveNetworkInfo() != null ? manager.getActiveNetworkInfo().isAvailable() : false;
	}

	/**
     * 显示系统网络设置对话框
     *
     * @param activity Activity
     */
    public static void showNetworkSettingsDialog(Activity activity) {
        showNetworkSettingsDialog(activity, null);
    }

    /**
     * 显示系统网络设置对话框
     *
     * @param activity Activity，为空或正在结束时不显示
     * @param listener 系统设置确认对话框按钮监听回调
     */
    public static void showNetworkSettingsDialog(Activity activity, DialogActionListener listener) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        // Title, message, confirm and cancel texts all come from string resources.
        DialogFactory.buildDialog(activity,
                activity.getString(R.string.activity_main_network_settings_dialog_title),
                true, activity.getString(R.string.activity_main_network_settings_dialog_message),
                true, activity.getString(R.string.activity_main_network_settings_dialog_method),
                0,
                true, activity.getString(R.string.dialog_cancel),
                0,
                false, new SettingsDialogActionListener(activity, listener)
        ).show();
    }
}
