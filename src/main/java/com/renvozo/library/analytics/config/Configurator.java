/*
 * Abstract base for the SDK settings. It holds fixed defaults and restores uid, activation and two
 * timestamps from storage in the constructor. Its persisted setters write storage first and change
 * memory only when the write succeeds, keeping both in step. Subclasses supply keys, URLs,
 * intervals and strategy, and may validate them in their own setters and getters. Only the
 * application context is kept, so the object never holds an activity.
 */
package com.renvozo.library.analytics.config;

import android.content.Context;
import android.content.SharedPreferences;

import com.renvozo.library.analytics.util.DeviceInfo;

/**
 * AnalyticsAgentConfig配置。
 */
public abstract class Configurator {

    /** TAG*/
    protected static final String TAG = DefaultConfigurator.class.getSimpleName();

    /** Context*/
    protected Context context = null;

    //region: Key/Value
    /** 用户ID */
    private String uid = TestConfigPaths.DEFAULT_UID;
    /** 操作系统类型*/
    private String osType = "android";
    /** SDK类型*/
    private String sdkType = "android";
    /** SDK版本*/
    private String sdkVersion = "1.2.1.0";
    /** 是否使用地理位置*/
    private boolean locationEnabled = false;
    /** 应用是否激活*/
    private boolean activated = false;
    /** 上次上传日志的时间*/
    private long lastUploadLogTime = 0L;
    /** 上次下载配置的时间*/
    private long lastDownloadConfigTime = 0L;
    /** session失效时间*/
    private long sessionOutdatedTime = 90 * 24 * 3600 * 1000L;
    //endregion

    /**
     * 密码
     */
    protected String password = null;
    /**
     * AppKey
     */
    protected String appKey = null;
    /**
     * 发布渠道
     */
    protected String channel = null;
    /**
     * RSA密钥
     */
    protected String rsaKey = null;
    /**
     * 上传日志URL
     */
    protected String uploadLogUrl = "http://upload.analytics.example/plain";
    /**
     * 下载配置URL
     */
    protected String downloadConfigUrl = "http://config.analytics.example/app/";

    /**
     * 是否允许输出日志到控制台
     */
    protected boolean logEnabled = false;
    /**
     * 加密版本号
     */
    protected int encryptVersion = 0;
    /**
     * 日志批量上传到服务器策略值。
     */
    protected int uploadLogStrategy = 1;
    /**
     * 会话间隔时间。
     */
    protected long sessionInterval = 10 * 1000L;
    /**
     * 日志上传时间间隔。
     */
    protected long uploadLogInterval = 90 * 1000L;
    /**
     * 下载配置的时间间隔。
     */
    protected long downloadConfigInterval = 12 * 3600 * 1000L;

    //region: Constructors

    public Configurator(Context context, boolean locationEnabled) {
        // A null context is rejected before any read, so subclasses can rely on context being set
        // once super returns.
        if (null == context) {
            throw new RuntimeException("Illegal option: Invoke AnalyticsAgent.init() with null context!");
        }

        // All later reads and writes use this context. Uid and activation then come from the
        // private Default preferences file, defaulting to DEFAULT_UID (null) and false. The two
        // timestamps come through DeviceInfo, defaulting to 0.
        this.context = context.getApplicationContext();
        this.locationEnabled = locationEnabled;

        // UID.
        uid = this.context.getSharedPreferences("Default", Context.MODE_PRIVATE)
                .getString("Uid", TestConfigPaths.DEFAULT_UID);

        // 激活.
        activated = this.context.getSharedPreferences("Default", Context.MODE_PRIVATE)
                .getBoolean("Activation", false);

        // 上次上传日志时间.
        lastUploadLogTime = DeviceInfo.loadLong(this.context, "LastUploadLogTime", 0L);

        // 上次下载配置时间.
        lastDownloadConfigTime = DeviceInfo.loadLong(this.context, "LastDownloadConfigTime", 0L);
    }
    //endregion

    //region: Methods

    //region: Key/Value

    /**
     * 设置当前用户uid，为null时删除已保存的uid。
     */
    public final void setUid(String uid) {
        // A null uid removes the Uid key instead of storing null. In both branches the field
        // changes only when commit reports success, so a failed write leaves the old uid readable.
        if (null != uid) {
            SharedPreferences.Editor editorDevice
                    = context.getSharedPreferences("Default", Context.MODE_PRIVATE).edit();
            editorDevice.putString("Uid", uid);
            // commit writes synchronously and returns whether it succeeded, which the in-memory
            // update depends on.
            if (editorDevice.commit()) {
                this.uid = uid;
            }
        } else {
            SharedPreferences.Editor editorDevice
                    = context.getSharedPreferences("Default", Context.MODE_PRIVATE).edit();
            editorDevice.remove("Uid");
            if (editorDevice.commit()) {
                this.uid = null;
            }
        }
    }

    /**
     * 设置应用是否激活。
     */
    public final void setActivated(boolean activated) {
        // Follows the same rule: a failed commit keeps the previous activation flag in memory.
        SharedPreferences.Editor editorDevice
                = context.getSharedPreferences("Default", Context.MODE_PRIVATE).edit();
        editorDevice.putBoolean("Activation", activated);
        if (editorDevice.commit()) {
            this.activated = activated;
        }
    }

    /**
     * 设置日志上传的策略
     *
     * @param strategy 上传策略
     */
    public abstract void setUploadLogStrategy(int strategy);

    /**
     * 设置SDK日志上传时间间隔。
     * @param uploadLogInterval 日志上传时间间隔。
     */
    public abstract void setUploadLogInterval(long uploadLogInterval);

    /**
     * 设置AppKey。
     * @param appKey AppKey。
     */
    public abstract void setAppKey(String appKey);

    /**
     * 设置SDK的session Interval。
     */
    public abstract void setSessionInterval(long sessionInterval);

    /**
     * 设置渠道ID。
     */
    public abstract void setChannel(String channel);

    /**
     * 设置RSA密钥。
     */
    public abstract void setRsaKey(String rsaKey);

    /**
     * 设置加密版本号。
     */
    public abstract void setEncryptVersion(String encryptVersion);

    /**
     * 设置密码。
     */
    public abstract void setPassword(String password);
    //endregion


    //region: Getter

    /**
     * 是否允许显示日志到控制台。
     *
     * @return 如果允许，返回{@code true}；如果不允许，返回{@code false}。
     */
    public abstract boolean isLogEnabled();

    /**
     * 获取AppKey。
     */
    public abstract String getAppKey();

    /**
     * 获取会话间隔时间。
     */
    public abstract long getSessionInterval();

    /**
     * 获取日志上传策略。
     */
    public abstract int getUploadLogStrategy();

    /**
     * 获取下载配置的时间间隔。
     */
    public abstract long getDownloadConfigInterval();

    /**
     * 获取渠道ID。
     */
    public abstract String getChannel();

    /**
     * 获取日志上传的接口地址。
     */
    public abstract String getUploadLogUrl();

    /**
     * 获取配置下载的接口地址。
     */
    public abstract String getDownloadConfigUrl();

    /**
     * 获取RSA密钥。
     */
    public abstract String getRsaKey();

    /**
     * 获取加密版本号。
     */
    public abstract int getEncryptVersion();

    /**
     * 获取密码。
     */
    public abstract String getPassword();

    /**
     * 获取日志上传时间间隔。
     */
    public abstract long getUploadLogInterval();

    /**
     * 获取操作系统类型。
     */
    public final String getOsType() {
        // osType, sdkType and sdkVersion keep their field initializer values; no code in this
        // class assigns them afterwards.
        return osType;
    }

    /**
     * 获取当前SDK类型。
     */
    public final String getSdkType() {
        return sdkType;
    }

    /**
     * 获取当前SDK版本。
     */
    public final String getSdkVersion() {
        return sdkVersion;
    }

    /**
     * 应用是否激活。
     */
    public final boolean isAppActivated() {
        return activated;
    }

    /**
     * 是否启用了定位。
     */
    public final boolean isLocationEnabled() {
        return locationEnabled;
    }

    /**
     * 获取当前用户UID。
     */
    public final String getUid() {
        // May be null, both by default and after setUid(null).
        return uid;
    }

    /**
     * 获取上次下载配置时间。
     */
    public final long getLastDownloadConfigTime() {
        return lastDownloadConfigTime;
    }

    /**
     * 获取上次上传日志时间。
     */
    public final long getLastUploadLogTime() {
        return lastUploadLogTime;
    }

    /**
     * Always the application context taken in the constructor, never the context the caller passed
     * in.
     */
    public final Context getContext() {
        return context;
    }

    /**
     * 获取Session失效时间。
     */
    public final long getSessionOutdatedTime() {
        // Fixed at 90*24*3600*1000L = 7,776,000,000 ms, which is 90 days. Only the last factor is
        // long, but the int product 7,776,000 before it fits, so nothing overflows. No code in
        // this class changes the value.
        return sessionOutdatedTime;
    }
    //endregion


    //region: Setter

    /**
     * 设置上传日志时间。
     */
    public final void setLastUploadLogTime(long lastUploadLogTime) {
        // The timestamp is cached only after DeviceInfo reports that the save succeeded.
        if (DeviceInfo.saveLong(context, "LastUploadLogTime", lastUploadLogTime)) {
            this.lastUploadLogTime = lastUploadLogTime;
        }
    }

    /**
     * 设置上次下载配置时间。
     */
    public final void setLastDownloadConfigTime(long lastDownloadConfigTime) {
        if (DeviceInfo.saveLong(context, "LastDownloadConfigTime", lastDownloadConfigTime)) {
            this.lastDownloadConfigTime = lastDownloadConfigTime;
        }
    }
    //endregion

    @Override
    public String toString() {
        // Used as the text logged when the test environment is selected. appKey and channel are
        // printed in full.
        return "Configurator{" +
                ", mUid='" + uid + '\'' +
                ", mOsType='" + osType + '\'' +
                ", mSdkType='" + sdkType + '\'' +
                ", mSdkVersion='" + sdkVersion + '\'' +
                ", mUploadLogUrl='" + uploadLogUrl + '\'' +
                ", mDownloadConfigUrl='" + downloadConfigUrl + '\'' +
                ", mIsLocationEnabled=" + locationEnabled +
                ", mIsAppActivated=" + activated +
                ", mLastUploadLogTime=" + lastUploadLogTime +
                ", mLastDownloadConfigTime=" + lastDownloadConfigTime +
                ", mSessionOutdatedTime=" + sessionOutdatedTime +
                // 密码与密钥不输出明文。
                ", mPassword='" + (password != null ? "***" : null) + '\'' +
                ", mAppKey='" + appKey + '\'' +
                ", mChannel='" + channel + '\'' +
                ", mRsaKey='" + (rsaKey != null ? "***" : null) + '\'' +
                ", mIsLogEnabled=" + logEnabled +
                ", mEncryptVersion=" + encryptVersion +
                ", mUploadLogStrategy=" + uploadLogStrategy +
                ", mSessionInterval=" + sessionInterval +
                ", mUploadLogInterval=" + uploadLogInterval +
                ", mDownloadConfigInterval=" + downloadConfigInterval +
                '}';
    }
    //endregion
}
