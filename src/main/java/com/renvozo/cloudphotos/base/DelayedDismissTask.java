package com.renvozo.cloudphotos.base;

import java.util.TimerTask;

/**
 * 延时结束后在主线程关闭加载框, 再运行保存的操作
 */
public class DelayedDismissTask extends TimerTask {
    private final CpBaseDialogActivity activity;
    private final Runnable callback;

    public DelayedDismissTask(CpBaseDialogActivity activity, Runnable callback) {
        this.activity = activity;
        this.callback = callback;
    }

    @Override
    public void run() {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                activity.pendingDismiss = false;
                activity.hideLoading();
                if (!activity.isFinishing() && callback != null) {
                    callback.run();
                }
            }
        });
    }
}
