package com.renvozo.libmtsns.Weixin;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.RelativeLayout;

import com.renvozo.libmtsns.framwork.ShareManager;
import com.renvozo.libmtsns.framwork.util.SNSLog;
import com.renvozo.libmtsns.framwork.util.SnsUtil;

import unnamed.WxRequest;
import unnamed.WxResponse;
import unnamed.WxAuthResponse;
import unnamed.WxApi;
import unnamed.WxEventHandler;
import unnamed.WxApiFactory;

public abstract class WXBaseEntryActivity extends Activity implements WxEventHandler {

    private WxApi api;
		
	@Override
	public void onCreate(Bundle savedInstanceState) {
		SNSLog.i("WXBaseEntryActivity onCreate");
		super.onCreate(savedInstanceState);		
		
		RelativeLayout layout = new RelativeLayout(this);
        setContentView(layout);
		PlatformWeixinConfig config = (PlatformWeixinConfig) ShareManager.getPlatformConfig(this, PlatformWeixin.class);
        api = WxApiFactory.createApi(this, config.getAppKey(), false);
		api.handleIntent(this.getIntent(), this);
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		SNSLog.i("WXBaseEntryActivity onNewIntent");
		setIntent(intent);
        api.handleIntent(intent, this);
	}

    public abstract void handleReq(WxRequest req);

    public abstract void handleResp(WxResponse resp);

    @Override
    public void onReq(WxRequest req) {
        SNSLog.i("WXBaseEntryActivity onReq");
        this.handleReq(req);
        finish();
    }

    @Override
    public void onResp(WxResponse resp) {
        SNSLog.i("WXBaseEntryActivity onResp");
        this.handleResp(resp);
        Intent intent = new Intent("com.renvozo.libmtsns.Weixin.MessageFilter");
        intent.setPackage(getPackageName());
        intent.putExtra("errCode", resp.errCode);
        intent.putExtra("transation", resp.transaction);
        intent.putExtra("package", SnsUtil.getApkPackageName(this));
        if (resp.getType() == 1) {
            WxAuthResponse authResp = (WxAuthResponse) resp;
            intent.putExtra("authCode", authResp.code);
        }
        sendBroadcast(intent);
        finish();
    }
}
