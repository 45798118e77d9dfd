package com.renvozo.cloudphotos.launcher;

import android.os.Handler;

/**
 * 闪屏显示一秒后进入入口页
 */
class SplashStartTask implements Runnable {
    private final CloudphotosSplashActivity activity;

    SplashStartTask(CloudphotosSplashActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        new Handler().postDelayed(new Runnable() {
            @Override
            public void run() {
                activity.openActivity(LauncherActivity.class);
                activity.finish();
                activity.overridePendingTransition(0, 0);
            }
        }, 1000L);
    }
}
