package com.renvozo.cloudphotos.app.account.activity;

import android.text.TextUtils;

import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.libmtsns.SinaWeibo.PlatformSinaWeibo;
import com.renvozo.libmtsns.Tencent.PlatformTencent;
import com.renvozo.libmtsns.Weixin.PlatformWeixin;
import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.i.PlatformActionListener;
import com.renvozo.libmtsns.framwork.model.ResultMsg;

import unnamed.NetworkStateUtils;

/** Result of the Weibo/QQ/WeChat authorization: on success logs in with the platform's token
 * (100 WeChat, 101 QQ, 102 Weibo). */
class PlatformListener extends PlatformActionListener {
    final LoginActivity activity;

    PlatformListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatus(Platform platform, int action, ResultMsg resultMsg, Object... params) {
        activity.hideLoading();
        if (!NetworkStateUtils.isNetworkAvailable(activity.hostContext)) {
            activity.showNetworkError();
            return;
        }
        int loginType;
        if (platform instanceof PlatformWeixin) {
            if (action != 3008) {
                return;
            }
            loginType = 100;
        } else if (action != 65537) {
            return;
        } else if (platform instanceof PlatformTencent) {
            loginType = 101;
        } else if (platform instanceof PlatformSinaWeibo) {
            loginType = 102;
        } else {
            return;
        }
        int code = resultMsg.getResultCode();
        if (code == 0) {
            activity.loginByThirdParty(loginType);
        } else if (code != -1001 && code != -1002 && code != -1008 && !TextUtils.isEmpty(resultMsg.getResultStr())) {
            ToastUtil.show(resultMsg.getResultStr());
        }
    }
}
