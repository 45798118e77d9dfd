/*
 * Receives the share result from the Alipay SDK, reports it to the owning dialog's share target
 * and then clears itself from the entry activity. Success reports a status and any nonzero errCode
 * reports a failure, both with code 8; onReq ignores requests.
 */
package unnamed;

import com.alipay.share.sdk.openapi.BaseReq;
import com.alipay.share.sdk.openapi.BaseResp;
import com.alipay.share.sdk.openapi.IAPAPIEventHandler;
import com.renvozo.boxxcam.apshare.ShareEntryActivity;

class AlipayResponseHandler implements IAPAPIEventHandler {
  final ShareButtonClickListener owner;

  AlipayResponseHandler(ShareButtonClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onReq(BaseReq baseReq) {
  }

  @Override
  public void onResp(BaseResp baseResp) {
    // errCode 0 is the only success value; -4, -3, -2 and any other code differ only in the debug
    // message logged.
    if (baseResp.errCode == 0) {
      if (ShareDialog.DEBUG)
        Logger.debug("ShareUtil", "支付宝分享：成功！");
      if (owner.owner.shareTarget != null) {
        owner.owner.shareTarget.onShareStatus(8);
      }
    } else {
      switch (baseResp.errCode) {
        case -4:
          if (ShareDialog.DEBUG) Logger.error("ShareUtil", "支付宝分享：权限验证失败");
          break;
        case -3:
          if (ShareDialog.DEBUG) Logger.error("ShareUtil", "支付宝分享：发送失败");
          break;
        case -2:
          if (ShareDialog.DEBUG) Logger.error("ShareUtil", "支付宝分享：发送取消");
          break;
        default:
          if (ShareDialog.DEBUG) Logger.error("ShareUtil", "支付宝分享：未知错误");
          break;
      }
      if (owner.owner.shareTarget != null) {
        owner.owner.shareTarget.onShareFailed(8);
      }
    }
    // Runs on both the success and failure paths, so the handler is cleared even when no share
    // target is set.
    ShareEntryActivity.setEventHandler(null);
  }
}
