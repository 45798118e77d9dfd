package com.renvozo.cloudphotos.galleryUtil;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Base64;

import com.renvozo.account.bean.User;
import com.renvozo.account.bean.UserDbManager;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

import unnamed.PreferenceUtils;

/**
 * 云相册的本地缓存:
 * "cloudphotos_cache" 存接口返回的数据(相册列表、媒体列表等)和少量用户状态,
 * "cloudphotos_state" 存登录流程与上传下载任务的状态,
 * "setting" 是设置页的开关(只在wifi下传输、压缩视频)
 */
public class CacheUtil {
    private static final String CACHE = "cloudphotos_cache";
    private static final String STATE = "cloudphotos_state";
    private static final String SETTING = "setting";

    private static final String KEY_TO_LAUNCHER = "to_launcher";
    private static final String KEY_LAST_LOGIN_UID = "last_login_uid";
    private static final String KEY_EXTERNAL_PLATFORMS = "external_platforms";
    private static final String KEY_LOGGED_IN = "logged_in";
    private static final String KEY_AUTO_UPLOAD = "auto_upload";
    private static final String KEY_AUTO_DOWNLOAD = "auto_download";
    private static final String KEY_PENDING_TASK_CHOICE = "pending_task_choice";
    private static final String KEY_UPLOAD_NOW = "upload_now";
    private static final String KEY_UPLOADING = "uploading";
    private static final String KEY_UPLOAD_STATE = "upload_state";
    private static final String KEY_UPLOAD_KILLED = "upload_killed";
    private static final String KEY_HAS_UPLOAD_TASK = "has_upload_task";
    private static final String KEY_HAS_DOWNLOAD_TASK = "has_download_task";
    private static final String KEY_TASK_LIST_OPEN = "task_list_open";
    private static final String KEY_TASK_LIST_UNREAD = "task_list_unread";
    private static final String KEY_SELECTED_TAG_ID = "selected_tag_id";
    private static final String KEY_WIFI_ONLY = "setting_wifi_transform";
    private static final String KEY_VIDEO_COMPRESS = "setting_video_compress";
    private static final String KEY_UPLOAD_NETWORK_PAUSED = "upload_network_paused";
    private static final String KEY_DOWNLOAD_NETWORK_PAUSED = "download_network_paused";
    private static final String KEY_UPLOAD_STOPPED = "upload_stopped";
    private static final String KEY_DOWNLOAD_STOPPED = "download_stopped";
    private static final String KEY_TRANSFER_STOPPED = "transfer_stopped";
    private static final String KEY_UPLOAD_WAIT_WIFI = "upload_wait_wifi";
    private static final String KEY_DOWNLOAD_WAIT_WIFI = "download_wait_wifi";
    private static final String KEY_UPLOAD_WIFI_TIP = "upload_wifi_tip";
    private static final String KEY_DOWNLOAD_WIFI_TIP = "download_wifi_tip";
    private static final String KEY_DOWNLOADING = "downloading";
    private static final String KEY_SHOW_DOWNLOAD_TAB = "show_download_tab";
    private static final String KEY_DEFAULT_ALBUM_ID = "default_album_id";
    private static final String KEY_LATEST_VERSION = "latest_version";
    private static final String KEY_NEW_VERSION_URL = "new_version_url";
    private static final String KEY_VERSION_HINT_SHOWN = "version_hint_shown";

    /** 本次运行的会话id, 统计上报用 */
    private static String sid = null;

    /** 对象缓存: 本次运行内存中的对象, 可序列化的对象同时存入 "cloudphotos_cache" */
    private static final Map<String, Object> objects = new HashMap<String, Object>();

    private static SharedPreferences cache() {
        return PreferenceUtils.getPreferences(CACHE);
    }

    private static SharedPreferences state() {
        return PreferenceUtils.getPreferences(STATE);
    }

    // ---------------- 数据缓存 ----------------

    public static String getString(String key, String defaultValue) {
        return cache().getString(key, defaultValue);
    }

    public static void putString(String key, String value) {
        cache().edit().putString(key, value).apply();
    }

    public static String getCache(String key, String defaultValue) {
        return getString(key, defaultValue);
    }

    public static void putCache(String key, String value) {
        putString(key, value);
    }

    public static void save(String key, String value) {
        putString(key, value);
    }

    public static void saveString(String key, String value) {
        putString(key, value);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return cache().getBoolean(key, defaultValue);
    }

    public static void putBoolean(String key, boolean value) {
        cache().edit().putBoolean(key, value).apply();
    }

    /** 缓存一个对象(如相册列表、标签列表、容量信息) */
    public static void putObject(String key, Object value) {
        synchronized (objects) {
            objects.put(key, value);
        }
        if (value instanceof Serializable) {
            try {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                ObjectOutputStream out = new ObjectOutputStream(bytes);
                out.writeObject(value);
                out.close();
                putString(key, Base64.encodeToString(bytes.toByteArray(), Base64.DEFAULT));
                return;
            } catch (Exception e) {
                // 元素不可序列化时只留在内存中
            }
        }
        cache().edit().remove(key).apply();
    }

    public static Object getObject(String key, Object defaultValue) {
        synchronized (objects) {
            if (objects.containsKey(key)) {
                return objects.get(key);
            }
        }
        String data = getString(key, null);
        if (!TextUtils.isEmpty(data)) {
            try {
                ObjectInputStream in = new ObjectInputStream(new ByteArrayInputStream(Base64.decode(data, Base64.DEFAULT)));
                Object value = in.readObject();
                in.close();
                synchronized (objects) {
                    objects.put(key, value);
                }
                return value;
            } catch (Exception e) {
                return defaultValue;
            }
        }
        return defaultValue;
    }

    /** 是否缓存了这个id的数据 */
    public static boolean isCached(Long id) {
        return id != null && cache().contains(String.valueOf(id));
    }

    /** 清空云相册的数据缓存 */
    public static void clearCache(Context context) {
        synchronized (objects) {
            objects.clear();
        }
        context.getApplicationContext().getSharedPreferences(CACHE, Context.MODE_PRIVATE).edit().clear().commit();
    }

    /** 清除以这个用户id为键的缓存 (如 album_list_cache_uid, search_media_cache_uid_tagId) */
    public static void clearUserCache(long uid) {
        clearUserKeys(cache(), uid);
        clearUserKeys(state(), uid);
    }

    private static void clearUserKeys(SharedPreferences preferences, long uid) {
        String id = String.valueOf(uid);
        SharedPreferences.Editor editor = preferences.edit();
        for (String key : preferences.getAll().keySet()) {
            if (key.endsWith("_" + id) || key.contains("_" + id + "_")) {
                editor.remove(key);
            }
        }
        editor.commit();
    }

    // ---------------- 登录 ----------------

    /** 从入口页进入时, 登录后打开相册 */
    public static void setToLauncher(boolean toLauncher) {
        state().edit().putBoolean(KEY_TO_LAUNCHER, toLauncher).apply();
    }

    public static boolean shouldOpenGallery() {
        return state().getBoolean(KEY_TO_LAUNCHER, false);
    }

    public static boolean checkLogin() {
        return shouldOpenGallery();
    }

    public static void setLoggedIn(boolean loggedIn) {
        state().edit().putBoolean(KEY_LOGGED_IN, loggedIn).apply();
    }

    public static void saveUserId(long uid) {
        state().edit().putLong(KEY_LAST_LOGIN_UID, uid).putBoolean(KEY_LOGGED_IN, true).apply();
    }

    private static User getLastLoginUser() {
        long uid = state().getLong(KEY_LAST_LOGIN_UID, 0);
        if (uid <= 0) {
            return null;
        }
        return UserDbManager.findUserById(uid);
    }

    /** 上次登录用户的手机号 */
    public static String getLastLoginPhone() {
        User user = getLastLoginUser();
        return user == null ? null : user.getPhone();
    }

    /** 上次登录用户的手机国家码 */
    public static String getLastLoginCountryCode() {
        User user = getLastLoginUser();
        return user == null ? null : user.getPhone_cc();
    }

    public static void saveExternalPlatforms(String json) {
        state().edit().putString(KEY_EXTERNAL_PLATFORMS, json).apply();
    }

    public static String getUserExternalInfo() {
        return state().getString(KEY_EXTERNAL_PLATFORMS, null);
    }

    public static String getSid() {
        if (TextUtils.isEmpty(sid)) {
            sid = UUID.randomUUID().toString().replace("-", "");
        }
        return sid;
    }

    // ---------------- 设置 ----------------

    /** 只在wifi下传输 */
    public static boolean isWifiOnly() {
        return PreferenceUtils.getBoolean(SETTING, KEY_WIFI_ONLY, true);
    }

    public static boolean isWifiOnlyDownload() {
        return isWifiOnly();
    }

    /** 上传时压缩 */
    public static boolean isCompressVideo() {
        return PreferenceUtils.getBoolean(SETTING, KEY_VIDEO_COMPRESS, true);
    }

    public static boolean isCompressEnabled() {
        return isCompressVideo();
    }

    public static boolean isCompressDefault() {
        return isCompressVideo();
    }

    public static boolean getNetworkFlag() {
        return isCompressDefault();
    }

    public static void setAutoUpload(boolean autoUpload) {
        state().edit().putBoolean(KEY_AUTO_UPLOAD, autoUpload).apply();
    }

    public static boolean isUploadSettingEnabled() {
        return state().getBoolean(KEY_AUTO_UPLOAD, false);
    }

    public static void setAutoDownload(boolean autoDownload) {
        state().edit().putBoolean(KEY_AUTO_DOWNLOAD, autoDownload).apply();
    }

    /** 恢复任务状态的默认值 */
    public static void resetSettings() {
        state().edit()
                .remove(KEY_PENDING_TASK_CHOICE)
                .remove(KEY_UPLOAD_NOW)
                .remove(KEY_UPLOADING)
                .remove(KEY_UPLOAD_STATE)
                .remove(KEY_UPLOAD_KILLED)
                .remove(KEY_HAS_UPLOAD_TASK)
                .remove(KEY_HAS_DOWNLOAD_TASK)
                .remove(KEY_TASK_LIST_OPEN)
                .remove(KEY_TASK_LIST_UNREAD)
                .remove(KEY_SELECTED_TAG_ID)
                .apply();
    }

    public static long getSelectedTagId() {
        return state().getLong(KEY_SELECTED_TAG_ID, -1);
    }

    public static void setSelectedTagId(long tagId) {
        state().edit().putLong(KEY_SELECTED_TAG_ID, tagId).apply();
    }

    // ---------------- 上传下载任务 ----------------

    /** 未完成任务对话框的选择: 0 未选, 1 放弃, 2 继续 */
    public static int getPendingTaskChoice() {
        return state().getInt(KEY_PENDING_TASK_CHOICE, 0);
    }

    public static void setPendingTaskChoice(int choice) {
        state().edit().putInt(KEY_PENDING_TASK_CHOICE, choice).apply();
    }

    /** 超过大小时选择了立即上传(true)或稍后在wifi下上传(false) */
    public static void setUploadNow(boolean uploadNow) {
        state().edit().putBoolean(KEY_UPLOAD_NOW, uploadNow).apply();
    }

    public static boolean isUploadLaterChosen() {
        return !state().getBoolean(KEY_UPLOAD_NOW, true);
    }

    public static void setUploading(boolean uploading) {
        state().edit().putBoolean(KEY_UPLOADING, uploading).apply();
    }

    public static void setUploadState(int uploadState) {
        state().edit().putInt(KEY_UPLOAD_STATE, uploadState).apply();
    }

    public static void resetUploadState() {
        state().edit().putInt(KEY_UPLOAD_STATE, 0).putBoolean(KEY_UPLOAD_KILLED, false).apply();
    }

    public static void setUploadKilled(boolean killed) {
        state().edit().putBoolean(KEY_UPLOAD_KILLED, killed).apply();
    }

    /** 有新的上传任务, 任务清单未读 */
    public static void setHasUploadTask(boolean hasTask) {
        SharedPreferences.Editor editor = state().edit().putBoolean(KEY_HAS_UPLOAD_TASK, hasTask);
        if (hasTask) {
            editor.putBoolean(KEY_TASK_LIST_UNREAD, true);
        }
        editor.apply();
    }

    /** 有新的下载任务, 任务清单未读 */
    public static void setHasDownloadTask(boolean hasTask) {
        SharedPreferences.Editor editor = state().edit().putBoolean(KEY_HAS_DOWNLOAD_TASK, hasTask);
        if (hasTask) {
            editor.putBoolean(KEY_TASK_LIST_UNREAD, true);
        }
        editor.apply();
    }

    public static void setTaskListOpen(boolean open) {
        state().edit().putBoolean(KEY_TASK_LIST_OPEN, open).apply();
    }

    public static void setTaskListUnread(boolean unread) {
        state().edit().putBoolean(KEY_TASK_LIST_UNREAD, unread).apply();
    }

    /** 设置页任务清单的小红点 */
    public static boolean shouldShowRedIcon() {
        return state().getBoolean(KEY_TASK_LIST_UNREAD, false);
    }

    /** 上传因网络(非wifi)暂停 */
    public static boolean isUploadNetworkPaused() {
        return state().getBoolean(KEY_UPLOAD_NETWORK_PAUSED, false);
    }

    public static void setUploadNetworkPaused(boolean paused) {
        state().edit().putBoolean(KEY_UPLOAD_NETWORK_PAUSED, paused).apply();
    }

    /** 下载因网络(非wifi)暂停 */
    public static boolean isDownloadNetworkPaused() {
        return state().getBoolean(KEY_DOWNLOAD_NETWORK_PAUSED, false);
    }

    public static void setDownloadNetworkPaused(boolean paused) {
        state().edit().putBoolean(KEY_DOWNLOAD_NETWORK_PAUSED, paused).apply();
    }

    /** 有未完成的上传任务 */
    public static boolean hasUnfinishedUpload() {
        return state().getBoolean(KEY_HAS_UPLOAD_TASK, false);
    }

    public static void setUnfinishedUpload(boolean unfinished) {
        state().edit().putBoolean(KEY_HAS_UPLOAD_TASK, unfinished).apply();
    }

    /** 有未完成的下载任务 */
    public static boolean hasUnfinishedDownload() {
        return state().getBoolean(KEY_HAS_DOWNLOAD_TASK, false);
    }

    public static void setUnfinishedDownload(boolean unfinished) {
        state().edit().putBoolean(KEY_HAS_DOWNLOAD_TASK, unfinished).apply();
    }

    public static boolean hasPendingTasks() {
        return hasUnfinishedUpload() || hasUnfinishedDownload();
    }

    /** 用户停止了上传 */
    public static void setUploadStopped(boolean stopped) {
        state().edit().putBoolean(KEY_UPLOAD_STOPPED, stopped).apply();
    }

    /** 用户停止了下载 */
    public static void setDownloadStopped(boolean stopped) {
        state().edit().putBoolean(KEY_DOWNLOAD_STOPPED, stopped).apply();
    }

    /** 用户停止了全部传输 */
    public static void setTransferStopped(boolean stopped) {
        state().edit().putBoolean(KEY_TRANSFER_STOPPED, stopped).apply();
    }

    /** 上传在等待wifi */
    public static void setUploadWaitWifi(boolean wait) {
        state().edit().putBoolean(KEY_UPLOAD_WAIT_WIFI, wait).apply();
    }

    /** 下载在等待wifi */
    public static void setDownloadWaitWifi(boolean wait) {
        state().edit().putBoolean(KEY_DOWNLOAD_WAIT_WIFI, wait).apply();
    }

    /** 连上wifi时, 有等待wifi的传输或更新就通知 */
    public static boolean shouldNotifyWifiConnected() {
        return state().getBoolean(KEY_UPLOAD_WAIT_WIFI, false) || state().getBoolean(KEY_DOWNLOAD_WAIT_WIFI, false)
                || hasNewVersion();
    }

    /** 需要提示上传只在wifi下进行 */
    public static void setUploadWifiTip(boolean tip) {
        state().edit().putBoolean(KEY_UPLOAD_WIFI_TIP, tip).apply();
    }

    /** 需要提示下载只在wifi下进行 */
    public static void setDownloadWifiTip(boolean tip) {
        state().edit().putBoolean(KEY_DOWNLOAD_WIFI_TIP, tip).apply();
    }

    public static void setDownloading(boolean downloading) {
        state().edit().putBoolean(KEY_DOWNLOADING, downloading).apply();
    }

    /** 任务清单打开时显示下载页 */
    public static boolean isShowDownloadTab() {
        return state().getBoolean(KEY_SHOW_DOWNLOAD_TAB, false);
    }

    /** 上传的默认相册 */
    public static String getDefaultAlbumId() {
        return state().getString(KEY_DEFAULT_ALBUM_ID, "");
    }

    public static void setDefaultAlbumId(String albumId) {
        state().edit().putString(KEY_DEFAULT_ALBUM_ID, albumId).apply();
    }

    // ---------------- 版本更新 ----------------

    public static String getLatestVersion() {
        return state().getString(KEY_LATEST_VERSION, "");
    }

    public static String getNewVersionUrl() {
        return state().getString(KEY_NEW_VERSION_URL, null);
    }

    /** 检查更新的结果: 新版本号和它的下载地址, 没有新版本时地址为 null */
    public static void setNewVersion(String version, String url) {
        state().edit().putString(KEY_LATEST_VERSION, version).putString(KEY_NEW_VERSION_URL, url).apply();
    }

    public static boolean hasNewVersion() {
        return !TextUtils.isEmpty(getNewVersionUrl());
    }

    public static boolean isVersionHintShown() {
        return state().getBoolean(KEY_VERSION_HINT_SHOWN, false);
    }
}
