/*
 * Lazily created singleton that listens to launch, session and timed-event callbacks and turns
 * each one into a trigger on the current upload strategy. The strategy is first chosen from the
 * configured mode when the instance is built, and switchStrategy can change it later. Mode 2
 * selects the interval-based strategy and any other value selects the default one. Which trigger
 * each callback fires is fixed by the mapping below.
 */
package com.renvozo.library.analytics.upload;

import com.renvozo.library.analytics.config.AnalyticsAgent2;
import com.renvozo.library.analytics.entity.LaunchEntity;
import com.renvozo.library.analytics.entity.SessionEntity;
import com.renvozo.library.analytics.event.TimedEventObserver;
import com.renvozo.library.analytics.core.launch.LaunchObserver;
import com.renvozo.library.analytics.core.session.SessionObserver;
import com.renvozo.library.analytics.network.EventDispatcher;
import com.renvozo.library.analytics.util.DeviceInfo;

import java.util.Map;

public class UploadStrategyManager implements TimedEventObserver, LaunchObserver, SessionObserver {

    private static final String TAG = UploadStrategyManager.class.getSimpleName();

    private static UploadStrategyManager instance;

    /**
     * Starts at -1, so the first call with any other mode builds a strategy; a request for the
     * mode already current is ignored.
     */
    private int currentMode = -1;

    private UploadStrategy strategy;

    private UploadStrategyManager() {
        switchStrategy(AnalyticsAgent2.getInstance().getUploadLogStrategy());
    }

    /**
     * Double-checked locking: the outer check skips the lock once the instance exists, and the
     * inner check stops two threads that both saw null from each building an instance.
     */
    public static UploadStrategyManager getInstance() {
        if (instance == null) {
            synchronized (UploadStrategyManager.class) {
                if (instance == null) {
                    instance = new UploadStrategyManager();
                }
            }
        }
        return instance;
    }

    public final void switchStrategy(int mode) {
        // Switching to the mode already in use does nothing, so the existing strategy object and
        // its filter are kept.
        if (mode != currentMode) {
            currentMode = mode;
            switch (mode) {
                case 2: // 间隔上传
                    DeviceInfo.logInfo(TAG, "采用间隔上传策略。");
                        DeviceInfo.showToast("采用间隔上传策略。");
                        DeviceInfo.logToFile("采用间隔上传策略。");

                    // Mode 2 maps to StartupUploadStrategy, whose filter is the interval
                    // condition.
                    strategy = new StartupUploadStrategy();
                    break;
                default:
                    DeviceInfo.logInfo(TAG, "采用启动上传策略。");
                        DeviceInfo.showToast("采用启动上传策略。");
                        DeviceInfo.logToFile("采用启动上传策略。");

                    strategy = new DefaultUploadStrategy();
                    break;
            }
        }
    }

    @Override
    public final void onLaunchCreated(LaunchEntity launchEntity) {
        strategy.onSessionUpload();
    }

    @Override
    public final void onStarted(SessionEntity createSession) {
        // The dispatcher is told about the new session before the strategy is asked to upload.
        EventDispatcher.getInstance().onSessionCreated();
        strategy.onTimerUpload();
    }

    @Override
    public final void onStart(String eventId) {
        strategy.onStartUpload();
    }

    @Override
    public final void onStart(String eventId, Map eventParams) {
        strategy.onEventUpload();
    }

    @Override
    public final void onLaunchEnded(LaunchEntity launchEntity) {
        strategy.onStoredUpload();
    }

    @Override
    public final void onStopped(SessionEntity sessionEntity) {
        strategy.onFlushUpload();
    }

    @Override
    public final void onStop(String eventId) {
        strategy.onPageUpload();
    }

    @Override
    public final void onStop(String eventId, Map eventParams) {
        strategy.onLaunchUpload();
    }

    @Override
    public final void onPaused(SessionEntity session) {
        strategy.onExitUpload();
    }

    /**
     * Resume and timeout do not trigger any upload.
     */
    @Override
    public final void onResumed(SessionEntity session) {
    }

    @Override
    public final void onTimeout(SessionEntity session) {
    }
}
