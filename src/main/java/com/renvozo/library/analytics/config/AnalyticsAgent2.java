/*
 * Process-wide singleton that serves as the SDK entry point. init runs once in the app's main
 * process and picks a test or production Configurator. It starts the task executor and registers
 * activity lifecycle callbacks. It links the session, launch, event and upload-strategy managers
 * as observers and installs a crash handler for uncaught exceptions. Most other methods forward to
 * the configurator; until init has created it they do nothing or return null, 0 or false, so
 * setters called before init are lost.
 */
package com.renvozo.library.analytics.config;

import android.app.ActivityManager;
import android.app.Application;
import android.content.Context;
import android.os.Build;
import android.util.Xml;

import com.renvozo.library.analytics.TaskExecutor;
import com.renvozo.library.analytics.event.EventManager;
import com.renvozo.library.analytics.core.launch.LaunchManager;
import com.renvozo.library.analytics.core.session.SessionManager;
import com.renvozo.library.analytics.crash.CrashHandler;
import com.renvozo.library.analytics.session.SessionNotifier;
import com.renvozo.library.analytics.upload.UploadStrategyManager;
import com.renvozo.library.analytics.util.DeviceInfo;

import java.io.File;
import java.io.FileInputStream;
import java.util.List;

import org.xmlpull.v1.XmlPullParser;

/**
 * SDK代理。
 */
public class AnalyticsAgent2 {

    //region: Fields

    /** TAG*/
    private static final String TAG = AnalyticsAgent2.class.getSimpleName();

    /**
     * Created lazily by getInstance and shared for the life of the process.
     */
    private static AnalyticsAgent2 instance;

    /** 配置器 */
    private Configurator configurator;

    /** 是否初始化*/
    private boolean initialized = false;
    //endregion


    //region: Constructors

    private AnalyticsAgent2() {
    }

    /**
     * The outer check skips locking once the agent exists. The inner check under the class lock
     * makes two threads racing on first use assign only one instance.
     */
    public static AnalyticsAgent2 getInstance() {
        if (null == instance) {
            synchronized (AnalyticsAgent2.class) {
                if (null == instance) {
                    instance = new AnalyticsAgent2();
                }
            }
        }
        return instance;
    }
    //endregion


    /**
     * 判断是否为测试模式。
     */
    private static boolean isTestMode() {

        // Yields true only when the file exists, is a readable file and its first attr element
        // named is_test has value "true". A missing file, a parse or I/O error, or an attr lacking
        // a name or value attribute is swallowed and yields false.
        boolean isTest = false;

        try {
            File file = new File(TestConfigPaths.TEST_CONFIG_PATH);
            if (file.exists() && file.isFile() && file.canRead()) {
                XmlPullParser parser = Xml.newPullParser();
                parser.setInput(new FileInputStream(file), "utf-8");
                int eventType = parser.getEventType();
                while (eventType != XmlPullParser.END_DOCUMENT) {
                    if (eventType == XmlPullParser.START_TAG) {
                        // Other elements and attr entries with other names are skipped. The first
                        // is_test entry decides the result and ends the scan, even when its value
                        // is not "true".
                        if (parser.getName().equals("attr")
                                && parser.getAttributeValue(null, "name").equals("is_test")) {
                            isTest = parser.getAttributeValue(null, "value").equals("true");
                            break;
                        }
                    }
                    eventType = parser.next();
                }
            }
        } catch (Exception ignored) {
        }

        return isTest;
    }

    //region: Methods

    /**
     * 设置日志上传的策略
     *
     * @param strategy 上传策略
     */
    public final void setUploadLogStrategy(int strategy) {
        // Like the other forwarding setters below, this call is dropped silently while
        // configurator is still null before init.
        if (null != configurator) {
            configurator.setUploadLogStrategy(strategy);
        }
    }

    /**
     * 设置SDK日志上传时间间隔。
     *
     * @param uploadLogInterval 日志上传时间间隔。
     */
    public final void setUploadLogInterval(long uploadLogInterval) {
        if (null != configurator) {
            configurator.setUploadLogInterval(uploadLogInterval);
        }
    }

    /**
     * SDK初始化。
     *
     * @param context 应用上下文Any Context instance belonging to the application.
     */
    public final void init(final Context context, boolean isLogEnabled, boolean isLocationEnabled) {

        // 只能初始化一次。
        if (initialized) {
            // A second call returns here and its arguments are ignored. Because initialized is set
            // only as the last step, an exception part-way through leaves the flag false, and a
            // later call runs everything again.
            return;
        }

        // 仅主进程初始化。
        boolean isMainProcess = false;
        // Finds this process by pid among the running processes; it counts as main only when its
        // name equals the package name. A null list, or no entry for this pid, leaves
        // isMainProcess false.
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        List<ActivityManager.RunningAppProcessInfo> processInfos = am.getRunningAppProcesses();
        if (processInfos != null) {
            int myPid = android.os.Process.myPid();
            String mainProcessName = context.getApplicationContext().getPackageName();
            for (ActivityManager.RunningAppProcessInfo info : processInfos) {
                if (info.pid == myPid) {
                    isMainProcess = info.processName.equals(mainProcessName);
                    break;
                }
            }
        }

        // In any other process init ends here with initialized still false, so repeated calls
        // repeat the process check.
        if (!isMainProcess) {
            return;
        }

        // 配置初始化。
        if (isTestMode()) {
            // The test configurator is chosen when the external XML file marks is_test true. The
            // chosen environment is reported to the log, the log file and a toast.
            configurator = new TestConfig(context, isLogEnabled, isLocationEnabled);
            DeviceInfo.logInfo(TAG, "使用测试环境：" + configurator.toString());
            DeviceInfo.logToFile("使用测试环境：" + configurator.toString());
            DeviceInfo.showToast("使用测试环境。");
        } else {
            configurator = new DefaultConfigurator(context, isLogEnabled, isLocationEnabled);
        }

        // 初始化任务执行器。
        TaskExecutor.getInstance().init();

        // 监控生命周期。
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            // Lifecycle callbacks exist from API 14 on. getContext returns the configurator's
            // application context, which is cast to Application for registration, so this step
            // must follow creation of the configurator. On older systems no callbacks are
            // registered here.
            DeviceInfo.logInfo(TAG, "系统版本4.0以上，自动注册生命周期。");
            ((Application) getContext()).registerActivityLifecycleCallbacks(new AgentLifecycleCallbacks(this));
        }

        // 初始化SessionManager/LaunchManager/EventManager/CrashHandler。
        SessionManager sessionManager = SessionManager.getInstance(getContext());
        // Every manager is obtained with the application context. The links below make the session
        // notifier inform SessionManager, SessionManager inform the event and launch managers, and
        // the session, launch and event managers all inform UploadStrategyManager.
        LaunchManager launchManager = LaunchManager.getInstance(getContext());
        EventManager eventManager = EventManager.getInstance(getContext());
        // This SessionManager, from the session package and typed as SessionNotifier, is a
        // different class from the imported core SessionManager above.
        SessionNotifier sessionNotifier = com.renvozo.library.analytics.session.SessionManager.getInstance();
        UploadStrategyManager uploadStrategyManager = UploadStrategyManager.getInstance();
        if (null != sessionManager) {
            sessionManager.addObserver(eventManager);
        }
        if (null != sessionManager) {
            sessionManager.addObserver(launchManager);
        }
        EventManager.getInstance(getContext()).addObserver(uploadStrategyManager);
        launchManager.addObserver(uploadStrategyManager);
        sessionManager.addObserver(uploadStrategyManager);
        // This link is added last, after sessionManager already has its own observers attached.
        sessionNotifier.addObserver(sessionManager);
        // Replaces whatever process-wide default uncaught exception handler was set before this
        // point.
        Thread.setDefaultUncaughtExceptionHandler(new CrashHandler());

        // 打上初始化标记。
        initialized = true;
    }

    /**
     * 设置当前用户uid。
     *
     * @param uid 当前用户Uid。
     */
    public final void setUid(String uid) {
        if (null != configurator) {
            configurator.setUid(uid);
        }
    }

    /**
     * 是否允许设置用户UID：SDK初始化之后允许。
     */
    public final boolean isUidAllowed() {
        // Stays false before init finishes and in any process where init returned early, even
        // though a configurator may already exist during init.
        return initialized;
    }

    /**
     * 设置定位采集间隔。本SDK没有定时采集定位：每次生成上传日志时读取最近一次定位（见LogEntity），间隔不被使用。
     */
    public final void setLocationInterval(long locationInterval) {
    }

    /**
     * 将应用设置为已激活，参数不参与判断。
     */
    public final void setActivated(@SuppressWarnings("UnusedParameters") boolean activated) {
        // The configurator saves the flag first and updates memory only if the save succeeds.
        if (null != configurator) {
            configurator.setActivated(true);
        }
    }

    /**
     * 检测SDK是否初始化。
     */
    public final void checkInitialized() {
        if (!initialized) {
            // Also throws in processes other than the main one, where init returns without setting
            // the flag.
            throw new RuntimeException("Illegal option: You must initialize SDK by calling AnalyticsAgent.init() in " +
                    "Application.onCreate()!");
        }
    }

    /**
     * 设置SDK session的Interval。
     */
    public final void setSessionInterval(long sessionInterval) {
        if (null != configurator) {
            configurator.setSessionInterval(sessionInterval);
        }
    }

    /**
     * 设置密码。
     */
    public final void setPassword(String password) {
        if (null != configurator) {
            configurator.setPassword(password);
        }
    }

    /**
     * 获取当前操作系统。
     */
    public final String getOsType() {
        // Before init this getter returns null, and the getters below fall back to null, 0 or
        // false in the same way.
        return null != configurator ? configurator.getOsType() : null;
    }

    /**
     * 设置上次上传日志时间
     */
    public final void setLastUploadLogTime(long lastUploadLogTime) {
        if (null != configurator) {
            configurator.setLastUploadLogTime(lastUploadLogTime);
        }
    }

    /**
     * 设置AppKey。
     */
    public final void setAppKey(String appKey) {
        if (null != configurator) {
            configurator.setAppKey(appKey);
        }
    }

    /**
     * 获取当前SDK类型。
     */
    public final String getSdkType() {
        return null != configurator ? configurator.getSdkType() : null;
    }

    /**
     * 设置渠道ID。
     */
    public final void setChannel(String channel) {
        if (null != configurator) {
            configurator.setChannel(channel);
        }
    }

    /**
     * 设置上次下载配置时间。
     */
    public final void setLastDownloadConfigTime(long lastDownloadConfigTime) {
        if (null != configurator) {
            configurator.setLastDownloadConfigTime(lastDownloadConfigTime);
        }
    }

    /**
     * 获取当前SDK版本。
     */
    public final String getSdkVersion() {
        return null != configurator ? configurator.getSdkVersion() : null;
    }

    /**
     * 设置RSA密钥。
     */
    public final void setRsaKey(String rsaKey) {
        if (null != configurator) {
            configurator.setRsaKey(rsaKey);
        }
    }

    /**
     * 判断当前应用是否被激活。
     */
    public final boolean isAppActivated() {
        return null != configurator && configurator.isAppActivated();
    }

    /**
     * 设置加密版本号。
     */
    public final void setEncryptVersion(String encryptVersion) {
        if (null != configurator) {
            configurator.setEncryptVersion(encryptVersion);
        }
    }

    /**
     * 获取Context。
     */
    public final Context getContext() {
        // Null before init; once the configurator exists this is the application context, which
        // init itself depends on.
        return null != configurator ? configurator.getContext() : null;
    }

    /**
     * 获取日志上传时间间隔。
     */
    public final long getUploadLogInterval() {
        return null != configurator ? configurator.getUploadLogInterval() : 0L;
    }

    /**
     * 获取会话间隔时间。
     */
    public final long getSessionInterval() {
        return null != configurator ? configurator.getSessionInterval() : 0L;
    }

    /**
     * 获取日志上传策略。
     */
    public final int getUploadLogStrategy() {
        return null != configurator ? configurator.getUploadLogStrategy() : 0;
    }

    /**
     * 获取下载配置的时间间隔。
     */
    public final long getDownloadConfigInterval() {
        return null != configurator ? configurator.getDownloadConfigInterval() : 0L;
    }

    /**
     * 获取当前用户UID。
     */
    public final String getUid() {
        // May still be null after init, both by default and after setUid(null).
        return null != configurator ? configurator.getUid() : null;
    }

    /**
     * 获取上次上传日志时间。
     */
    public final long getLastUploadLogTime() {
        return null != configurator ? configurator.getLastUploadLogTime() : 0L;
    }

    /**
     * 判断是否允许输出日志到控制台。
     */
    public final boolean isLogEnabled() {
        return null != configurator && configurator.isLogEnabled();
    }

    /**
     * 判断是否启用了定位。
     */
    public final boolean isLocationEnabled() {
        return null != configurator && configurator.isLocationEnabled();
    }


    /**
     * 获取密码。
     */
    public final String getPassword() {
        // With the production configurator this throws when no password is set; the null fallback
        // applies only before init.
        return null != configurator ? configurator.getPassword() : null;
    }


    /**
     * 获取AppKey。
     */
    public final String getAppKey() {
        return null != configurator ? configurator.getAppKey() : null;
    }

    /**
     * 获取渠道ID。
     */
    public final String getChannel() {
        return null != configurator ? configurator.getChannel() : null;
    }

    /**
     * 获取RSA密钥。
     */
    public final String getRsaKey() {
        return null != configurator ? configurator.getRsaKey() : null;
    }

    /**
     * 获取加密版本号。
     */
    public final int getEncryptVersion() {
        // With the production configurator this throws while the version is 0; the 0 fallback
        // applies only before init.
        return null != configurator ? configurator.getEncryptVersion() : 0;
    }

    /**
     * 获取上次下载配置时间。
     */
    public final long getLastDownloadConfigTime() {
        return null != configurator ? configurator.getLastDownloadConfigTime() : 0L;
    }

    /**
     * 获取过期时间。
     */
    public final long getSessionOutdatedTime() {
        return null != configurator ? configurator.getSessionOutdatedTime() : 0L;
    }

    /**
     * 获取日志上传的接口地址。
     */
    public final String getUploadLogUrl() {
        return null != configurator ? configurator.getUploadLogUrl() : null;
    }

    /**
     * 获取配置下载的接口地址。
     */
    public final String getDownloadConfigUrl() {
        return null != configurator ? configurator.getDownloadConfigUrl() : null;
    }

    //endregion
}
