package com.renvozo.boxxcam.pull;

import android.content.Context;

import com.renvozo.boxxcam.bean.PullContainerBean;

/**
 * Checks the pulled data for a newer version of the app and tells its callback.
 */
public class CheckUpdateProcessor extends PullProcessor {
    private PullUpdateCallback callback;
    private boolean needUpdate;

    public CheckUpdateProcessor(Context context) {
        super(context);
    }

    public void setCallback(PullUpdateCallback callback) {
        this.callback = callback;
    }

    @Override
    public boolean process(PullContainerBean data) {
        if (data == null) {
            if (callback != null) {
                callback.onPullFailed();
            }
            finish();
            return false;
        }
        needUpdate = data.hasUpdate();
        resume();
        return needUpdate;
    }

    @Override
    public void resume() {
        if (callback != null) {
            if (needUpdate) {
                callback.onNeedUpdate();
            } else {
                callback.onNoUpdate();
            }
            callback.onPullFinished();
        }
        finish();
    }
}
