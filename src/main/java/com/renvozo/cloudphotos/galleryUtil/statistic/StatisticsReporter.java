/*
 * Sends usage-statistics events for gallery screens and button taps to ApiUrls.statsUrl. Each
 * public report method first returns early while GalleryConstants.uploadPaused is true. Otherwise
 * it fills a JSONObject with shared device and user fields through addCommonFields, adds a "req"
 * object made by one of the build helpers, and passes the result to postData. postData wraps the
 * JSON with the client id and signs it through SignUtil. sendSignedRequest then posts it with the
 * current access token, using the asynchronous client on the main thread and the blocking
 * SyncHttpClient on any other thread. Device fields are read once when the class loads, the user
 * id is cached after its first successful lookup, and lastCallTime is the only state behind
 * isThrottled.
 */
package com.renvozo.cloudphotos.galleryUtil.statistic;

import android.content.Context;
import android.os.Build;
import android.os.Looper;
import android.support.v4.util.ArrayMap;
import android.text.TextUtils;

import com.loopj.android.http.RequestParams;
import com.renvozo.account.oauth.OauthPreferences;
import com.renvozo.account.util.CountryCodeHelper;
import com.renvozo.cloudphotos.galleryConstant.GalleryConstants;
import com.renvozo.cloudphotos.galleryUtil.CacheUtil;
import com.renvozo.cloudphotos.galleryUtil.network.ApiUrls;
import com.renvozo.cloudphotos.galleryUtil.network.CloudPhotoApi;
import com.renvozo.cloudphotos.galleryUtil.network.SignUtil;
import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import org.json.JSONException;
import org.json.JSONObject;

import com.renvozo.library.analytics.util.DeviceInfo;
import com.loopj.android.http.AsyncHttpClient;
import com.loopj.android.http.SyncHttpClient;
import com.loopj.android.http.TextHttpResponseHandler;

/**
 * 登录页面::path:/c/login_page
 * 登录成功::path:/c/login_success
 * 主页::path：/c/home_page
 * 主页面item上传::path:/c/upload_page
 * 单个文件上传完成::path:/c/upload_file::result:状态：成功、失败
 * 任务列表::path:/c/task_list_item
 * 媒体列表::path:/c/medias_item
 * 单份媒体item下载::path:/c/medias_item_download
 * <p/>
 * 用户点击登录按钮:Action:/c/login/login
 * 用户点击微博第三方登录按钮::Action:/c/login/weibo_login
 * 用户点击微信第三方登录按钮::Action:/c/login/weixin_login
 * 用户点击QQ第三方登录按钮::Action:/c/login/qq_login
 * <p/>
 * 相册设置（左右联动、编辑相册）::Action:/c/album/setting
 * 媒体页面：全选图片（视频）::Action:/c/selected_media/select_all
 * 媒体页面：取消全选图片（视频）::Action:/c/selected_media/unselect_all
 * 媒体页面：删除图片（视频）::Action:/c/selected_media/delete
 * 媒体页面：下载图片（视频）::Action:/c/selected_media/download
 * <p/>
 * 取消上传::Action:/c/upload_page/cancel
 * 点击相册下拉列表，选择相册::Action:/c/upload_page/drop_down
 * 全选图片::Action:/c/upload_page/select_all
 * 取消全选图片::Action:/c/upload_page/unselect_all
 * 预览图片::Action:/c/upload_page/preview
 * 查看原图::Action:/c/upload_page/origin_image
 * 上传照片、视频::Action:/c/upload_page/upload
 * 选择相册界面：点返回::Action:/c/select_upload_album/back
 * 选择相册界面：新建相册::Action:/c/select_upload_album/add_album
 * 选择相册界面：选中一个相册::Action:/c/select_upload_album/ok
 * 上传确认提示：点取消::Action:/c/alert_upload_video/cancel
 * 上传确认提示：点继续::Action:/c/alert_upload_video/go_on
 * WIFI仅下载的确认提示：点取消::Action:/c/alert_wifi_download/cancel
 * WIFI仅下载的确认提示：点继续::Action:/c/alert_wifi_download/go_on
 * WIFI仅上传的确认提示：点取消::Action:/c/alert_wifi_upload_10m/cancel
 * WIFI仅上传的确认提示：点继续::Action:/c/alert_wifi_upload_10m/go_on
 * 设置页面：进入任务列表::Action:/c/setting/task_list
 * 设置页面：进入修改头像界面::Action:/c/setting/avatar
 * 设置页面：开启仅WIFI上传开关::Action:/c/setting/wifi_upload_on
 * 设置页面：关闭仅WIFI上传开关::Action:/c/setting/wifi_upload_off
 * 设置页面：进入关于页面::Action:/c/setting/about
 * 设置页面：退出登录::Action:/c/setting/logout
 * 设置页面：退出登录：点取消::Action:/c/setting/logout/cancel
 * 设置页面：退出登录：点确定::Action:/c/setting/logout/ok
 * 设置页面：修改头像页面：点“相册中选择”::Action:/c/setting/avatar/select_album
 * 设置页面：修改头像页面：点“拍照”::Action:/c/setting/avatar/take_photo
 * 设置页面：修改头像页面：点“取消”::Action:/c/setting/avatar/cancel
 * 任务页面：编辑::Action:/c/task_list/edit
 * 任务页面：全部开始::Action:/c/task_list/all_start
 * 任务页面：全部暂停::Action:/c/task_list/all_pause
 * 任务页面：进行中的任务：全部取消::Action:/c/task_list/doing_all_cancel
 * 任务页面：暂停中的任务：全部取消::Action:/c/task_list/pause_all_cancel
 * 任务页面：清理::Action:/c/task_list/cleanup
 */
public class StatisticsReporter {

	/**
	 * Sent twice per event: once as the client_id form field in postData, and again inside the
	 * JSON as both cid and ref by addCommonFields.
	 */
	private static final String clientId = CloudPhotoApi.clientId;
	/**
	 * Milliseconds since the epoch of the most recent isThrottled call. It starts at 0, so the
	 * first check compares against a huge gap and never throttles. It is only read and written
	 * inside the synchronized isThrottled.
	 */
	private static long lastCallTime;
	/**
	 * Captured once when the class loads, so a language change later in the same process is not
	 * reflected in reports.
	 */
	private static final String language = CountryCodeHelper.getLanguageCode();
	/**
	 * Static initializers run on first use of the class, so BaseApplication.getInstance() must
	 * already return the application by then or the device id lookup runs without it.
	 */
	private static final String deviceId = DeviceInfo.getDeviceId(BaseApplication.getInstance(), null);
	private static final String osVersion = Build.VERSION.RELEASE;
	/**
	 * Encoded once here. Because postData URL-encodes the whole JSON text again, the model value
	 * reaches the server encoded twice.
	 */
	private static final String deviceModel = SignUtil.urlEncode(Build.MODEL);
	/**
	 * Holds the logged-in user's id as text once it is known. It is private and only getCurrentUid
	 * writes it, so after the first successful lookup it keeps that value for the life of the
	 * process.
	 */
	private static String cachedUid = null;
	/**
	 * Used only for requests started on the main looper. Its post returns at once and the response
	 * arrives later on the handler.
	 */
	private static AsyncHttpClient mainHttpClient = new AsyncHttpClient();
	/**
	 * Declared as AsyncHttpClient but built as SyncHttpClient, whose post blocks the calling
	 * worker thread until the response handler has run.
	 */
	private static AsyncHttpClient workerHttpClient = new SyncHttpClient();

	/**
	 * Every report method follows the same four steps: skip while reporting is disabled, add
	 * common fields, set "req", then post. For this one, "req" becomes
	 * {"path":"c/select_upload_album/ok","prms":{"func":"upload"}} next to cid, ref, uid, sid, v,
	 * lang, did, os and mdl.
	 */
	public static void reportSelectUploadAlbumOk() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/select_upload_album/ok", "upload"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Reached even when the put above threw, so the event is still sent, only without its
		// "req" part.
		postData(reportingData);
	}

	public static void reportUploadVideoAlertCancel() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/alert_upload_video/cancel", "upload"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	public static void reportUploadVideoAlertGoOn() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/alert_upload_video/go_on", "upload"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	/**
	 * The wifi confirmation events, for both the download and the upload prompts, share the func
	 * group "wifi". Only their paths tell cancel apart from go_on.
	 */
	public static void reportWifiDownloadAlertCancel() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/alert_wifi_download/cancel", "wifi"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	public static void reportWifiDownloadAlertGoOn() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/alert_wifi_download/go_on", "wifi"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	public static void reportWifiUpload10mAlertCancel() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/alert_wifi_upload_10m/cancel", "wifi"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	public static void reportWifiUpload10mAlertGoOn() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/alert_wifi_upload_10m/go_on", "wifi"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	/**
	 * The settings-page events from here down to the avatar cancel all use the func group
	 * "setting".
	 */
	public static void reportSettingTaskList() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/setting/task_list", "setting"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	public static void reportSettingAvatar() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/setting/avatar", "setting"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	public static void reportSettingWifiUploadOn() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/setting/wifi_upload_on", "setting"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	public static void reportSettingWifiUploadOff() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/setting/wifi_upload_off", "setting"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	public static void reportSettingAbout() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/setting/about", "setting"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	public static void reportSettingLogout() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/setting/logout", "setting"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	/**
	 * The logout dialog's buttons get paths nested under c/setting/logout. The dialog opening
	 * itself is reported separately by reportSettingLogout.
	 */
	public static void reportSettingLogoutCancel() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/setting/logout/cancel", "setting"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	public static void reportSettingLogoutOk() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/setting/logout/ok", "setting"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	/**
	 * The avatar sub-page choices are nested under c/setting/avatar, next to the c/setting/avatar
	 * event that reportSettingAvatar sends on entering the page.
	 */
	public static void reportSettingAvatarSelectAlbum() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/setting/avatar/select_album", "setting"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	public static void reportSettingAvatarTakePhoto() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/setting/avatar/take_photo", "setting"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	public static void reportSettingAvatarCancel() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/setting/avatar/cancel", "setting"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	/**
	 * The task-list actions from here to cleanup all carry the func group "task".
	 */
	public static void reportTaskListEdit() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/task_list/edit", "task"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	public static void reportTaskListAllStart() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/task_list/all_start", "task"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	public static void reportTaskListAllPause() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/task_list/all_pause", "task"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	public static void reportTaskListDoingAllCancel() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/task_list/doing_all_cancel", "task"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	public static void reportTaskListPauseAllCancel() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/task_list/pause_all_cancel", "task"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	public static void reportTaskListCleanup() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/task_list/cleanup", "task"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}


	/**
	 * Resolves the uid lazily. It queries OauthPreferences only while nothing is cached and the
	 * user is logged in. Once a real uid is stored, later calls return it without touching
	 * preferences.
	 */
	public static String getCurrentUid() {
		if (TextUtils.isEmpty(cachedUid) && OauthPreferences.isLoggedIn(BaseApplication.getInstance())) {
			long uid = OauthPreferences.loadBean(BaseApplication.getInstance()).getUid();
			// -1 is the stored marker for no uid, so nothing is cached and the next call tries
			// again.
			if (uid != -1L) {
				cachedUid = String.valueOf(uid);
			} else {
				cachedUid = null;
			}
		}

		// Callers never get null. An unknown or logged-out user is reported as "0", so
		// addCommonFields always has a uid value.
		return TextUtils.isEmpty(cachedUid) ? "0" : cachedUid;
	}

	/**
	 * Every report method checks this first. While GalleryConstants.uploadPaused is true, no JSON
	 * is built and nothing is posted.
	 */
	private static boolean isReportingDisabled() {
		return GalleryConstants.uploadPaused;
	}

	/**
	 * Reads the token from stored OAuth preferences on every request rather than caching it, so a
	 * refreshed token is used by the next send.
	 */
	private static String getAccessToken(final Context context) {
		return OauthPreferences.loadBean(context).getAccess_token();
	}

	/**
	 * Produces {"path":...,"result":...} with no prms. reportUploadFile passes result "1".
	 */
	private static JSONObject buildPathResult(final String path, final String result) {
		JSONObject pageView = new JSONObject();
		try {
			pageView.put("path", path);
			pageView.put("result", result);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return pageView;
	}

	/**
	 * Screen-view events such as this one use buildPathObject, so their "req" holds only a path
	 * and no func group.
	 */
	public static void reportLoginPage() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildPathObject("c/login_page"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	/**
	 * Reports a failed file upload. The message goes into req.prms.err. For message "timeout", req
	 * is {"path":"c/upload_file","result":"0","prms":{"err":"timeout"}}.
	 */
	public static void reportFailure(String message) {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildUploadFailure(message));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// Logged only after the disabled check, so failures while reporting is off are neither
		// logged here nor sent.
		Debug.debug("weigan failure " + message);
		postData(reportingData);
	}

	/**
	 * Synchronized on the class so that setting a client's header and posting with that client
	 * happen together, with no other thread's token landing in between. The calling thread picks
	 * the client: the main looper gets the asynchronous one, and any other thread blocks on the
	 * synchronous one while holding the class lock.
	 */
	public static synchronized void sendSignedRequest(final String url, final RequestParams params,
													  final TextHttpResponseHandler responseHandler, final String query) {
		// 主线程用异步客户端，其他线程用另一个客户端
		if (Looper.myLooper() == Looper.getMainLooper()) {
			// The header is set on the shared client, so it also applies to that client's later
			// posts until the next call sets it again.
			mainHttpClient.addHeader("X-Access-Token", getAccessToken(BaseApplication.getInstance()));
			// Adds the signature to the caller's params object. postData passes a fresh
			// RequestParams each time, so nothing is reused across events.
			params.put("x-sig", query);
			mainHttpClient.post(url, params, responseHandler);
		} else {
			// This post blocks until the handler finishes, and because the method is synchronized,
			// other senders wait for it too.
			workerHttpClient.addHeader("X-Access-Token", getAccessToken(BaseApplication.getInstance()));
			params.put("x-sig", query);
			workerHttpClient.post(url, params, responseHandler);
		}
	}

	/**
	 * Builds a two-field form, client_id and data. data is the URL-encoded JSON text, and the
	 * signature is computed over that same map before sending.
	 */
	private static void postData(JSONObject data) {
		ArrayMap<String, String> arrayMap = new ArrayMap<>();
		arrayMap.put("client_id", clientId);
		arrayMap.put("data", SignUtil.urlEncode(data.toString()));

		StatisticsResponseHandler handler = new StatisticsResponseHandler();
		// Signed after data is encoded, so the signature covers the encoded text exactly as placed
		// in the map.
		String signedQuery = SignUtil.buildSignedQuery(arrayMap);
		sendSignedRequest(ApiUrls.statsUrl, new RequestParams(arrayMap), handler, signedQuery);
	}

	/**
	 * Returns true when fewer than the given milliseconds have passed since the previous call, and
	 * records this call either way. With 200 and calls at t=1000, 1150 and 1300, the second call
	 * sees 150 and is throttled. The third also sees 150, because lastCallTime moved to 1150, so a
	 * steady burst keeps throttling.
	 */
	synchronized static public boolean isThrottled(long milliseconds) {
		boolean isThrottled = System.currentTimeMillis() - lastCallTime < milliseconds;
		// Written even when the call is throttled, which is why repeated quick calls extend the
		// window instead of waiting it out.
		lastCallTime = System.currentTimeMillis();
		return isThrottled;
	}

	/**
	 * Fixed path c/upload_file with result "0". This is the failure counterpart of the "1" that
	 * reportUploadFile sends.
	 */
	private static JSONObject buildUploadFailure(String errorMessage) {
		JSONObject pageView = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			pageView.put("path", "c/upload_file");
			pageView.put("result", "0");

			params.put("err", errorMessage);
			pageView.put("prms", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return pageView;
	}

	/**
	 * Produces {"path":path,"prms":{"func":func}}. The func value groups related button events,
	 * such as "upload", "wifi" or "setting".
	 */
	private static JSONObject buildFunctionObject(final String path, final String func) {
		JSONObject pageView = new JSONObject();
		JSONObject params = new JSONObject();

		try {
			params.put("func", func);

			pageView.put("path", path);
			pageView.put("prms", params);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return pageView;
	}

	/**
	 * The only throttled report. Because of short-circuit evaluation, isThrottled runs only when
	 * reporting is enabled, so paused calls do not reset its window. A second login success within
	 * 200 ms of the last check is dropped.
	 */
	public static void reportLoginSuccess() {
		if (isReportingDisabled() || isThrottled(200)) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildPathObject("c/login_success"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	/**
	 * Writes the fields every event shares. The version string is fixed at "1.0". A failing put
	 * stops the remaining fields, but the caller still posts what was added.
	 */
	private static void addCommonFields(JSONObject reportingData) {
		try {
			reportingData.put("cid", clientId);
			reportingData.put("ref", clientId);
			// Always a non-null string, since getCurrentUid falls back to "0".
			reportingData.put("uid", getCurrentUid());
			// org.json's put with a null value removes the key, so if CacheUtil.getSid() returns
			// null the event simply has no sid field.
			reportingData.put("sid", CacheUtil.getSid());

			reportingData.put("v", "1.0");
			reportingData.put("lang", language);

			reportingData.put("did", deviceId);
			reportingData.put("os", osVersion);
			reportingData.put("mdl", deviceModel);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Produces {"path":path} only. It is used for screen and item views that carry no func group
	 * or result.
	 */
	private static JSONObject buildPathObject(final String path) {
		JSONObject pageView = new JSONObject();
		try {
			pageView.put("path", path);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return pageView;
	}

    /**
     * Screen-view event for the home page. Like the other views, its "req" holds just the path.
     */
    public static void reportHomePage() {
        if (isReportingDisabled()) {
            return;
        }

        JSONObject reportingData = new JSONObject();
        addCommonFields(reportingData);
        try {
            reportingData.put("req", buildPathObject("c/home_page"));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        postData(reportingData);
    }

	public static void reportUploadPage() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildPathObject("c/upload_page"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	/**
	 * Reports a successful single-file upload as result "1". Failures go through reportFailure,
	 * which sends "0" with the error text.
	 */
	public static void reportUploadFile() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildPathResult("c/upload_file", "1"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	/**
	 * Item-view event for the task list, sent as a bare path with no result or func.
	 */
	public static void reportTaskListItem() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildPathObject("c/task_list_item"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}



	/**
	 * Item-view event for the media list, sent as a bare path.
	 */
	public static void reportMediasItem() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildPathObject("c/medias_item"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	/**
	 * Path-only event for downloading a single media item, separate from the batch download on
	 * selected media.
	 */
	public static void reportMediasItemDownload() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildPathObject("c/medias_item_download"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	/**
	 * The login button events share the func group "login" and differ only by path: plain, weibo,
	 * weixin and qq.
	 */
	public static void reportLogin() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/login/login", "login"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}


	public static void reportWeiboLogin() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/login/weibo_login", "login"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	public static void reportWeixinLogin() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/login/weixin_login", "login"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	public static void reportQqLogin() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/login/qq_login", "login"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	/**
	 * The only event in the "album" func group.
	 */
	public static void reportAlbumSetting() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/album/setting", "album"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	/**
	 * The selected-media actions (select all, unselect all, delete and download) share the func
	 * group "media".
	 */
	public static void reportSelectedMediaSelectAll() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/selected_media/select_all", "media"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	public static void reportSelectedMediaUnselectAll() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/selected_media/unselect_all", "media"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	public static void reportSelectedMediaDelete() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/selected_media/delete", "media"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	public static void reportSelectedMediaDownload() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/selected_media/download", "media"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	/**
	 * The upload-page actions from here to upload use the func group "upload", the same group as
	 * the album picker and video alert events.
	 */
	public static void reportUploadPageCancel() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/upload_page/cancel", "upload"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	public static void reportUploadPageDropDown() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/upload_page/drop_down", "upload"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	public static void reportUploadPageSelectAll() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/upload_page/select_all", "upload"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	public static void reportUploadPageUnselectAll() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/upload_page/unselect_all", "upload"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	public static void reportUploadPagePreview() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/upload_page/preview", "upload"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	public static void reportUploadPageOriginImage() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/upload_page/origin_image", "upload"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	public static void reportUploadPageUpload() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/upload_page/upload", "upload"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	/**
	 * The album picker events (back, add_album and ok) also fall under func "upload", though their
	 * paths sit under c/select_upload_album.
	 */
	public static void reportSelectUploadAlbumBack() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/select_upload_album/back", "upload"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

	/**
	 * Sent when a new album is created from the upload album picker. Its JSON shape matches the
	 * other picker events.
	 */
	public static void reportSelectUploadAlbumAddAlbum() {
		if (isReportingDisabled()) {
			return;
		}

		JSONObject reportingData = new JSONObject();
		addCommonFields(reportingData);
		try {
			reportingData.put("req", buildFunctionObject("c/select_upload_album/add_album", "upload"));
		} catch (JSONException e) {
			e.printStackTrace();
		}

		postData(reportingData);
	}

}
