package unnamed;

import android.app.Dialog;

import com.renvozo.libmtsns.Weixin.PlatformWeixin;
import com.renvozo.libmtsns.framwork.model.ResultMsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 用code换取微信access_token的回调，成功后保存授权信息并通知授权完成
 */
public class TokenCallback extends HttpResponseListener {
    final PlatformWeixin weixin;
    final Dialog dialog;

    public TokenCallback(PlatformWeixin weixin, Dialog dialog) {
        this.weixin = weixin;
        this.dialog = dialog;
    }

    @Override
    public boolean onResponse(String url, long id, String response) {
        dismissDialog();
        if (!weixin.isContextEffect()) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("access_token")) {
                WeixinUserCache.saveToken(weixin.getContext(), json.optString("access_token"),
                        json.optString("openid"), json.optString("refresh_token"), json.optLong("expires_in"));
                weixin.notifyAuthorized();
                return true;
            }
            weixin.callbackStatusOnUI(3008, weixin.getErrorInfoByCode(json.optInt("errcode", -1)));
        } catch (JSONException e) {
            e.printStackTrace();
            weixin.callbackStatusOnUI(3008, ResultMsg.getMsg(weixin.getContext(), -1006));
        }
        return false;
    }

    @Override
    public void onFailure(String url, long id, int statusCode, Exception e) {
        dismissDialog();
        if (weixin.isContextEffect()) {
            weixin.callbackStatusOnUI(3008, ResultMsg.getMsg(weixin.getContext(), -1005));
        }
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
