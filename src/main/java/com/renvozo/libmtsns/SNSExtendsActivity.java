/*
 * Abstract activity base that ties one SNS platform to the activity lifecycle. onCreate asks the
 * subclass for a platform class, fetches the platform from ShareManager and attaches a listener
 * built on this activity. Activity results are forwarded to the platform, and onDestroy cancels
 * it. Subclasses choose the platform and implement the login and action callbacks.
 */
package com.renvozo.libmtsns;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;

import com.renvozo.libmtsns.framwork.ShareManager;
import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.i.PlatformActionListener;
import com.renvozo.libmtsns.framwork.model.ResultMsg;

import unnamed.ActivityActionListener;

public abstract class SNSExtendsActivity extends FragmentActivity {

    private Platform platform;

    /**
     * Built at construction, so it exists before onCreate attaches it.
     */
    private PlatformActionListener listener = new ActivityActionListener(this);

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initPlatform();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        platform.cancel(65536);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded, whatever its request code.
        platform.onActivityResult(requestCode, resultCode, data);
    }

    private void initPlatform() {
        Class<?> clazz = getPlatformClass();
        if (clazz == null) {
            // Creation aborts here, so a running activity always has a platform.
            throw new RuntimeException("Use SNSExtendsActivity must choose a SNS Platfrom");
        }
        platform = ShareManager.getPlatform(this, clazz);
        platform.setPlatformActionListener(listener);
    }

    /**
     * Read once during onCreate; returning null throws.
     */
    protected abstract Class<?> getPlatformClass();

    public abstract void onLoginFailed(ResultMsg resultMsg);

    public abstract void onProcessing();

    public abstract void onLoginSuccess();

    public abstract void onLoginCancel();

    public abstract void onActionProgress(int platformAction, int progress);

    public abstract void onActionFailed(int platformAction, ResultMsg result);

    public abstract void onActionSuccess(int platformAction, Object... data);

}
