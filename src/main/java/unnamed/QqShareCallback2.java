package unnamed;

class QqShareCallback2 implements ShareListener3 {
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
  public void onError(ErrorInfo errorInfo) {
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
