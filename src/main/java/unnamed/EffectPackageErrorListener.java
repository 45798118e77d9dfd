/*
 * Handles a failed effect package request by posting an IntBoolPairHolder of the package id and
 * false on the default EventBus. EffectPackageLoadListener posts the same event type with its
 * index and result.
 */
package unnamed;

import com.android.volley.Response;
import de.greenrobot.event.EventBus;
import com.android.volley.VolleyError;

class EffectPackageErrorListener implements Response.ErrorListener {
    final EffectCloudManager owner;

    final int packageId;

    EffectPackageErrorListener(EffectCloudManager owner, int packageId) {
        this.owner = owner;
        this.packageId = packageId;
    }

    @Override
    public void onErrorResponse(VolleyError error) {
        if (EffectCloudManager.debug) {
            error.printStackTrace();
        }
        EventBus.getDefault().post(new IntBoolPairHolder(packageId, false));
    }
}
