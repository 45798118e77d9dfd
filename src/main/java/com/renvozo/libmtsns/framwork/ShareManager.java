/*
 * Keeps one Platform per class simple name, created by reflection on first request, and finds each
 * platform's config in a list parsed from XML. getPlatform fills the cache that
 * getPlatformInstance reads and that ssoAuthorizeCallBack passes activity results to. A platform
 * must therefore be requested through getPlatform before the other two can see it.
 */
package com.renvozo.libmtsns.framwork;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.i.PlatformConfig;
import com.renvozo.libmtsns.framwork.util.SnsUtil;
import com.renvozo.libmtsns.framwork.util.SnsXmlParser;

import java.lang.reflect.Constructor;
import java.util.HashMap;
import java.util.List;

public class ShareManager {
	
	private static final String TAG = "ShareManager";
	private static HashMap<String, Platform> platforms;
	private static List<PlatformConfig> mConfigList;
			
	public synchronized static Platform getPlatform(Activity context,
			Class<?> clazPlatform) {
		return getPlatform(context, clazPlatform, true);
	}
	
	public synchronized static Platform getPlatform(Activity context,
													Class<?> clazPlatform, boolean isUpdateContext) {
		if (platforms == null)
			platforms = new HashMap<String, Platform>();

		// The cache key is the simple name, not the full class name.
		Platform platform = platforms.get(clazPlatform.getSimpleName());

		if (platform == null) {
			if (context != null && clazPlatform != null) {
				try {
					// The platform class must declare a constructor that takes an Activity. Any
					// failure is printed and leaves platform null, which is not cached, so the
					// next call tries again.
					Constructor<?> ct = clazPlatform
							.getDeclaredConstructor(Activity.class);
					ct.setAccessible(true);
					platform = (Platform) ct.newInstance(context);
				} catch (Exception e) {
					e.printStackTrace();
				}

				if (platform != null) {
					platforms.put(clazPlatform.getSimpleName(), platform);
				}
			}
		} else {
			if (context != null && isUpdateContext) {
				platform.updateContext(context);
			}
		}

		return platform;
	}

	public static Platform getPlatformInstance(Class<?> clazPlatform) {
		if (clazPlatform != null && platforms != null)
			return platforms.get(clazPlatform.getSimpleName());

		return null;
	}

	public static PlatformConfig getPlatformConfig(Context context, Class<?> clazPlatform) {
		// The list is parsed on the first call and again whenever the cached list is empty.
		if (mConfigList == null || mConfigList.size() == 0) {
			mConfigList = SnsXmlParser.parseXml(context);
		}
		int nNum = mConfigList.size();
		String configPack = null;
		PlatformConfig config = null;
		String platFormPack = SnsUtil.getLastPackageName(clazPlatform);
		// Returns the first config whose class gives the same last package name as the platform
		// class; for example, PlatformWeixinConfig matches PlatformWeixin, since both are in the
		// Weixin package.
		for (int i = 0; i < nNum; i++) {
			config = mConfigList.get(i);
			configPack = SnsUtil.getLastPackageName(config.getClass());
			if (configPack != null && platFormPack != null) {
				if (configPack.equals(platFormPack)) {
					return config;
				}
			}
		}
		// When nothing matches, including when the list is empty, the method throws an exception
		// rather than returning null.
		throw new RuntimeException("The platform has not init the platformConfig: configPack-"
				+ configPack + " platFormPack-" + platFormPack + " equal:"
				+ (configPack != null ? (configPack.equals(platFormPack)) : false)
				+ " mConfigList--len:"
				+ (mConfigList != null ? mConfigList.size() : null));
	}
	
	public static void ssoAuthorizeCallBack(int requestCode, int resultCode, Intent data){
		switch (requestCode) {
		case Platform.FACEBOOK_REQUEST_CODE:
	    case Platform.QQ_REQUEST_CODE:
		case Platform.QZONE_REQUEST_CODE:
		case Platform.SINA_REQUEST_CODE:
		case Platform.TENCENT_WB_REQUEST_CODE:
			if (platforms != null) {
				// Every cached platform receives the result, not only the one that started the
				// request.
				for (String curClzName : platforms.keySet()) {
					Platform curPlt = platforms.get(curClzName);
					curPlt.onActivityResult(requestCode, resultCode, data);
				}
			}
			break;
		default:
			break;
		}
	}
}
