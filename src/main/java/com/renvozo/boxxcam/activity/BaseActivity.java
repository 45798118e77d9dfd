package com.renvozo.boxxcam.activity;

import android.os.Bundle;

import com.renvozo.library.util.ui.activity.BaseFragmentActivity;
import com.umeng.analytics.MobclickAgent;

import unnamed.BitmapPool;
import unnamed.EventDispatcher;

public abstract class BaseActivity extends BaseFragmentActivity {

    public boolean eventBusEnabled;

    protected boolean stickyRegister;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    @Override
    public void onResume() {
        super.onResume();
        MobclickAgent.onResume(this);
        if (eventBusEnabled && !EventDispatcher.getInstance().isRegistered(this)) {
            if (stickyRegister) {
                EventDispatcher.getInstance().registerSticky(this);
            } else {
                EventDispatcher.getInstance().register(this);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        MobclickAgent.onPause(this);
        if (eventBusEnabled && EventDispatcher.getInstance().isRegistered(this)) {
            EventDispatcher.getInstance().unregister(this);
        }
    }
    
    @Override
    public void onDestroy() {
        super.onDestroy();
        BitmapPool.getInstance().clear();
    }

    public abstract void initView();

}
