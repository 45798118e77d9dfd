/*
 * Production settings. Password, AppKey, channel, RSA key and encryption version are read through
 * ManifestKey. Upload strategy and the session and upload intervals are restored through
 * DeviceInfo with defaults. URLs and the config download interval are fixed. The interval setters
 * raise low values to a floor and persist before caching; the strategy setter also switches
 * UploadStrategyManager. Key getters throw when a value is missing, so a missing manifest entry
 * fails at first use, not at construction.
 */
package com.renvozo.library.analytics.config;

import android.content.Context;

import com.renvozo.library.analytics.upload.UploadStrategyManager;
import com.renvozo.library.analytics.util.DeviceInfo;
import com.renvozo.library.analytics.util.ManifestKey;

/**
 * 生产环境参数配置。
 */
public class DefaultConfigurator extends Configurator {

    //region: Constructors

    public DefaultConfigurator(Context context, boolean isLogEnabled, boolean isLocationEnabled) {

        // Must run first: it rejects a null context and sets this.context, which each ManifestKey
        // and DeviceInfo read below uses.
        super(context, isLocationEnabled);

        this.logEnabled = isLogEnabled;

        // 下载配置时间间隔.
        downloadConfigInterval = 12 * 3600 * 1000L;

        // 路径.
        uploadLogUrl = "http://upload.analytics.example/plain";
        downloadConfigUrl = "http://config.analytics.example/app/";

        // 密码；AppKey；渠道ID；RSA密钥；加密版本号.
        password = ManifestKey.ANA_PASSWORD.getValue(this.context);
        appKey = ManifestKey.ANA_APP_KEY.getValue(this.context);
        channel = ManifestKey.ANA_CHANNEL.getValue(this.context);
        rsaKey = ManifestKey.ANA_RSA_KEY.getValue(this.context);

        String encryptVersion = ManifestKey.ANA_VERSION.getValue(this.context);
        // A missing value leaves encryptVersion at 0, which makes getEncryptVersion throw later.
        // Non-numeric text throws here instead, aborting construction and with it init.
        setEncryptVersion(encryptVersion);

        // 日志上传的策略
        uploadLogStrategy = DeviceInfo.loadInt(this.context, "UploadLogStrategy", 1);

        // session间隔时间
        sessionInterval = DeviceInfo.loadLong(this.context, "SessionInterval", 10000L);

        // 日志间隔时间
        uploadLogInterval = DeviceInfo.loadLong(this.context, "UploadLogInterval", 90000L);
    }
    //endregion


    //region: Methods

    //region: Key/Value

    /**
     * 设置日志上传的策略
     *
     * @param strategy 上传策略
     */
    @Override
    public final void setUploadLogStrategy(int strategy) {
        // Memory and UploadStrategyManager change only after the save succeeds, so a failed save
        // changes nothing. The value is not range-checked.
        if (DeviceInfo.saveInt(context, "UploadLogStrategy", strategy)){
            uploadLogStrategy = strategy;
            UploadStrategyManager.getInstance().switchStrategy(uploadLogStrategy);
        }
    }

    @Override
    public final void setPassword(String password) {
        // Kept in memory only; each new construction reads the manifest value again.
        this.password = password;
    }

    /**
     * 设置SDK日志上传时间间隔。
     *
     * @param uploadLogInterval 日志上传时间间隔。
     */
    @Override
    public final void setUploadLogInterval(long uploadLogInterval) {
        // Values under 90,000 ms are reported in the log, the log file and a toast, then replaced
        // by 90,000. For example, 30,000 or a negative value is stored as 90,000, while 120,000 is
        // kept.
        if (uploadLogInterval < 90 * 1000L) {
            String uploadLogIntervalErrorLog = "无效的上传间隔时间：" + uploadLogInterval + "<" + 90000;
            DeviceInfo.logInfo(TAG, uploadLogIntervalErrorLog);
            DeviceInfo.logToFile(uploadLogIntervalErrorLog);
            DeviceInfo.showToast(uploadLogIntervalErrorLog);
            uploadLogInterval = 90 * 1000L;
        }
        // The interval is cached only if the save succeeds.
        if (DeviceInfo.saveLong(context, "UploadLogInterval", uploadLogInterval)){
            this.uploadLogInterval = uploadLogInterval;
        }
    }

    /**
     * 设置AppKey。
     *
     * @param appKey AppKey。
     */
    @Override
    public final void setAppKey(String appKey) {
        // In memory only, like the password, channel and RSA key setters.
        this.appKey = appKey;
    }

    /**
     * 设置SDK的session Interval。
     */
    @Override
    public final void setSessionInterval(long sessionInterval) {
        // Floor of 10,000 ms: 5,000 becomes 10,000. Unlike the upload interval, no toast is shown.
        if (sessionInterval < 10 * 1000L) {
            String sessionIntervalErrorLog = "无效的Session间隔时间：" + sessionInterval + "<" + 10000;
            DeviceInfo.logInfo(TAG, sessionIntervalErrorLog);
            DeviceInfo.logToFile(sessionIntervalErrorLog);
            sessionInterval = 10 * 1000L;
        }
        if (DeviceInfo.saveLong(context, "SessionInterval", sessionInterval)) {
            this.sessionInterval = sessionInterval;
        }
    }

    /**
     * 设置渠道ID。
     */
    @Override
    public final void setChannel(String channel) {
        this.channel = channel;
    }

    /**
     * 设置RSA密钥。
     */
    @Override
    public final void setRsaKey(String rsaKey) {
        this.rsaKey = rsaKey;
    }

    /**
     * 设置加密版本号。
     */
    @Override
    public final void setEncryptVersion(String encryptVersion) {
        // A null leaves the current value unchanged. "2" stores 2, while "v2" or "" throws.
        if (null != encryptVersion) {
            try {
                this.encryptVersion = Integer.parseInt(encryptVersion);
            } catch (Exception e) {
                throw new RuntimeException("Illegal option: The encrypt version must be integer.");
            }
        }
    }
    //endregion

    /**
     * 是否允许显示日志到控制台。
     *
     * @return 如果允许，返回{@code true}；如果不允许，返回{@code false}。
     */
    @Override
    public final boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * 获取日志上传时间间隔。
     */
    @Override
    public final long getUploadLogInterval() {
        return uploadLogInterval;
    }

    /**
     * 获取会话间隔时间。
     */
    @Override
    public final long getSessionInterval() {
        return sessionInterval;
    }

    /**
     * 获取日志上传策略。
     */
    @Override
    public final int getUploadLogStrategy() {
        return uploadLogStrategy;
    }

    /**
     * 获取下载配置的时间间隔。
     */
    @Override
    public final long getDownloadConfigInterval() {
        return downloadConfigInterval;
    }

    /**
     * 获取密码。
     */
    @Override
    public final String getPassword() {
        // Throwing instead of returning null makes a missing password fail at its first use; the
        // AppKey, channel and RSA key getters below follow the same rule.
        if (null == password) {
            throw new RuntimeException("Illegal option: You must set Password.");
        }
        return password;
    }

    /**
     * 获取AppKey。
     */
    @Override
    public final String getAppKey() {
        if (null == appKey) {
            throw new RuntimeException("Illegal option: You must set AppKey.");
        }
        return appKey;
    }

    /**
     * 获取渠道ID。
     */
    @Override
    public final String getChannel() {
        if (null == channel) {
            throw new RuntimeException("Illegal option: You must set Channel.");
        }
        return channel;
    }

    /**
     * 获取RSA密钥。
     */
    @Override
    public final String getRsaKey() {
        if (null == rsaKey) {
            throw new RuntimeException("Illegal option: You must set RsaKey.");
        }
        return rsaKey;
    }

    /**
     * 获取加密版本号。
     */
    @Override
    public final int getEncryptVersion() {
        // 0 serves as the not-set marker, so a configured version of "0" is rejected too.
        if (0 == encryptVersion) {
            throw new RuntimeException("Illegal option: You must set Version.");
        }
        return encryptVersion;
    }

    /**
     * 获取日志上传的接口地址。
     */
    @Override
    public final String getUploadLogUrl() {
        return uploadLogUrl;
    }

    /**
     * 获取配置下载的接口地址。
     */
    @Override
    public final String getDownloadConfigUrl() {
        return downloadConfigUrl;
    }
    //endregion
}
