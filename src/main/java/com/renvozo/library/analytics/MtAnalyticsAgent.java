package com.renvozo.library.analytics;

import android.content.Context;
import android.os.Build;

import com.renvozo.library.analytics.core.AnalyticsCore;
import com.renvozo.library.analytics.data.event.EventRecorder;
import com.renvozo.library.analytics.session.SessionTracker;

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
        AnalyticsCore.getInstance().init(context, debug, isEncrypt);
    }

    /**
     * 记录自定义事件
     *
     * @param eventId 事件 key
     */
    public static void logEvent(String eventId) {
        AnalyticsCore.getInstance().checkInit();
        EventRecorder.getInstance(AnalyticsCore.getInstance().getContext()).logEvent(eventId);
    }

    /**
     * 记录自定义事件(有属性)
     *
     * @param eventId 事件 key
     * @param params  事件属性 Map
     */
    @SuppressWarnings("rawtypes")
    public static void logEvent(String eventId, Map params) {
        AnalyticsCore.getInstance().checkInit();
        EventRecorder.getInstance(AnalyticsCore.getInstance().getContext()).logEvent(eventId, params);
    }

    @SuppressWarnings("rawtypes")
    public static void logEventStart(String eventId, Map params) {
        AnalyticsCore.getInstance().checkInit();
        EventRecorder.getInstance(AnalyticsCore.getInstance().getContext()).logEventStart(eventId, params);
    }

    public static void logEventStop(String eventId) {
        AnalyticsCore.getInstance().checkInit();
        EventRecorder.getInstance(AnalyticsCore.getInstance().getContext()).logEventStop(eventId);
    }

    /**
     * 在进程被杀掉时调用。
     */
    public static void onKillProcess() {
        AnalyticsCore.getInstance().checkInit();
        SessionTracker.getInstance().onKillProcess();
    }

    /**
     * 添加到需要统计的 Activity 的 onResume 方法中调用，仅在 Android < 14 时生效
     */
    public static void onStart() {
        if (Build.VERSION.SDK_INT < 14) {
            AnalyticsCore.getInstance().checkInit();
            SessionTracker.getInstance().onStart();
        }
    }

    /**
     * 添加到需要统计的 Activity 的 onPause 方法中调用，仅在 Android < 14 时生效
     */
    public static void onStop() {
        if (Build.VERSION.SDK_INT < 14) {
            AnalyticsCore.getInstance().checkInit();
            SessionTracker.getInstance().onStop();
        }
    }

    /**
     * 设置 appkey
     *
     * @param appKey 提供给应用的唯一识别码
     */
    public static void setAppKey(String appKey) {
        AnalyticsCore.getInstance().setAppKey(appKey);
    }

    /**
     * 设置渠道
     *
     * @param channel 数据统计渠道
     */
    public static void setChannel(String channel) {
        AnalyticsCore.getInstance().setChannel(channel);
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
        AnalyticsCore.getInstance().setEncryptVersion(version);
    }

    /**
     * 加密相关
     * 设置密码
     *
     * @param password 秘钥
     */
    public static void setPassword(String password) {
        AnalyticsCore.getInstance().setPassword(password);
    }

    /**
     * 加密相关
     * 设置rsakey,用于非对称加密
     *
     * @param key rsa具体内容
     */
    public static void setRsaKey(String key) {
        AnalyticsCore.getInstance().setRsaKey(key);
    }

    /**
     * 设置用户 ID
     *
     * @param uid 用户 ID
     */
    public static void setUid(String uid) {
        AnalyticsCore.getInstance().checkInit();
        if (AnalyticsCore.getInstance().isUidAllowed()) {
            AnalyticsCore.getInstance().setUid(uid);
        }
    }

    /**
     * 设置定位采集间隔
     *
     * @param locationInterval 时间间隔
     * @see AnalyticsCore#setLocationInterval(long)
     */
    public static void setLocationInterval(long locationInterval) {
        AnalyticsCore.getInstance().checkInit();
        AnalyticsCore.getInstance().setLocationInterval(locationInterval);
    }
}
