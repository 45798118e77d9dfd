package unnamed;

import org.json.JSONObject;

class EffectLibrarySuccessListener implements ResponseListener2<JSONObject> {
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
