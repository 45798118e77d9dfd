package unnamed;

import com.android.volley.VolleyError;

class EffectLibraryErrorListener implements ErrorListener {

    final EffectCloudManager owner;

    EffectLibraryErrorListener(EffectCloudManager owner) {
        this.owner = owner;
    }

    @Override
    public void onError(VolleyError error) {
        if (EffectCloudManager.DEBUG) {
            error.printStackTrace();
        }
        owner.getHandler().post(new EffectLibraryErrorRunnable(this));
    }
}
