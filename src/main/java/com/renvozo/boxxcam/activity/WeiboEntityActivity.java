/*
 * Hands Weibo share callbacks to the WeiboShareManager singleton and closes at once. Both onCreate
 * and onNewIntent pass the activity's intent to handleIntent and then call finish. Any entity
 * delivered back through dispatchEntity goes to the manager's handleEntity.
 */
package com.renvozo.boxxcam.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import unnamed.WeiboEntity;
import unnamed.WeiboEntityHandler;
import unnamed.WeiboShareManager;

public class WeiboEntityActivity extends Activity implements WeiboEntityHandler {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        WeiboShareManager.getInstance().handleIntent(this, getIntent());
        finish();
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        WeiboShareManager.getInstance().handleIntent(this, getIntent());
        finish();
    }

    @Override
    public void dispatchEntity(WeiboEntity entity) {
        WeiboShareManager.getInstance().handleEntity(entity);
    }
}
