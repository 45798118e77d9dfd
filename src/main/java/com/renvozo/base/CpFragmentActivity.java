/*
 * Activity base that adds a "CLOSE_ACTIVITY_ACTION" broadcast receiver on top of CpBaseActivity.
 * It registers the receiver in onCreate and unregisters it in onDestroy, with a flag that keeps
 * unregistering to once per registration. It also caches the application's Resources and keeps its
 * own paused flag alongside an active flag reached through static accessors.
 */
package com.renvozo.base;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.os.Bundle;

import com.renvozo.library.application.BaseApplication;

import unnamed.CloseActivityReceiver;

public class CpFragmentActivity extends CpBaseActivity
{
    /**
     * True once the receiver has been unregistered; reset on each registration.
     */
    private boolean unregistered = false;
    private boolean active = true;
    protected Resources resources;
    protected boolean paused2;
    
    public static boolean getActive(CpFragmentActivity cpFrgmActivity) {
        return cpFrgmActivity.active;
    }
    
    /**
     * Returns the value it just stored.
     */
    public static boolean setActive(CpFragmentActivity cpFrgmActivity, boolean active) {
        cpFrgmActivity.active = active;
        return active;
    }
    
    public void registerCloseActivityReceiver()
    {
        // Cleared first so a later unregisterCloseActivityReceiver call takes effect.
        unregistered = false;
        IntentFilter filter = new IntentFilter();
        filter.addAction("CLOSE_ACTIVITY_ACTION");
        registerReceiver(closeActivityReceiver, filter);
    }

    public void unregisterCloseActivityReceiver()
    {
        // The flag skips a second unregisterReceiver on the same receiver, which Android rejects
        // with an exception.
        if (!unregistered)
        {
            unregistered = true;
            unregisterReceiver(this.closeActivityReceiver);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Resources come from the application instance, not from this activity.
        resources = BaseApplication.getInstance().getResources();
        registerCloseActivityReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        unregisterCloseActivityReceiver();
    }

    @Override
    public void onPause() {
        super.onPause();
        paused2 = true;
    }

    @Override
    public void onResume() {
        super.onResume();
        paused2 = false;
    }
    
    /**
     * Initialized with the field declaration, so it exists before onCreate registers it.
     */
    private BroadcastReceiver closeActivityReceiver = new CloseActivityReceiver(this);
}
