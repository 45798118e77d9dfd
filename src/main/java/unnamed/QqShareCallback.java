/*
 * Share-result listener created for AdShareActionHandler; the cancel, complete and error callbacks
 * are all empty, so share outcomes are ignored.
 */
package unnamed;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.UiError;

class QqShareCallback implements IUiListener {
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
	public void onError(UiError error) {
	}
}
