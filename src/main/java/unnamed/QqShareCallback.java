package unnamed;

class QqShareCallback implements ShareListener3 {
	final AdShareActionHandler owner;

	QqShareCallback(AdShareActionHandler owner) {
		this.owner = owner;
	}

	@Override
	public void onCancel() {
	}

	@Override
	public void onComplete(Object response) {
	}

	@Override
	public void onError(ErrorInfo error) {
	}
}
