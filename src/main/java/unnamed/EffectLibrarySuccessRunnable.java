/*
 * Runs the success step of an effect-library pull: it writes the JSON to the owner's library path,
 * then applies it through the owner using the listener's forceUpdate flag.
 */
package unnamed;

import android.widget.Toast;
import com.renvozo.boxxcam.app.BoxxCam;

import org.json.JSONObject;

class EffectLibrarySuccessRunnable implements Runnable {
    final EffectLibrarySuccessListener listener;

    final JSONObject json;

    EffectLibrarySuccessRunnable(EffectLibrarySuccessListener listener, JSONObject json) {
        this.listener = listener;
        this.json = json;
    }

    @Override
    public void run() {
        EffectCloudManager.writeJson(json, listener.owner.getLibraryJsonPath());
        listener.owner.applyLibrary(json, true, listener.forceUpdate);
        // Records the pull time in epoch milliseconds, after the write and apply have returned.
        PreferenceUtils.putLong("effect_library", "key_pull_data_time", System.currentTimeMillis());
        if (EffectCloudManager.debug) {
            Logger.debug("EffectCloudUtil:pull", "拉取特效库json成功！");
        }
        if (EffectCloudManager.debug) {
            ToastUtil.makeToast(BoxxCam.getInstance(), "特效库更新成功！", Toast.LENGTH_SHORT).show();
        }
    }
}
