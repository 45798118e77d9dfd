/*
 * Handles a failed Volley pull request by printing the error and reporting null to the callback,
 * so callers must treat null as failure.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

final class PullErrorListener implements Response.ErrorListener {

    final PullCallback callback;

    PullErrorListener(PullCallback callback) {
        this.callback = callback;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        error.printStackTrace();
        // With no callback, the error is still printed but nobody is notified.
        if (callback != null) {
            callback.onPullResult(null);
        }
    }

}
