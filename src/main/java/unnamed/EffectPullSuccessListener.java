/*
 * Receives a successful update check response from Volley and posts it, with the forceUpdate flag,
 * as an EffectPullSuccessRunnable on the owner's observer handler.
 */
package unnamed;

import com.android.volley.Response;
import org.json.JSONObject;

class EffectPullSuccessListener implements Response.Listener<JSONObject> {

    final boolean forceUpdate;

    final EffectCloudManager owner;

    EffectPullSuccessListener(EffectCloudManager owner, boolean forceUpdate) {
        this.owner = owner;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void onResponse(JSONObject response) {
        owner.getObserverHandler().post(new EffectPullSuccessRunnable(this, response));
    }
}
