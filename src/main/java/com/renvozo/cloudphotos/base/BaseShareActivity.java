/*
 * Activity base for sharing screens: it passes each activity result to
 * ShareManager.ssoAuthorizeCallBack after the normal handling, and calls ShareHelper.release when
 * the activity is destroyed.
 */
package com.renvozo.cloudphotos.base;

import android.content.Intent;

import com.renvozo.cloudphotos.share.ShareHelper;
import com.renvozo.libmtsns.framwork.ShareManager;

public class BaseShareActivity extends CpBaseActivity {

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Every result is forwarded here whatever its requestCode.
        ShareManager.ssoAuthorizeCallBack(requestCode, resultCode, data);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        ShareHelper.release();
    }
}
