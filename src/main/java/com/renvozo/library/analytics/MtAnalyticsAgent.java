package com.renvozo.library.analytics;

import android.content.Context;
import android.os.Build;

import com.renvozo.library.analytics.config.AnalyticsAgent2;
import com.renvozo.library.analytics.event.EventManager;
import com.renvozo.library.analytics.session.SessionManager;

import java.util.Map;

/**
 * 分析客户端
 */
public class MtAnalyticsAgent {

    private static final String TAG = MtAnalyticsAgent.class.getSimpleName();

    /**
     * 初始化配置
     * <p/>
     * {@link #setAppKey(String)}       设置 appKey {@link #setChannel(String)}      设置数据统计渠道
     *
     * @param isEncrypt 是否实时加密
     * @param context   application
     * @param debug     是否为调试模式
     */
    public static void init(Context context, boolean debug, boolean isEncrypt) {
        AnalyticsAgent2.getInstance().init(context, debug, isEncrypt);
    }

    /**
     * 记录自定义事件
     *
     * @param eventId 事件 key
     */
    public static void logEvent(String eventId) {
        AnalyticsAgent2.getInstance().checkInitialized();
        EventManager.getInstance(AnalyticsAgent2.getInstance().getContext()).recordEvent(eventId);
    }

    /**
     * 记录自定义事件(有属性)
     *
     * @param eventId 事件 key
     * @param params  事件属性 Map
     */
    @SuppressWarnings("rawtypes")
    public static void logEvent(String eventId, Map params) {
        AnalyticsAgent2.getInstance().checkInitialized();
        EventManager.getInstance(AnalyticsAgent2.getInstance().getContext()).recordEvent(eventId, params);
    }

    @SuppressWarnings("rawtypes")
    public static void logEventStart(String eventId, Map params) {
        AnalyticsAgent2.getInstance().checkInitialized();
        EventManager.getInstance(AnalyticsAgent2.getInstance().getContext()).beginTimedEvent(eventId, params);
    }

    public static void logEventStop(String eventId) {
        AnalyticsAgent2.getInstance().checkInitialized();
        EventManager.getInstance(AnalyticsAgent2.getInstance().getContext()).endTimedEvent(eventId);
    }

    /**
     * 在进程被杀掉时调用。
     */
    public static void onKillProcess() {
        AnalyticsAgent2.getInstance().checkInitialized();
        SessionManager.getInstance().onBackground();
    }

    /**
     * 添加到需要统计的 Activity 的 onResume 方法中调用，仅在 Android < 14 时生效
     */
    public static void onStart() {
        if (Build.VERSION.SDK_INT < 14) {
            AnalyticsAgent2.getInstance().checkInitialized();
            SessionManager.getInstance().onAppLaunch();
        }
    }

    /**
     * 添加到需要统计的 Activity 的 onPause 方法中调用，仅在 Android < 14 时生效
     */
    public static void onStop() {
        if (Build.VERSION.SDK_INT < 14) {
            AnalyticsAgent2.getInstance().checkInitialized();
            SessionManager.getInstance().onAppClose();
        }
    }

    /**
     * 设置 appkey
     *
     * @param appKey 提供给应用的唯一识别码
     */
    public static void setAppKey(String appKey) {
        AnalyticsAgent2.getInstance().setAppKey(appKey);
    }

    /**
     * 设置渠道
     *
     * @param channel 数据统计渠道
     */
    public static void setChannel(String channel) {
        AnalyticsAgent2.getInstance().setChannel(channel);
    }

    ///////////////////////////////////////////////////////////////////////////
    // 加密相关
    ///////////////////////////////////////////////////////////////////////////

    /**
     * 加密相关
     * 设置版本号
     *
     * @param version 版本号
     */
    public static void setEncryptVersion(String version) {
        AnalyticsAgent2.getInstance().setEncryptVersion(version);
    }

    /**
     * 加密相关
     * 设置密码
     *
     * @param password 秘钥
     */
    public static void setPassword(String password) {
        AnalyticsAgent2.getInstance().setPassword(password);
    }

    /**
     * 加密相关
     * 设置rsakey,用于非对称加密
     *
     * @param key rsa具体内容
     */
    public static void setRsaKey(String key) {
        AnalyticsAgent2.getInstance().setRsaKey(key);
    }

    /**
     * 设置用户 ID
     *
     * @param uid 用户 ID
     */
    public static void setUid(String uid) {
        AnalyticsAgent2.getInstance().checkInitialized();
        if (AnalyticsAgent2.getInstance().isUidAllowed()) {
            AnalyticsAgent2.getInstance().setUid(uid);
        }
    }

    /**
     * 设置定位采集间隔
     *
     * @param locationInterval 时间间隔
     * @see AnalyticsAgent2#setLocationInterval(long)
     */
    public static void setLocationInterval(long locationInterval) {
        AnalyticsAgent2.getInstance().checkInitialized();
        AnalyticsAgent2.getInstance().setLocationInterval(locationInterval);
    }
}
