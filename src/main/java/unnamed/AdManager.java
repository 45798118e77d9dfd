package unnamed;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;

import de.greenrobot.event.EventBus;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 广告模块：下载广告配置和地区广告数据，交给应用的回调，并保存广告点击、分享、展示的处理者
 */
public class AdManager {
    private static final int TIMEOUT = 15000;

    private static AdConfig config;
    private static AdEventHandler enterHandler;
    private static AdActionHandler shareActionHandler;
    private static AdShowListener showCallback;
    private static final Handler mainHandler = new Handler(Looper.getMainLooper());

    public static void init(AdConfig adConfig) {
        config = adConfig;
        new Thread(new Runnable() {
            @Override
            public void run() {
                loadAds();
            }
        }, "AdManager").start();
    }

    public static void setEnterHandler(AdEventHandler handler) {
        enterHandler = handler;
    }

    public static void setShareActionHandler(AdActionHandler handler) {
        shareActionHandler = handler;
    }

    public static void setShowCallback(AdShowListener callback) {
        showCallback = callback;
    }

    static AdEventHandler getEnterHandler() {
        return enterHandler;
    }

    static AdActionHandler getShareActionHandler() {
        return shareActionHandler;
    }

    static AdShowListener getShowCallback() {
        return showCallback;
    }

    private static void loadAds() {
        final AdConfig adConfig = config;
        String adUrl = adConfig.isDebug() ? adConfig.getTestUrl() : adConfig.getUrl();
        final JSONObject ads = fetchJson(adUrl);
        if (ads != null && adConfig.getAdCallback() != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    adConfig.getAdCallback().onStartupStats(ads);
                    EventBus.getDefault().post(new AdRefreshEvent());
                }
            });
        }
        if (TextUtils.isEmpty(adConfig.getAreaUrl())) {
            return;
        }
        final JSONObject areaAds = fetchJson(adConfig.getAreaUrl()
                + "?app=" + encode(adConfig.getAppName())
                + "&version=" + adConfig.getVersionCode()
                + "&channel=" + encode(adConfig.getChannel())
                + "&mode=" + adConfig.getMode()
                + (adConfig.isDebug() ? "&istest=1" : ""));
        if (areaAds != null && adConfig.getUpdateCallback() != null) {
            mainHandler.post(new Runnable() {
                @Override
                public void run() {
                    adConfig.getUpdateCallback().onExitStats(areaAds);
                    EventBus.getDefault().post(new AdRefreshEvent());
                }
            });
        }
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value == null ? "" : value, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }

    private static JSONObject fetchJson(String url) {
        if (TextUtils.isEmpty(url)) {
            return null;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(TIMEOUT);
            connection.setReadTimeout(TIMEOUT);
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                return null;
            }
            InputStream in = connection.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int length;
            while ((length = in.read(buffer)) != -1) {
                out.write(buffer, 0, length);
            }
            in.close();
            return new JSONObject(out.toString("UTF-8"));
        } catch (IOException e) {
            if (config.isDebug()) {
                Logger.debug("AdManager", "load " + url + " failed: " + e);
            }
            return null;
        } catch (JSONException e) {
            if (config.isDebug()) {
                Logger.debug("AdManager", "bad json from " + url + ": " + e);
            }
            return null;
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }
}
