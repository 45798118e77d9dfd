/*
 * Carries an integer open type through a chain of activities. onCreate reads it from the launching
 * intent or from saved state, onSaveInstanceState saves it, and it is stamped into every intent
 * started from here. Subclasses whose isAutoCloseEnabled returns true also get the
 * "auto_close_action" broadcast through an ExceptCloseFragmentReceiver between onCreate and
 * onDestroy.
 */
package com.renvozo.library.util.ui.activity;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;

import unnamed.ExceptCloseFragmentReceiver;

public abstract class TypeOpenFragmentActivity extends BaseFragmentActivity {
    private int openType = -1;
    private boolean autoClose = false;
    private BroadcastReceiver autoCloseReceiver = new ExceptCloseFragmentReceiver(this);

    /**
     * 一定要在onCreate里面调用isAutoCloseEnabled
     */
    abstract public boolean isAutoCloseEnabled();

    public static boolean setAutoClose(TypeOpenFragmentActivity who, boolean autoClose) {
        who.autoClose = autoClose;
        return autoClose;
    }

    public int getOpenType() {
        return openType;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // A null bundle means a fresh launch, so the type comes from the intent extra and defaults
        // to -1; on re-creation the saved value is used instead.
        if (bundle == null) {
            Intent intent = getIntent();
            openType = intent.getIntExtra("default_open_type", -1);
        } else {
            openType = bundle.getInt("saved_open_type");
        }

        if (isAutoCloseEnabled()) {
            IntentFilter intentFilter = new IntentFilter("auto_close_action");
            registerReceiver(autoCloseReceiver, intentFilter);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // isAutoCloseEnabled must give the same answer here as in onCreate; otherwise
        // unregisterReceiver is called for a receiver that was never registered, and it throws.
        if (isAutoCloseEnabled()) {
            unregisterReceiver(autoCloseReceiver);
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putSerializable("saved_open_type", openType);
    }

    @Override
    public void startActivity(Intent paramIntent) {
        // Overwrites any open type already in the intent, so the started activity inherits this
        // one's.
        paramIntent.putExtra("default_open_type", openType);
        super.startActivity(paramIntent);
    }

    @Override
    public void startActivityForResult(Intent paramIntent, int requestCode) {
        paramIntent.putExtra("default_open_type", openType);
        super.startActivityForResult(paramIntent, requestCode);
    }
}
