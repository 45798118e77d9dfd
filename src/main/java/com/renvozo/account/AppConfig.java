/*
 * Holds process-wide settings in static fields, filled from XML and from package metadata. The
 * first getInstance call initialises AppConfigHolder, whose constructor parses
 * assets/appconfig.xml and then an optional ConfigForTest_Album.xml at the external storage root
 * through the same parseConfig, so keys in the external file override the asset's. getInstance
 * then calls loadPackageInfo to record the version, and getHost picks the account API base from
 * the beta flag. Parse and I/O errors are caught and handed to Debug, leaving earlier or default
 * values in place.
 */
package com.renvozo.account;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Environment;
import android.text.TextUtils;
import android.util.Xml;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.library.util.Debug.Debug;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.xmlpull.v1.XmlPullParser;

import unnamed.LocaleUtil;

/**
 * 全局配置管理类
 */
public class AppConfig {
    /** 渠道包号 */
    public static String channelId = "setup";

    public static boolean initialized = false;

    private static int versionCode = 0;            // 与当前应用有关的信息
    private static String versionName = null;
    /**
     * Set as soon as the external file exists, even if reading or parsing it then fails.
     */
    private static boolean testConfigFound = false;    // 是否找到外部测试配置文件
    /** 是否是内部测试 */
    private static boolean beta = false;


    /**
     * Filled from push_time_distance and show_praise_dialog_time_distance; text that
     * Integer.parseInt rejects leaves 0 or the previously parsed number.
     */
    private static int pushTimeDistance = 0;
    private static int praiseDialogTimeDistance = 0;

    /**
     * host
     */
    private static String preHost = "http://preid.api.vendor.example/v2";

    /**
     * A non-empty host key replaces both this and preHost, after which getHost returns the same
     * address whether or not beta is set.
     */
    private static String host = "http://id.api.vendor.example/v2";

    /**
     * Package-private so the instance comes from AppConfigHolder, which makes the XML files load
     * once, at holder initialisation.
     */
    AppConfig() {
        loadConfigs();
    }

    /**
     * 获取应用配置信息实例
     *
     * @return 应用配置信息实例
     */
    public static AppConfig getInstance() {
        // Reading AppConfigHolder.instance runs the constructor first, so both XML files are
        // parsed before version data is read.
        if (!initialized) {
            AppConfigHolder.instance.loadPackageInfo(BaseApplication.getInstance());
        }
        return AppConfigHolder.instance;
    }

    /**
     * 解析配置
     *
     * @param parser
     */
    private void parseConfig(XmlPullParser parser) {
        try {
            String attrStr;
            String strVar;
            // Only START_TAG events with at least one attribute are handled, and the first
            // attribute's value, not the tag name, selects the setting, e.g. <string
            // name="channel_id">abc</string> sets channelId to abc.
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                switch (eventType) {
                    case XmlPullParser.START_TAG:
                        if (parser.getAttributeCount() > 0) {
                            attrStr = parser.getAttributeValue(0);
                            if ("is_beta".equals(attrStr)) {
                                // nextText returns the element's text and moves the parser to its
                                // END_TAG, so the loop continues with the next element.
                                String tmpStr = parser.nextText();
                                try {
                                    // Boolean.parseBoolean never throws: any text other than
                                    // "true", in any case, sets beta to false.
                                    beta = Boolean.parseBoolean(tmpStr);
                                } catch (Exception e) {
                                    Debug.debug("isBeta: " + tmpStr);
                                }
                            } else if ("channel_id".equals(attrStr)) {
                                channelId = parser.nextText();
                            } else if ("push_time_distance".equals(attrStr)) {
                                String tmpStr = parser.nextText();
                                try {
                                    pushTimeDistance = Integer.parseInt(tmpStr);
                                } catch (Exception e) {
                                    Debug.debug("push_time_distance: " + tmpStr);
                                }
                            } else if ("show_praise_dialog_time_distance".equals(attrStr)) {
                                String tmpStr = parser.nextText();
                                try {
                                    praiseDialogTimeDistance = Integer.parseInt(tmpStr);
                                } catch (Exception e) {
                                    Debug.debug("showPraiseDialogTimeDistance: " + tmpStr);
                                }
                            } else if ("host".equals(attrStr)) {
                                strVar = parser.nextText();
                                if (!TextUtils.isEmpty(strVar)) {
                                    host = strVar;
                                    preHost = strVar;
                                }
                            }
                        }
                        break;
                    default:
                        break;
                }
            }
        } catch (Exception e) {
            // An exception here, such as malformed XML, stops the rest of the parse; settings read
            // before it are kept.
            Debug.debug(e);
        }
    }

    /**
     * 加载配置信息
     */
    private void loadConfigs() {
        // 加载应用配置信息到配置文件
        loadAppConfig();

        // Must run after loadAppConfig so values from the external file overwrite those from the
        // asset.
        loadTestConfig();
    }

    /**
     * 加载外部存储中的测试配置文件
     */
    private void loadTestConfig() {
        // When this file is absent nothing is read and testConfigFound stays false.
        String externalTestConfigPhath = Environment.getExternalStorageDirectory()
                + "/ConfigForTest_Album.xml";
        File file = new File(externalTestConfigPhath);
        if (file.exists()) {
            testConfigFound = true;
            FileInputStream fis = null;
            BufferedInputStream inputStream = null;
            try {
                fis = new FileInputStream(file);
                inputStream = new BufferedInputStream(fis, 80960);
                // Create a new XmlPullParser based on the inputStream;
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(inputStream, "UTF-8");

                parseConfig(parser);
            } catch (Exception e) {
                Debug.error(e);
            } finally {
                if (fis != null) {
                    try {
                        fis.close();
                    } catch (Exception e) {
                        Debug.debug(e);
                    }
                }

                if (inputStream != null) {
                    try {
                        inputStream.close();
                    } catch (IOException e) {
                        Debug.debug(e);
                    }
                }

            }
        }
    }

    /**
     * 加载应用程序配置文件
     */
    private void loadAppConfig() {
        InputStream fis = null;
        BufferedInputStream inputStream = null;
        try {
            // A missing asset is caught below, leaving field defaults, and loadConfigs still goes
            // on to loadTestConfig.
            fis = BaseApplication.getInstance().getAssets().open("appconfig.xml");
            inputStream = new BufferedInputStream(fis, 80960);

            // Create a new XmlPullParser based on the inputStream;
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(inputStream, "UTF-8");

            parseConfig(parser);
        } catch (Exception e) {
            Debug.error(e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (IOException e) {
                    Debug.debug(e);
                }
            }
            if (inputStream != null) {
                try {
                    inputStream.close();
                } catch (IOException e) {
                    Debug.debug(e);
                }
            }
        }
    }

    /**
     * 获取应用程序语言
     *
     * @param defaultVaule 未设置时是否使用系统语言
     * @return
     */
    public int getAppLanguage(boolean defaultVaule) {
        SharedPreferences settings = BaseApplication.getInstance().getSharedPreferences(
                "makeup_preferences", Context.MODE_PRIVATE);
        int language = settings.getInt("app_language", 0);
        // 0 means no stored choice; it is returned as is unless defaultVaule is true, when
        // LocaleUtil.getLanguageType() replaces it.
        if (defaultVaule && language == 0) {
            language = LocaleUtil.getLanguageType();
        }
        return language;
    }

    /**
     * 账号接口地址, 内部测试版用预发布地址
     */
    public String getHost() {
        // beta comes from the is_beta key and defaults to false, which selects host.
        return beta ? preHost : host;
    }

    public void loadPackageInfo(Context context) {
        PackageManager pm = context.getPackageManager();
        try {
            PackageInfo info = pm.getPackageInfo(context.getPackageName(), 0);
            versionCode = info.versionCode;
            // On NameNotFoundException, versionCode and versionName keep their previous values.
            versionName = new String(info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        // Set on success and failure alike, so getInstance does not retry a failed lookup.
        initialized = true;
    }

}
