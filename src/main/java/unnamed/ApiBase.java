package unnamed;

import android.text.TextUtils;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import java.io.File;
import java.util.HashMap;

public abstract class ApiBase {
	public static String apiTag = "MakeupAPI";

	protected String channel;

	protected String lang = PushTokenUtil.getLocaleTag();

	private String deviceId = com.renvozo.library.analytics.util.DeviceInfo.getDeviceId(BaseApplication.getInstance(), null);

	protected final int version = AppInstallChecker.getVersionCode();

	protected String model = ReportUtil.getDeviceModel();

	protected String platform = ReportUtil.getOsVersion();


	protected void request(String url, RequestParams2 params, String method, ApiCallback callback) {
		if (params != null) {
			addCommonParams(params);
		}
		if (callback != null) {
			callback.setRequestTag(extractPathSuffix(url));
		}
		if ("GET".equals(method)) {
			if (params != null) {
				url += "?" + params.encodeUrl();
			}
			getHttpClient().enqueueRequest(url, null, null, callback);
		} else {
			HashMap<String, Object> dataMap = null;
			if (params != null) {
				dataMap = params.toMap();
			}
			getHttpClient().enqueueRequest(url, dataMap, null, callback);
		}
	}

	protected void upload(String url, RequestParams2 params, HashMap<String, File> files, ApiCallback callback) {
		if (params != null) {
			addCommonParams(params);
		}

		if (callback != null) {
			callback.setRequestTag(extractPathSuffix(url));
		}

		HashMap<String, Object> dataMap = null;
		if (params != null) {
			dataMap = params.toMap();
		}

		getHttpClient().enqueueLongRequest(url, dataMap, files, callback);
	}

	protected void addCommonParams(RequestParams2 params) {
		if (!TextUtils.isEmpty(SessionManager.getAccessToken()))
			params.put("access_token", SessionManager.getAccessToken());

		if (!TextUtils.isEmpty(lang) && TextUtils.isEmpty(params.getValue("lang"))) {
			params.put("lang", lang);
		}
		if(params.getValue("device_id") == null)
		if (deviceId != null) {
			params.put("device_id", deviceId);
		}
		if(params.getValue("version") == null)
		if (version > 0) {
			params.putInt("version", version);
		}

		if(params.getValue("channel") == null)
		if (channel != null) {
			params.put("channel", channel);
		}
		if(params.getValue("model") == null)
		if (model != null) {
			params.put("model", model);
		}
		SessionManager.addSignedParams(params);
	}

	private HttpManager getHttpClient() {
		return HttpManager.getInstance(BaseApplication.getInstance());
	}

	private String extractPathSuffix(String url) {

		try {
			if (!TextUtils.isEmpty(url)) {
				String tmpUrl = url.substring(0, url.lastIndexOf("/"));
				return url.substring(tmpUrl.lastIndexOf("/"), url.length());
			}
		} catch (Exception e) {
			Debug.debug(e);
		}
		return "";
	}

}
