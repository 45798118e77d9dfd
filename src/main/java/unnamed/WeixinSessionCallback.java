/*
 * Relays a share result delivered through WXEntryActivity to the share target with code 3, as a
 * status on success and as a failure otherwise.
 */
package unnamed;

import com.renvozo.boxxcam.wxapi.WXEntryActivity;

class WeixinSessionCallback implements ResultCallback {
  final ShareButtonClickListener owner;

  WeixinSessionCallback(ShareButtonClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onShareSuccess(int resultCode) {
    // The callback is cleared before reporting on both paths, so it is deregistered even when no
    // share target is set.
    WXEntryActivity.setResultCallback((ResultCallback) null);
    if (owner.owner.shareTarget != null) {
      owner.owner.shareTarget.onShareStatus(3);
    }
  }

  @Override
  public void onShareFailed() {
    WXEntryActivity.setResultCallback((ResultCallback) null);
    if (owner.owner.shareTarget != null) {
      owner.owner.shareTarget.onShareFailed(3);
    }
  }
}
