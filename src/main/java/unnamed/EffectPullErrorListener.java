package unnamed;

import com.android.volley.VolleyError;

class EffectPullErrorListener implements ErrorListener {

    final boolean forceUpdate;

    final EffectCloudManager owner;

    EffectPullErrorListener(EffectCloudManager owner, boolean forceUpdate) {
        this.owner = owner;
        this.forceUpdate = forceUpdate;
    }

    @Override
    public void onError(VolleyError error) {
        if (EffectCloudManager.DEBUG) {
            error.printStackTrace();
        }
        owner.getHandler().post(new EffectPullErrorRunnable(this));
    }
}
