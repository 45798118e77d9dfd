package com.renvozo.library.analytics.config;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import com.renvozo.library.analytics.session.SessionManager;

/**
 * 自动统计生命周期（Android 4.0 以上）：Activity 显示时记为应用启动，离开时记为应用关闭。
 */
final class AgentLifecycleCallbacks implements Application.ActivityLifecycleCallbacks {

    private AnalyticsAgent2 agent;

    AgentLifecycleCallbacks(AnalyticsAgent2 agent) {
        this.agent = agent;
    }

    @Override
    public final void onActivityResumed(Activity activity) {
        SessionManager.getInstance().onAppLaunch();
    }

    @Override
    public final void onActivityPaused(Activity activity) {
        SessionManager.getInstance().onAppClose();
    }

    @Override
    public final void onActivityCreated(Activity activity, Bundle savedInstanceState) {
    }

    @Override
    public final void onActivityStarted(Activity activity) {
    }

    @Override
    public final void onActivityStopped(Activity activity) {
    }

    @Override
    public final void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public final void onActivityDestroyed(Activity activity) {
    }
}
