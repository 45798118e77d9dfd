/*
 * Receives a successful effect library response from Volley and posts it, with this listener, as
 * an EffectLibrarySuccessRunnable on the owner's observer handler.
 */
package unnamed;

import com.android.volley.Response;
import org.json.JSONObject;

class EffectLibrarySuccessListener implements Response.Listener<JSONObject> {
    final EffectCloudManager owner;

    final boolean forceUpdate;

    EffectLibrarySuccessListener(EffectCloudManager owner, boolean forceUpdate) {
        this.owner = owner;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void onResponse(JSONObject response) {
        owner.getObserverHandler().post(new EffectLibrarySuccessRunnable(this, response));
    }
}
