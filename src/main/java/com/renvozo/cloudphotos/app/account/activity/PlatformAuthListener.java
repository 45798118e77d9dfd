package com.renvozo.cloudphotos.app.account.activity;

import android.text.TextUtils;

import com.renvozo.cloudphotos.galleryUtil.ToastUtil;
import com.renvozo.libmtsns.SinaWeibo.PlatformSinaWeibo;
import com.renvozo.libmtsns.Tencent.PlatformTencent;
import com.renvozo.libmtsns.Weixin.PlatformWeixin;
import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.i.PlatformActionListener;
import com.renvozo.libmtsns.framwork.model.ResultMsg;

/** Result of authorizing Weibo/QQ/WeChat on the account page: on success the platform is bound to the account. */
class PlatformAuthListener extends PlatformActionListener {
    final AccountManagerActivity activity;

    PlatformAuthListener(AccountManagerActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatus(Platform platform, int action, ResultMsg resultMsg, Object... params) {
        String name;
        if (platform instanceof PlatformWeixin && action == 3008) {
            name = "weixin";
        } else if (platform instanceof PlatformTencent && action == 65537) {
            name = "qq";
        } else if (platform instanceof PlatformSinaWeibo && action == 65537) {
            name = "weibo";
        } else {
            return;
        }
        int code = resultMsg.getResultCode();
        if (code == 0) {
            activity.bindPlatform(name);
        } else if (code != -1001 && code != -1002 && code != -1008 && !TextUtils.isEmpty(resultMsg.getResultStr())) {
            ToastUtil.show(resultMsg.getResultStr());
        }
    }
}
