/*
 * Handler that keeps its target only through a weak reference and passes each message, with the
 * target, to the callback. Once the target is gone, messages are silently dropped.
 */
package unnamed;

import android.os.Handler;
import android.os.Message;

import java.lang.ref.WeakReference;

public class WeakUiHandler<T> extends Handler {

	private final WeakReference<T> reference;
	private final MessageCallback<T> callback;

	public WeakUiHandler(T reference, MessageCallback<T> callback) {
		this.reference = new WeakReference<>(reference);
		this.callback = callback;
	}

	@Override
	public void handleMessage(Message msg) {
		if(reference.get() != null){
			callback.onMessageReceived(reference.get(), msg);
		}
	}

}
