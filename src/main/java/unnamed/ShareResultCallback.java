/*
 * Maps the Tencent UI listener's three outcomes onto the dialog's share target with code 1:
 * completion reports a status, an error forwards its message, and cancellation counts as a
 * failure.
 */
package unnamed;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class ShareResultCallback implements IUiListener {
  final ShareDialog owner;

  ShareResultCallback(ShareDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onComplete(Object result) {
    // Each callback skips reporting when no share target is set.
    if (owner.shareTarget != null)
      owner.shareTarget.onShareStatus(1);
  }

  @Override
  public void onError(UiError errorInfo) {
    if (owner.shareTarget != null) {
      owner.shareTarget.onShareStatusMessage(1, errorInfo.errorMessage);
    }
  }

  @Override
  public void onCancel() {
    if (owner.shareTarget != null) {
      owner.shareTarget.onShareFailed(1);
    }
  }
}
