/*
 * Decides from an update check response whether to download the effect library. It stores
 * updatetime in the owner's latestUpdateTime. When that value is newer than both the stored update
 * time and the requested one, it clears pending timeout messages tagged with the lock, sets
 * pulling and starts the download.
 */
package unnamed;

import org.json.JSONException;
import org.json.JSONObject;

class EffectPullSuccessRunnable implements Runnable {
    final JSONObject json;

    final EffectPullSuccessListener listener;

    EffectPullSuccessRunnable(EffectPullSuccessListener listener, JSONObject json) {
        this.listener = listener;
        this.json = json;
    }

    @Override
    public void run() {
        try {
            listener.owner.latestUpdateTime = json.getLong("updatetime");
            if (listener.owner.latestUpdateTime > listener.owner.getUpdateTime()
                    && listener.owner.latestUpdateTime > listener.owner.requestedUpdateTime) {
                listener.owner.timeoutHandler.removeCallbacksAndMessages(listener.owner.lock);
                listener.owner.pulling = true;
                listener.owner.downloadLibrary(listener.forceUpdate);
                return;
            }
            // When the value is not newer, pullLibrary gets false; a missing or non-numeric
            // updatetime gives true instead.
            listener.owner.pullLibrary(listener.forceUpdate, false);
        } catch (JSONException e) {
            if (EffectCloudManager.debug) {
                e.printStackTrace();
            }
            listener.owner.pullLibrary(listener.forceUpdate, true);
        }
    }
}
