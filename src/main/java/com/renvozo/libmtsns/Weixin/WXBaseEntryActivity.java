/*
 * Base activity that receives callbacks from the messaging SDK. onCreate builds the API with the
 * configured app key and hands the launch intent to it, and the API calls back onReq or onResp.
 * Each callback first runs the subclass hook. onResp then sends the result as a broadcast to this
 * app, and both callbacks finish the activity.
 */
package com.renvozo.libmtsns.Weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.renvozo.libmtsns.framwork.ShareManager;
import com.renvozo.libmtsns.framwork.util.Debug;
import com.renvozo.libmtsns.framwork.util.SnsUtil;

import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;
import com.tencent.mm.sdk.modelmsg.SendAuth;
import com.tencent.mm.sdk.openapi.IWXAPI;
import com.tencent.mm.sdk.openapi.IWXAPIEventHandler;
import com.tencent.mm.sdk.openapi.WXAPIFactory;

public abstract class WXBaseEntryActivity extends Activity implements IWXAPIEventHandler {

    private IWXAPI api;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		Debug.i("WXBaseEntryActivity onCreate");
		super.onCreate(savedInstanceState);		
		
		// An empty layout is enough, because the activity only relays the intent and then closes.
		RelativeLayout layout = new RelativeLayout(this);
        setContentView(layout);
		PlatformWeixinConfig config = (PlatformWeixinConfig) ShareManager.getPlatformConfig(this, PlatformWeixin.class);
        api = WXAPIFactory.createWXAPI(this, config.getAppKey(), false);
		api.handleIntent(this.getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		Debug.i("WXBaseEntryActivity onNewIntent");
		// Stores the new intent so that getIntent matches the intent that was just handled.
		setIntent(intent);
        api.handleIntent(intent, this);
	}

    protected abstract void handleReq(BaseReq req);

    protected abstract void handleResp(BaseResp resp);

    @Override
    public void onReq(BaseReq req) {
        Debug.i("WXBaseEntryActivity onReq");
        this.handleReq(req);
        finish();
    }

    @Override
    public void onResp(BaseResp resp) {
        Debug.i("WXBaseEntryActivity onResp");
        this.handleResp(resp);
        Intent intent = new Intent("com.renvozo.libmtsns.Weixin.MessageFilter");
        // Limiting the broadcast to this package keeps other apps from receiving it.
        intent.setPackage(getPackageName());
        intent.putExtra("errCode", resp.errCode);
        intent.putExtra("transation", resp.transaction);
        intent.putExtra("package", SnsUtil.getApkPackageName(this));
        // resp is cast to SendAuth.Resp only when its type is 1, so other types never add
        // authCode.
        if (resp.getType() == 1) {
            SendAuth.Resp authResp = (SendAuth.Resp) resp;
            intent.putExtra("authCode", authResp.code);
        }
        sendBroadcast(intent);
        finish();
    }
}
