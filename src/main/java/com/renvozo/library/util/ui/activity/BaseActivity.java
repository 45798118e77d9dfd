/*
 * Base activity that, on its first onStart only, hands the root content view to
 * ViewHelper.applyToViewTree with false; the firstStart flag keeps later restarts from repeating
 * the call.
 */
package com.renvozo.library.util.ui.activity;

import android.app.Activity;
import android.view.ViewGroup;

import unnamed.ThrottleGate;
import unnamed.ViewHelper;

public abstract class BaseActivity extends Activity {
    ThrottleGate ignoreClickLock = new ThrottleGate();

    @Override
    protected void onStart() {
        super.onStart();
        if(!firstStart) {
            firstStart = true;
            ViewHelper.applyToViewTree((ViewGroup) findViewById(android.R.id.content), false);
        }
    }

    protected boolean firstStart = false;
}
