/*
 * Abstract activity base that calls the subclass's initView after creation, reports resume and
 * pause to MobclickAgent, and registers for EventBus only while the activity is resumed. It also
 * clears a BitmapPool cache on destroy.
 */
package com.renvozo.boxxcam.activity;

import android.os.Bundle;

import com.renvozo.library.util.ui.activity.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import unnamed.BitmapPool;
import de.greenrobot.event.EventBus;

public abstract class BaseActivity extends BaseFragmentActivity {

    /**
     * When true, the activity is registered with the default EventBus from onResume to onPause.
     */
    public boolean eventBusEnabled;

    /**
     * Selects registerSticky, which also delivers the last posted sticky events on registration.
     */
    protected boolean stickyRegister;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Runs after super.onCreate, so subclasses build their views on an initialized base
        // activity.
        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        // The isRegistered check avoids registering the same subscriber twice.
        if (eventBusEnabled && !EventBus.getDefault().isRegistered(this)) {
            if (stickyRegister) {
                EventBus.getDefault().registerSticky(this);
            } else {
                EventBus.getDefault().register(this);
            }
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (eventBusEnabled && EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().unregister(this);
        }
    }
    
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the cache of the shared BitmapPool instance when each activity is destroyed.
        BitmapPool.getInstance().clearCache();
    }

    protected abstract void initView();

}
