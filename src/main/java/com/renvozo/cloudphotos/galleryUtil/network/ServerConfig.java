package com.renvozo.cloudphotos.galleryUtil.network;

import android.os.Environment;
import android.text.TextUtils;
import android.util.Xml;

import com.renvozo.library.util.Debug.Debug;

import org.xmlpull.v1.XmlPullParser;

import java.io.File;
import java.io.FileInputStream;

/**
 * 云相册服务器地址
 */
public class ServerConfig {
    /** 云相册接口 */
    public static final String API_HOST = "https://api.photos.vendor.example";

    /** 地址反查 */
    public static final String GEOCODE_URL = "https://ditu.google.cn/maps/api/geocode/json";

    private static String apiHost = API_HOST;

    /**
     * 加载服务器配置: 外部存储中的测试配置文件 ConfigForTest_Album.xml 里
     * name 为 cloud_host 的项可以替换云相册接口地址
     */
    public static void loadConfig() {
        apiHost = API_HOST;
        File file = new File(Environment.getExternalStorageDirectory(), "ConfigForTest_Album.xml");
        if (!file.exists()) {
            return;
        }
        FileInputStream fis = null;
        try {
            fis = new FileInputStream(file);
            XmlPullParser parser = Xml.newPullParser();
            parser.setInput(fis, "UTF-8");
            for (int eventType = parser.getEventType(); eventType != XmlPullParser.END_DOCUMENT; eventType = parser.next()) {
                if (eventType == XmlPullParser.START_TAG && parser.getAttributeCount() > 0
                        && "cloud_host".equals(parser.getAttributeValue(0))) {
                    String host = parser.nextText();
                    if (!TextUtils.isEmpty(host)) {
                        apiHost = host;
                    }
                }
            }
        } catch (Exception e) {
            Debug.debug(e);
        } finally {
            if (fis != null) {
                try {
                    fis.close();
                } catch (Exception e) {
                    Debug.debug(e);
                }
            }
        }
    }

    public static String getApiHost() {
        return apiHost;
    }
}
