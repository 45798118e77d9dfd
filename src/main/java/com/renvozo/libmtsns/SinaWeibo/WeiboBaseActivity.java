/*
 * Proxy activity that receives Weibo SDK callbacks and relays each response as a broadcast.
 * onCreate builds the share API from the app key in the config registered for PlatformSinaWeibo,
 * registers it, and hands the launching intent to the SDK; onNewIntent does the same for later
 * intents. A response goes to the handleResponse hook and is then broadcast with its error code. A
 * request goes to handleRequest. Either one finishes the activity.
 */
package com.renvozo.libmtsns.SinaWeibo;

import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.renvozo.libmtsns.framwork.ShareManager;
import com.renvozo.libmtsns.framwork.i.SnsBaseActivity;
import com.renvozo.libmtsns.framwork.util.Debug;
import com.renvozo.libmtsns.framwork.util.SnsUtil;
import com.sina.weibo.sdk.api.share.BaseRequest;
import com.sina.weibo.sdk.api.share.BaseResponse;
import com.sina.weibo.sdk.api.share.IWeiboHandler;
import com.sina.weibo.sdk.api.share.IWeiboShareAPI;
import com.sina.weibo.sdk.api.share.WeiboShareSDK;

/**
 * <p>
 * 微博分享代理Activity
 * </p>
 */
public class WeiboBaseActivity extends SnsBaseActivity implements IWeiboHandler.Request, IWeiboHandler.Response {

    /**
     * 微博分享API
     */
    private IWeiboShareAPI shareApi = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Debug.i("WeiboBaseActivity onCreate");
        super.onCreate(savedInstanceState);
        setContentView(new RelativeLayout(this));

        // The cast requires the config registered for PlatformSinaWeibo to be a
        // PlatformSinaWeiboConfig.
        shareApi = WeiboShareSDK.createWeiboAPI(this, ((PlatformSinaWeiboConfig) ShareManager.getPlatformConfig(this, PlatformSinaWeibo.class)).getAppKey());
        // Registration comes before handing over the intent, so the SDK can dispatch to onRequest
        // or onResponse.
        shareApi.registerApp();
        shareApi.handleWeiboResponse(getIntent(), this);
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // shareApi is null only if onCreate has not assigned it yet.
        if (shareApi != null) {
            shareApi.handleWeiboResponse(intent, this);
        }
    }

    @Override
    public void onResponse(BaseResponse baseResp) {
        Debug.i("WeiboBaseActivity onResp");
        handleResponse(baseResp);
        Intent intentBack = new Intent("com.renvozo.libmtsns.Weibo.MessageFilter");
        intentBack.putExtra("errCode", baseResp.errCode);
        // 2: the share failed, pass the error message along
        if (baseResp.errCode == 2) {
            intentBack.putExtra("errMsg", baseResp.errMsg);
        }
        // Adds this app's package name so a receiver of the shared action string can match the
        // broadcast to its app.
        intentBack.putExtra("package", SnsUtil.getApkPackageName(this));
        this.sendBroadcast(intentBack);
        // Finishes right after one broadcast.
        finish();
    }

    @Override
    public void onRequest(BaseRequest baseReq) {
        Debug.i("WeiboBaseActivity onRequest");
        handleRequest(baseReq);
        finish();
    }

    /**
     * Empty hook, called before the broadcast is built; subclasses override it to inspect the
     * response.
     */
    public void handleResponse(BaseResponse response) {
    }

    public void handleRequest(BaseRequest request) {
    }
}
