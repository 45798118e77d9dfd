/*
 * Receives a failed effect library request from Volley and posts it to the owner's observer
 * handler, where EffectLibraryErrorRunnable calls notifyLoadFailed.
 */
package unnamed;

import com.android.volley.Response;
import com.android.volley.VolleyError;

class EffectLibraryErrorListener implements Response.ErrorListener {

    final EffectCloudManager owner;

    EffectLibraryErrorListener(EffectCloudManager owner) {
        this.owner = owner;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (EffectCloudManager.debug) {
            error.printStackTrace();
        }
        owner.getObserverHandler().post(new EffectLibraryErrorRunnable(this));
    }
}
