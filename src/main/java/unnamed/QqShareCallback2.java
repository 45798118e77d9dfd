package unnamed;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareCallback2 implements IUiListener {
  final ShareButtonClickListener owner;

  QqShareCallback2(ShareButtonClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onComplete(Object result) {
    if (owner.owner.shareTarget != null) {
      owner.owner.shareTarget.onShareStatus(1);
    }
  }

  @Override
  public void onError(UiError errorInfo) {
    if (owner.owner.shareTarget != null) {
      owner.owner.shareTarget.onShareStatusMessage(1, errorInfo.errorMessage);
    }
  }

  @Override
  public void onCancel() {
    if (owner.owner.shareTarget != null) {
      owner.owner.shareTarget.onShareFailed(1);
    }
  }
}
