/*
 * Receives status callbacks from the social-login SDK for LoginActivity and turns a successful
 * authorisation into a login request through authByThirdPlatform. Every callback hides the loading
 * dialog, and when there is no network it shows the network error and stops. The platform is
 * identified by class. For the first platform only action 3008 is examined, and for the other two
 * only action 65537. A result code of 0 calls authByThirdPlatform with each branch's own number
 * (100, 101 or 102). Other result codes either pass silently or show the SDK's result text as a
 * toast, and every other action or platform is ignored.
 */
package com.renvozo.account.activity;

import android.text.TextUtils;

import com.renvozo.libmtsns.SinaWeibo.PlatformSinaWeibo;
import com.renvozo.libmtsns.Tencent.PlatformTencent;
import com.renvozo.libmtsns.Weixin.PlatformWeixin;
import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.i.PlatformActionListener;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.library.util.Debug.Debug;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import unnamed.NetworkStateUtils;

class LoginPlatformActionListener extends PlatformActionListener {
    final LoginActivity activity;
    LoginPlatformActionListener(LoginActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onStatus(final Platform platform, final int platformActionID, final ResultMsg resultMsg, final Object... params) {
        Debug.debugWithTag("LoginActivity", "platform:" + platform.getClass().getSimpleName() + " action:" + platformActionID + " resultCode:" + resultMsg.getResultCode() + " resultMsg:" + resultMsg.getResultStr());
        // The first branch compares simple class names, while the later two compare Class objects
        // with equals, so those two match only the exact class listed.
        String platformName = platform.getClass().getSimpleName();
        activity.hideLoadingDialog();
        // The network check runs after the dialog is hidden, so the dialog is already gone when
        // the callback ends early here.
        if (!NetworkStateUtils.isNetworkAvailable(activity.activityContext)) {
            activity.showNetworkError();
            return;
        }

        if (platformName.equals(PlatformWeixin.class.getSimpleName())) {
            if (platformActionID == 3008) {
                switch (resultMsg.getResultCode()) {
                    // Result code 0 for action 3008 on this platform leads to
                    // authByThirdPlatform(100). The other platforms pass 101 and 102, so each
                    // number must match what authByThirdPlatform expects for that branch.
                    case 0:
                        //获取token成功
                        Debug.warningWithTag("LoginActivity", ">>> platform weixin getToken success");
                        activity.authByThirdPlatform(100);
                        break;
                    // For this platform only -1006 produces a toast, and only when the SDK
                    // supplied non-empty text; every other nonzero code is silent.
                    case -1006: {
                        if (!TextUtils.isEmpty(resultMsg.getResultStr())) {
                            ToastUtil.show(resultMsg.getResultStr());
                        }
                    }
                    break;
                    default:
                        break;
                }
            }
            return;
        } else if (platform.getClass().equals(PlatformTencent.class)) {
            switch (platformActionID) {
                case 65537: {
                    switch (resultMsg.getResultCode()) {
                        case 0:
                            activity.authByThirdPlatform(101);
                            break;
                        // These three codes end quietly with no log or toast. Any other nonzero
                        // code is logged as an error, and its text is shown when present.
                        case -1002:
                        case -1001:
                        case -1008:
                            break;
                        default:
                            Debug.errorWithTag("LoginActivity", "qq login failed:" + resultMsg.getResultCode() + "(" + resultMsg.getResultStr() + ")");
                            if (!TextUtils.isEmpty(resultMsg.getResultStr())) {
                                ToastUtil.show(resultMsg.getResultStr());
                            }
                            break;
                    }
                }
                // This break leaves the action switch. Any action other than 65537 skips the
                // switch body and reaches the return with no effect.
                break;
            }
            return;
        } else if (platform.getClass().equals(PlatformSinaWeibo.class)) {
            // This branch repeats the previous branch's handling but passes 102. The method simply
            // ends after this switch because it is the last branch.
            switch (platformActionID) {
                case 65537: {
                    switch (resultMsg.getResultCode()) {
                        case 0:
                            activity.authByThirdPlatform(102);
                            break;
                        case -1002:
                        case -1001:
                        case -1008:
                            break;
                        default:
                            Debug.errorWithTag("LoginActivity", "weibo login failed:" + resultMsg.getResultCode() + "(" + resultMsg.getResultStr() + ")");
                            if (!TextUtils.isEmpty(resultMsg.getResultStr())) {
                                ToastUtil.show(resultMsg.getResultStr());
                            }
                            break;
                    }
                }
                break;
            }
        }
    }
}
