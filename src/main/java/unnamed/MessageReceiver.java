package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvozo.libmtsns.Weixin.PlatformWeixin;
import com.renvozo.libmtsns.Weixin.Scene;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.Debug;
import com.renvozo.libmtsns.framwork.util.SnsUtil;

/**
 * 接收WXBaseEntryActivity转发的微信回调：
 * 授权成功时用code换取access_token，分享时回调分享结果
 */
public class MessageReceiver extends BroadcastReceiver {
    final PlatformWeixin weixin;

    public MessageReceiver(PlatformWeixin weixin) {
        this.weixin = weixin;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (!weixin.isContextEffect()) {
            return;
        }
        String pack = intent.getStringExtra("package");
        String curPack = SnsUtil.getApkPackageName(context);
        Debug.d("Weixin receiver:" + pack + " curPack:" + curPack);
        if (TextUtils.isEmpty(pack) || !pack.equals(curPack)) {
            return;
        }
        int errCode = intent.getIntExtra("errCode", -1);
        String transaction = intent.getStringExtra("transation");
        Debug.i("Weixin Receiver running errCode:" + errCode + " transaction:" + transaction);

        if (intent.hasExtra("authCode")) {// 授权
            switch (errCode) {
                case 0:// 成功
                    weixin.requestAccessToken(intent.getStringExtra("authCode"));
                    break;
                case -2:// 用户取消
                    weixin.callbackCancelOnUI(weixin.lastAction);
                    break;
                case -4:// 用户拒绝授权
                    weixin.callbackStatusOnUI(weixin.lastAction, new ResultMsg(-1006, context.getString(R.string.weixin_errcode_deny)));
                    break;
                default:
                    weixin.callbackStatusOnUI(weixin.lastAction, new ResultMsg(-1006, context.getString(R.string.login_fail)));
                    break;
            }
            return;
        }

        switch (errCode) {
            case 0:// 成功
                weixin.callbackStatusOnUI(weixin.lastAction, ResultMsg.getMsg(context, 0), Scene.isTimeLineScene(transaction));
                break;
            case -2:// 用户取消
                weixin.callbackCancelOnUI(weixin.lastAction);
                break;
            default:// 失败
                weixin.callbackStatusOnUI(weixin.lastAction, new ResultMsg(-1011, context.getString(R.string.share_fail)));
                break;
        }
    }
}
