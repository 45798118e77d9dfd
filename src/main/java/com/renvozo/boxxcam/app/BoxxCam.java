/*
 * Application class that sets up app-wide services as each process starts and offers helpers for
 * version, device and task-state queries. onCreate stores the singleton, sets up startup,
 * analytics and the native camera libraries in every process, then, only in the process named
 * after the package, registers push, logging, ads, feedback sessions and cloud photos. getInstance
 * returns null until onCreate has run, so the static helpers that use it depend on that order.
 * Version lookups fall back to null or 0 when package info cannot be found.
 */
package com.renvozo.boxxcam.app;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.sqlite.SQLiteDatabaseLockedException;
import android.os.Build;
import android.os.Process;

import com.renvozo.camera.CameraApplication;
import com.renvozo.cloudphotos.CloudphotosConfig;
import com.renvozo.core.NativeLibrary;
import com.renvozo.library.analytics.MtAnalyticsAgent;
import com.renvozo.library.application.BaseApplication;
import com.mt.mtxx.image.JNI;
import com.mt.mtxx.operate.MTOperate;
import com.umeng.analytics.AnalyticsConfig;
import com.umeng.analytics.MobclickAgent;
import com.xiaomi.mipush.sdk.MiPushClient;

import java.util.List;

import unnamed.BaseContextHelper;
import unnamed.AdManager;
import unnamed.AdConfig;
import unnamed.AdCallback;
import unnamed.UpdateCallback;
import unnamed.AdEnterHandler;
import unnamed.AdShareActionHandler;
import unnamed.AdShowCallback;
import unnamed.FeedbackRequestConfig;
import unnamed.BoxxCamLogger;
import unnamed.StartupStatsReporter;
import unnamed.ExitStatsReporter;
import unnamed.ChannelUtil;
import unnamed.AppConfig;
import unnamed.SessionManager;
import unnamed.BitmapHelper;
import unnamed.LogHelper;
import unnamed.StartupManager;
import unnamed.StartupOptions;

/**
 * 应用的初始化配置
 */
public class BoxxCam extends BaseApplication {
    /**
     * Set in onCreate; getInstance and the static helpers that call it rely on it.
     */
    private static BoxxCam instance;

    /**
     * Copied from AppConfig.debug in onCreate; false before that.
     */
    private static boolean debugEnabled = false;

    /**
     * Both callbacks are created once when the class loads and are passed into the ad
     * configuration in initConfig.
     */
    private static AdCallback adCallback = new StartupStatsReporter();
    private static UpdateCallback updateCallback = new ExitStatsReporter();

    public static boolean isDebugMode() {
        return debugEnabled;
    }

    @Override
    public void onCreate() {
        super.onCreate();

        instance = this;
        getTopPackageName(this);

        debugEnabled = AppConfig.debug;

        StartupManager.init(this, new StartupOptions());
        AnalyticsConfig.setChannel(ChannelUtil.getChannel());
        // Analytics is told not to catch uncaught exceptions, so they go to default handling.
        MobclickAgent.setCatchUncaughtExceptions(false);

        MtAnalyticsAgent.init(this, AppConfig.debug, true);
        MtAnalyticsAgent.setChannel(ChannelUtil.getChannel());

        // An UnsatisfiedLinkError from native code is swallowed so startup continues, but the
        // steps after the failing call in this block are skipped.
        try {
            //对相机模块进行初始化
            CameraApplication.setApplication(this);
            MTOperate.mOptMiddle.getJNI();
            MTOperate.mOptMiddle.getAPKPath(this.getApplicationContext());
            JNI.ndkInit(this.getApplicationContext());
            NativeLibrary.ndkInit(this);
        } catch (UnsatisfiedLinkError ule) {
        }

        // A locked database in any of these calls skips the calls after it, and startup still goes
        // on.
        if (isMainProcess()) {
            try {
                initPush();
                initConfig();
                CloudphotosConfig.initCloudphotos(getInstance());
                CloudphotosConfig.setSourceAndSecret("YOUR_SOURCE_ID", "YOUR_SOURCE_SECRET");
            } catch (SQLiteDatabaseLockedException e) {
                //捕获因数据库被锁定导致的启动异常
            }
        }
    }

    /**
     * AdManager.init gets the full configuration before the enter, share and show handlers are
     * attached.
     */
    private void initConfig() {
        BitmapHelper.init(this, true);

        AdConfig config = new AdConfig();
        config.setUrl("http://api.vendor.example/camera/ad/android_ad.json");
        config.setTestUrl("http://api.test.vendor.example/camera/ad/android_ad_test.json");
        config.setAreaUrl("http://api.data.vendor.example/area/getdata");
        config.setAppName("boxxcam");
        config.setMode(2);
        config.setDebug(AppConfig.debug);
        // This is 0 if the package lookup fails.
        config.setVersionCode(getInstance().getVersionCode());
        config.setChannel(ChannelUtil.getChannel());
        config.setAdCallback(adCallback);
        config.setUpdateCallback(updateCallback);
        AdManager.init(config);
        AdManager.setEnterHandler(new AdEnterHandler());
        AdManager.setShareActionHandler(new AdShareActionHandler());
        AdManager.setShowCallback(new AdShowCallback(this));
        SessionManager.init(this, new FeedbackRequestConfig(this));
    }

    private void initPush() {
        // Push registration is guarded by the process check, but the logger is set up in whichever
        // process calls this.
        if (isMainProcess()) {
            MiPushClient.registerPush(this, "YOUR_MIPUSH_APP_ID", "YOUR_MIPUSH_APP_KEY");
        }
        LogHelper.init(this, new BoxxCamLogger(this));
    }

    public String getVersionName() {
        PackageManager packageManager = getPackageManager();
        String versionName = null;
        try {
            // On lookup failure the trace is printed and null is returned.
            versionName = packageManager.getPackageInfo(getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public int getVersionCode() {
        int versionCode = 0; // 版本未知，则返回0
        PackageManager packageManager = getPackageManager();
        try {
            versionCode = packageManager.getPackageInfo(getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public static BoxxCam getInstance() {
        return instance;
    }

    /**
     * Return whether this process is main process or not.
     */
    private boolean isMainProcess() {
        // Looks for this pid among running processes; the main process is the one whose name
        // equals the package name, so a differently named process or a pid not in the list yields
        // false.
        final ActivityManager activityManager = (ActivityManager) getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> appProcesses = activityManager.getRunningAppProcesses();
        final String packagename = getPackageName();
        final int pid = Process.myPid();
        for (ActivityManager.RunningAppProcessInfo appProcess : appProcesses) {
            if (appProcess.pid == pid && packagename.equals(appProcess.processName)) {
                return true;
            }
        }
        return false;
    }

    /**
     * 得到OS版本号
     */
    public static String getOsVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 得到设备机型
     */
    public static String getDeviceModel() {
        return Build.MODEL;
    }

    /**
     * APP是否位于前台
     *
     * @return true-是，false-否
     */
    public boolean isAppForeground() {
        // False when the package name is null, when it differs from the top task's package, or
        // when no task is reported.
        String currentPackageName = getAppPackageName(this);
        String topPackageName = getTopPackageName(this);
        return currentPackageName != null && currentPackageName.equals(topPackageName);
    }

    /**
     * 获取位于最前面的应用包名
     */
    public String getTopPackageName(Context context) {
        String packageName = null;
        ActivityManager activityManager = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // Only the most recent task is inspected; the result is null when the list is null or
        // empty.
        List<ActivityManager.RunningTaskInfo> tasks = activityManager.getRunningTasks(1);
        if (tasks != null && !tasks.isEmpty()) {
            ActivityManager.RunningTaskInfo runningTaskInfo = tasks.get(0);
            ComponentName topActivity = runningTaskInfo.topActivity;
            packageName = topActivity.getPackageName();
        }
        return packageName;
    }

    /**
     * 判断APP是否位于后台
     *
     * @return true-是，false-否
     */
    public static boolean isAppBackground() {
        ActivityManager am = (ActivityManager) getInstance().getSystemService(Context.ACTIVITY_SERVICE);
        // Scans up to 100 tasks, and the first whose top activity is from this package decides:
        // background if it holds no activities. If no such task is found, the app counts as
        // background.
        List<ActivityManager.RunningTaskInfo> tasks = am.getRunningTasks(100);
        if (tasks != null) {
            for (ActivityManager.RunningTaskInfo task : tasks) {
                ComponentName topActivity = task.topActivity;
                if (topActivity != null) {
                    if (getAppPackageName(getInstance()).equals(topActivity.getPackageName())) {
                        return task.numActivities <= 0;
                    }
                }
            }
        }
        return true;
    }

    public static String getAppPackageName(Context context) {
        return context.getPackageName();
    }

    /**
     * 获取是否是旧版本（versionCode小于1000000）
     */
    public boolean isLegacyVersion() {
        // Also true when the lookup fails and the version code falls back to 0.
        BoxxCam app = BoxxCam.getInstance();
        return app.getVersionCode() < 1000000;
    }

    @Override
    public void attachBaseContext(Context base) {
        // BaseContextHelper is installed only after super has attached the base context.
        super.attachBaseContext(base);
        BaseContextHelper.install(this);
    }
}
