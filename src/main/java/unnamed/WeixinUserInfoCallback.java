package unnamed;

import android.app.Dialog;

import com.renvozo.libmtsns.Weixin.PlatformWeixin;
import com.renvozo.libmtsns.framwork.model.ResultMsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 获取微信用户信息的回调，成功时保存用户信息并以WeixinUserInfo回调
 */
public class WeixinUserInfoCallback extends HttpResponseListener {
    final PlatformWeixin weixin;
    final Dialog dialog;
    final UserInfoShare params;

    public WeixinUserInfoCallback(PlatformWeixin weixin, Dialog dialog, UserInfoShare params) {
        this.weixin = weixin;
        this.dialog = dialog;
        this.params = params;
    }

    @Override
    public boolean onResponse(String url, long id, String response) {
        dismissDialog();
        if (!weixin.isContextEffect()) {
            return false;
        }
        try {
            JSONObject json = new JSONObject(response);
            if (json.has("openid")) {
                WeixinUserInfo userInfo = WeixinUserCache.parseUserInfo(response);
                if (userInfo != null && WeixinUserCache.saveUserInfo(weixin.getContext(), response)) {
                    weixin.callbackStatusOnUI(params.getAction(), ResultMsg.getMsg(weixin.getContext(), 0),
                            params.lPlatformActionListener, userInfo);
                    return true;
                }
            } else {
                weixin.callbackStatusOnUI(params.getAction(), weixin.getErrorInfoByCode(json.optInt("errcode", -1)),
                        params.lPlatformActionListener);
                return false;
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
        weixin.callbackStatusOnUI(params.getAction(), ResultMsg.getMsg(weixin.getContext(), -1006),
                params.lPlatformActionListener);
        return false;
    }

    @Override
    public void onFailure(String url, long id, int statusCode, Exception e) {
        dismissDialog();
        if (weixin.isContextEffect()) {
            weixin.callbackStatusOnUI(params.getAction(), ResultMsg.getMsg(weixin.getContext(), -1005),
                    params.lPlatformActionListener);
        }
    }

    private void dismissDialog() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
    }
}
