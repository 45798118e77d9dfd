/*
 * Receives share results from the Momo SDK and passes them back to PlatformMomo. onCreate builds a
 * MomoApi from the app key in the registered PlatformMomoConfig and hands it the launching intent,
 * with this activity as the MomoShareCallback. onNewIntent does the same for later intents.
 * onShareResult turns the response into a broadcast that PlatformMomo's receiver accepts, then
 * closes the activity.
 */
package com.renvozo.libmtsns.Momo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.renvozo.libmtsns.framwork.ShareManager;
import com.renvozo.libmtsns.framwork.i.SnsBaseActivity;
import com.renvozo.libmtsns.framwork.util.SnsUtil;

import com.talvetra.momo.sdk.openapi.MomoApi;
import com.talvetra.momo.sdk.openapi.MomoApiFactory;
import com.talvetra.momo.sdk.openapi.MomoShareCallback;
import com.talvetra.momo.sdk.openapi.MomoShareResponse;

public class MomoBaseActivity extends SnsBaseActivity implements MomoShareCallback {
    private MomoApi momoApi;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RelativeLayout layout = new RelativeLayout(this);
        setContentView(layout);
        momoApi = MomoApiFactory.createMomoApi(this, ((PlatformMomoConfig) ShareManager.getPlatformConfig(this, PlatformMomo.class)).getAppKey());
        momoApi.handleIntent(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        if (momoApi != null)
            momoApi.handleIntent(intent, this);
    }

    @Override
    public void onShareResult(MomoShareResponse momoShareResponse) {
        Intent myIntent = new Intent(PlatformMomo.MESSAGE_FILTER);
        myIntent.putExtra("errCode", momoShareResponse.getErrCode());
        myIntent.putExtra("errMsg", momoShareResponse.getErrMsg());
        myIntent.putExtra("package", SnsUtil.getApkPackageName(this));
        // PlatformMomo.MessageReceiver checks the package and token extras and ignores any
        // broadcast where either does not match. setPackage limits delivery to this app.
        myIntent.putExtra("token", PlatformMomo.RESULT_TOKEN);
        myIntent.setPackage(getPackageName());
        sendBroadcast(myIntent);
        finish();
    }
}
