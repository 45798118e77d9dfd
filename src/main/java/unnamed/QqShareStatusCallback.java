package unnamed;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareStatusCallback implements IUiListener {
  final ShareButtonClickListener owner;

  QqShareStatusCallback(ShareButtonClickListener owner) {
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
