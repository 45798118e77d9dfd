package unnamed;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.text.TextUtils;

import com.renvozo.library.util.Debug.Debug;

public class NetworkStateUtils {

	private static ConnectivityManager connectivityManager;
	private static NetworkInfo activeNetworkInfo;

	/**
	 * 判断网络是否可用
	 */
	public static boolean isNetworkAvailable(Context context) {
		int networkState = NetworkStateUtils.getNetworkState(context);
		return networkState == 1
				|| networkState == -5;
	}

	/**
	 * 获取网络状态：1 已连接，-5 wap接入，-1 未连接，-3 无网络，-4 出错
	 */
	public static int getNetworkState(Context context) {
		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetworkInfo == null) {
				return -3;
			}
			if (!activeNetworkInfo.isConnected()) {
				return -1;
			}

			String extraInfo = activeNetworkInfo.getExtraInfo();
			if (!TextUtils.isEmpty(extraInfo)
					&& extraInfo.toLowerCase().indexOf("wap") > 0) {
				return -5;
			}
            return 1;
		} catch (Exception e) {
			Debug.printException(e);
			return -4;
		}
	}

	/**
	 * 获取网络类型 "wap": 中国移动、中国联通、中国电信的wap接入方式
	 * "3g":中国移动、中国联通、中国电信的3g接入方式 "net": 中国移动、中国联通、中国电信的非wap接入方式
	 */
	public static String getNetworkType(Context context) {
		String networkType = "";
		try {
			connectivityManager = (ConnectivityManager) context
					.getSystemService(Context.CONNECTIVITY_SERVICE);
			activeNetworkInfo = connectivityManager.getActiveNetworkInfo();
			if (activeNetworkInfo == null || !activeNetworkInfo.isConnected()) {
				return networkType;
			}
			String netType = activeNetworkInfo.getTypeName();
			if (netType.toLowerCase().contains("wifi")) {
				networkType = "wifi";
				return networkType;
			}
			String extraInfo = activeNetworkInfo.getExtraInfo();
			if (extraInfo != null) {
				extraInfo = extraInfo.toLowerCase();
				networkType = extraInfo;
				if (extraInfo.contains("3g")) {
					networkType = "3g";
				} else if (extraInfo.contains("net")) {
					networkType = "net";
				} else if (extraInfo.contains("wap")) {
					networkType = "wap";
				}
			} else {
				networkType = "other";
			}
		} catch (Exception e) {
			Debug.printException(e);
		}
		return networkType;
	}
	
	/**
	 * 判断是否在WIFI下
	 */
	public static boolean isWifi(Context context) {
		String networkType = getNetworkType(context);
		return "wifi".equals(networkType);
	}
}
