/*
 * Receives WeChat SDK responses and reports share outcomes to one static listener set through
 * setResultCallback. An error code of zero counts as success, and the prefix of the transaction
 * string picks the code passed to onShareSuccess. Any other error code reports failure, and
 * incoming requests are ignored.
 */
package com.renvozo.boxxcam.wxapi;

import android.text.TextUtils;

import com.renvozo.libmtsns.Weixin.WXBaseEntryActivity;
import com.tencent.mm.sdk.modelbase.BaseReq;
import com.tencent.mm.sdk.modelbase.BaseResp;

import unnamed.EffectCloudManager;
import unnamed.ResultCallback;

public class WXEntryActivity extends WXBaseEntryActivity {

    /**
     * Static, so every instance reports to the same listener, and each call to setResultCallback
     * replaces the previous one.
     */
    private static ResultCallback shareListener;

    public static void setResultCallback(ResultCallback shareListener) {
        WXEntryActivity.shareListener = shareListener;
    }

    @Override
    protected void handleReq(BaseReq req) {

    }

    @Override
    protected void handleResp(BaseResp resp) {
        if (resp.errCode == 0) {
            // A success with a null or empty transaction, or an unmatched prefix, notifies nobody.
            if (!TextUtils.isEmpty(resp.transaction)) {
                if (resp.transaction.startsWith("line_webpage")) {
                    if (shareListener != null) {
                        shareListener.onShareSuccess(1);
                    }
                } else if (resp.transaction.startsWith("line_img")) {
                    // The unlock runs before the listener is told, and whether or not a listener
                    // is set.
                    EffectCloudManager.unlockByType(1, true);
                    //发送朋友圈
                    if (shareListener != null) {
                        shareListener.onShareSuccess(3);
                    }
                } else if (resp.transaction.startsWith("friend_img"))

                    if (shareListener != null) {
                        shareListener.onShareSuccess(2);
                    }
            }
        } else {//分享取消或异常
            if (shareListener != null) {
                shareListener.onShareFailed();
            }
        }
    }
}
