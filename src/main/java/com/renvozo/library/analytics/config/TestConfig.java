/*
 * Builds the analytics configuration used for test runs. The constructor sets fixed upload and
 * download URLs and the download interval, restores the strategy and interval values saved earlier
 * through DeviceInfo, then reads attr elements from an XML file at
 * TestConfigPaths.TEST_CONFIG_PATH that may override them. The receiveServerConfig flag, which
 * that file can set, decides whether later setter calls may change and persist the strategy and
 * intervals. Password, app key, channel, RSA key and encrypt version come only from the file:
 * their setters do nothing, and their getters throw when the file did not supply them.
 */
package com.renvozo.library.analytics.config;

import android.content.Context;
import android.util.Xml;

import com.renvozo.library.analytics.upload.UploadStrategyManager;
import com.renvozo.library.analytics.util.DeviceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;

import org.xmlpull.v1.XmlPullParser;
import org.xmlpull.v1.XmlPullParserException;

/**
 * 测试配置类， 通过外部配置文件（AnalyticsSdkTestConfig.xml）读取配置，
 * 包括一些敏感信息和控制数据上报策略的参数。
 */
public final class TestConfig extends Configurator {
    /**
     * Starts true, so the file's strategy and interval attributes apply only when a
     * receive_server_config attribute earlier in the file turns it off; while it is false, the
     * setters ignore every value passed to them.
     */
    private boolean receiveServerConfig = true;

    public TestConfig(Context context, boolean isDebug, boolean canUseNetInfo) {
        super(context, canUseNetInfo);
        // Starting log switch; an is_log_enabled attribute in the file replaces it.
        this.logEnabled = isDebug;

        // 12 hours in milliseconds: 12 × 60 × 60 × 1000 = 43,200,000.
        downloadConfigInterval = 12 * 60 * 60 * 1000L;
        uploadLogUrl = "http://rabbit.analytics.example/plain";
        downloadConfigUrl = "http://dc.analytics.example/app/";

        // These keys match the ones the setters save under, so values accepted in an earlier run
        // are restored here; 1, 10000 ms and 90000 ms are used when nothing was saved.
        uploadLogStrategy = DeviceInfo.loadInt(this.context, "UploadLogStrategy", 1);
        sessionInterval = DeviceInfo.loadLong(this.context, "SessionInterval", 10000L);
        uploadLogInterval = DeviceInfo.loadLong(this.context, "UploadLogInterval", 90000L);

        try {
            File configFile = new File(TestConfigPaths.TEST_CONFIG_PATH);
            // A missing, non-regular or unreadable file is skipped without a log line, and the
            // values set above stay in effect.
            if (configFile.exists() && configFile.isFile() && configFile.canRead()) {
                XmlPullParser xmlPullParser = Xml.newPullParser();
                xmlPullParser.setInput(new FileInputStream(configFile), "utf-8");
                int eventType = xmlPullParser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    switch (eventType) {
                        case XmlPullParser.START_TAG:
                            String name = xmlPullParser.getName();
                            // Only attr elements are read, each carrying a name and a value
                            // attribute; every other tag is passed over.
                            if (name.equals("attr")) {
                                String attrName = xmlPullParser.getAttributeValue(null, "name");
                                String attrValue = xmlPullParser.getAttributeValue(null, "value");
                                switch (attrName) {
                                    case "is_log_enabled":
                                        // Any value other than exactly "true", including a missing
                                        // one, turns logging off.
                                        this.logEnabled = attrValue != null && attrValue.equals("true");
                                        break;
                                    case "ana_password":
                                        password = attrValue;
                                        break;
                                    case "ana_app_key":
                                        appKey = attrValue;
                                        break;
                                    case "ana_channel":
                                        channel = attrValue;
                                        break;
                                    case "ana_rsa_key":
                                        rsaKey = attrValue;
                                        break;
                                    case "ana_version":
                                        if (attrValue != null) {
                                            // A non-numeric value throws NumberFormatException,
                                            // which none of the catch blocks below handle, so it
                                            // leaves the constructor.
                                            encryptVersion = Integer.parseInt(attrValue);
                                        }
                                        break;
                                    case "upload_log_strategy":
                                        if (attrValue != null && !receiveServerConfig) {
                                            // Applied only when receive_server_config was set
                                            // false earlier in the file; while the flag is still
                                            // true this attribute has no effect.
                                            uploadLogStrategy = Integer.parseInt(attrValue);
                                        }
                                        break;
                                    case "upload_log_interval":
                                        if (attrValue != null && !receiveServerConfig) {
                                            // The file gives seconds and the field holds
                                            // milliseconds, so a value of 120 becomes 120000.
                                            uploadLogInterval = Long.parseLong(attrValue) * 1000L;
                                        }
                                        break;
                                    case "session_interval":
                                        if (attrValue != null && !receiveServerConfig) {
                                            sessionInterval = Long.parseLong(attrValue) * 1000L;
                                        }
                                        break;
                                    case "upload_log_url":
                                        if (attrValue != null) {
                                            uploadLogUrl = xmlPullParser.getAttributeValue(null, "value");
                                        }
                                        break;
                                    case "download_config_url":
                                        if (attrValue != null) {
                                            downloadConfigUrl = xmlPullParser.getAttributeValue(null, "value");
                                        }
                                        break;
                                    case "receive_server_config":
                                        // A missing value counts as true; any text other than
                                        // "true" turns server updates off, and setter calls from
                                        // then on are ignored.
                                        receiveServerConfig = (attrValue == null) || (attrValue.equals("true"));
                                        break;
                                    default:
                                        // Unknown attribute names are logged and skipped, and
                                        // parsing carries on.
                                        DeviceInfo.logInfo(TAG, "无效的TAG：" + attrName);
                                        break;
                                }
                            }
                            break;
                    }
                    // Moves to the next parse event; the loop ends at END_DOCUMENT.
                    eventType = xmlPullParser.next();
                }
            }
        } catch (FileNotFoundException e) {
            DeviceInfo.logInfo(TAG, "找不到配置文件！");
        } catch (IOException e) {
            DeviceInfo.logInfo(TAG, "IO异常！");
        } catch (XmlPullParserException e) {
            DeviceInfo.logInfo(TAG, "XML文件解析异常！");
        }
    }

    /**
     * @see {@link Configurator#getReportUrl}
     */
    @Override
    public final String getUploadLogUrl() {
        return uploadLogUrl;
    }

    /**
     * @see {@link Configurator#getDownloadConfigUrl}
     */
    @Override
    public final String getDownloadConfigUrl() {
        return downloadConfigUrl;
    }

    /**
     * @see {@link Configurator#isDebug}
     */
    @Override
    public final boolean isLogEnabled() {
        return logEnabled;
    }

    /**
     * 不支持外部设定password.
     */
    @Override
    public final void setPassword(String password) {

    }

    /**
     * @see {@link Configurator#getPassword}
     */
    @Override
    public final String getPassword() {
        // The password comes only from the ana_password attribute, since setPassword does nothing;
        // without it every call here throws.
        if (password == null) {
            throw new RuntimeException("Illegal option: You must set Password in AnalyticsSdkTestConfig.xml!");
        }
        return password;
    }

    /**
     * 不支持外部设定appKey.
     */
    @Override
    public final void setAppKey(String appKey) {

    }

    /**
     * @see {@link Configurator#getAppKey()}
     */
    @Override
    public final String getAppKey() {
        // Like the password, the app key can only come from the ana_app_key attribute.
        if (appKey == null) {
            throw new RuntimeException("Illegal option: You must set AppKey in AnalyticsSdkTestConfig.xml!");
        }
        return appKey;
    }

    /**
     * 不支持外部设定channel.
     */
    @Override
    public final void setChannel(String channel) {

    }

    /**
     * @see {@link Configurator#getChannel()}
     */
    @Override
    public final String getChannel() {
        if (channel == null) {
            throw new RuntimeException("Illegal option: You must set Channel in AnalyticsSdkTestConfig.xml!");
        }
        return channel;
    }

    /**
     * 不支持外部设定RsaKey.
     */
    @Override
    public final void setRsaKey(String rsaKey) {

    }

    /**
     * @see {@link Configurator#getRsaKey()}
     */
    @Override
    public final String getRsaKey() {
        if (rsaKey == null) {
            throw new RuntimeException("Illegal option: You must set RsaKey in AnalyticsSdkTestConfig.xml!");
        }
        return rsaKey;
    }

    /**
     * 不支持外部设定EncryptVersion.
     */
    @Override
    public final void setEncryptVersion(String version) {

    }

    /**
     * @see {@link Configurator#getEncryptVersion()}
     */
    @Override
    public final int getEncryptVersion() {
        // 0 stands for unset, so an ana_version of 0 in the file also makes this throw.
        if (encryptVersion == 0) {
            throw new RuntimeException("Illegal option: You must set Version in AnalyticsSdkTestConfig.xml!");
        }
        return encryptVersion;
    }

    /**
     * @see {@link Configurator#setUploadLogStrategy}
     */
    @Override
    public final void setUploadLogStrategy(int uploadLogStrategy) {
        // The value is saved first, and the field and the active upload strategy change only when
        // saving succeeds; with server config turned off the call does nothing.
        if (receiveServerConfig && DeviceInfo.saveInt(context, "UploadLogStrategy", uploadLogStrategy)) {
            this.uploadLogStrategy = uploadLogStrategy;
            UploadStrategyManager.getInstance().switchStrategy(this.uploadLogStrategy);
        }
    }

    /**
     * @see {@link Configurator#getUploadLogStrategy}
     */
    @Override
    public final int getUploadLogStrategy() {
        return uploadLogStrategy;
    }

    /**
     * @see {@link Configurator#setUploadLogInterval}
     */
    @Override
    public final void setUploadLogInterval(long uploadLogInterval) {
        if (receiveServerConfig) {
            // Values under 90 seconds are raised to that floor: 30000 is logged, written to the
            // log file, shown as a toast, and then saved as 90000.
            if (uploadLogInterval < 90 * 1000) {
                DeviceInfo.logInfo(TAG, "无效的上传间隔时间：" + uploadLogInterval + "<" + 90 * 1000);
                DeviceInfo.logToFile("无效的上传间隔时间：" + uploadLogInterval + "<" + 90 * 1000);
                DeviceInfo.showToast("无效的上传间隔时间：" + uploadLogInterval + "<" + 90 * 1000);
                uploadLogInterval = 90 * 1000;
            }
            // The field changes only if the value was saved, so memory and storage hold the same
            // value.
            if (DeviceInfo.saveLong(context, "UploadLogInterval", uploadLogInterval)) {
                this.uploadLogInterval = uploadLogInterval;
            }
        }
    }

    /**
     * @see {@link Configurator#getUploadLogInterval}
     */
    @Override
    public final long getUploadLogInterval() {
        return uploadLogInterval;
    }

    /**
     * @see {@link Configurator#getDownloadConfigInterval}
     */
    @Override
    public final long getDownloadConfigInterval() {
        return downloadConfigInterval;
    }

    /**
     * @see {@link Configurator#setSessionInterval}
     */
    @Override
    public final void setSessionInterval(long sessionInterval) {
        if (receiveServerConfig) {
            // Values under 10 seconds are raised to 10000 ms, so 4000 becomes 10000; unlike the
            // upload interval, no toast is shown.
            if (sessionInterval < 10 * 1000) {
                DeviceInfo.logInfo(TAG, "无效的Session间隔时间：" + sessionInterval + "<" + 10 * 1000);
                DeviceInfo.logToFile("无效的Session间隔时间：" + sessionInterval + "<" + 10 * 1000);
                sessionInterval = 10 * 1000;
            }
            if (DeviceInfo.saveLong(context, "SessionInterval", sessionInterval)) {
                this.sessionInterval = sessionInterval;
            }
        }
    }

    /**
     * @see {@link Configurator#getSessionInterval}
     */
    @Override
    public final long getSessionInterval() {
        return sessionInterval;
    }
}
