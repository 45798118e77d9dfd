/*
 * Handles a failed update check from Volley by posting an EffectPullErrorRunnable to the owner's
 * observer handler. That runnable calls pullLibrary again with the same forceUpdate flag and true.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EffectPullErrorListener implements Response.ErrorListener {

    final boolean forceUpdate;

    final EffectCloudManager owner;

    EffectPullErrorListener(EffectCloudManager owner, boolean forceUpdate) {
        this.owner = owner;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (EffectCloudManager.debug) {
            error.printStackTrace();
        }
        owner.getObserverHandler().post(new EffectPullErrorRunnable(this));
    }
}
