/*
 * Stores the cloud auto-restore switch in the CLOUD_CONFIG preferences; reading yields true only
 * while logged in, with the stored flag defaulting to true.
 */
package unnamed;

import android.content.Context;

import com.renvozo.cloudphotos.CloudphotosConfig;

public class AutoRestoreConfig {

	public static boolean isAutoRestore(Context context) {
		return CloudphotosConfig.checkIfLogin(context)
				&& PreferenceUtils.getBoolean("CLOUD_CONFIG", "AUTO_RESTORE",
						true);
	}

	public static void setAutoRestore(boolean enabled) {
		PreferenceUtils.putBoolean("CLOUD_CONFIG", "AUTO_RESTORE",
				enabled);
	}
}
