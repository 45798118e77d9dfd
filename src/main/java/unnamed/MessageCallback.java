/*
 * Receives a handler message along with the target object it concerns.
 */
package unnamed;

import android.os.Message;

public interface MessageCallback<T> {

	void onMessageReceived(T target, Message msg);

}
