/*
 * Handles a successful effect package response. It saves the JSON to the owner's path for this
 * index, parses the effects from it, and posts an IntBoolPairHolder of the index and the parse
 * result on the default EventBus. The JSON is written before parsing, so it is saved even when
 * parsing fails.
 */
package unnamed;

import com.android.volley.Response;
import de.greenrobot.event.EventBus;
import org.json.JSONObject;

class EffectPackageLoadListener implements Response.Listener<JSONObject> {
    final EffectPackage effectPackage;

    final int index;

    final EffectCloudManager owner;

    EffectPackageLoadListener(EffectCloudManager owner, int index, EffectPackage effectPackage) {
        this.owner = owner;
        this.index = index;
        this.effectPackage = effectPackage;
    }

    @Override
    public void onResponse(JSONObject response) {
        EffectCloudManager.writeJson(response, owner.getEffectJsonPath(index));
        boolean success = owner.parseEffects(response);
        if (success) {
            if (EffectCloudManager.debug) {
                Logger.debug("EffectCloudUtil", "在线加载【云端特效包】成功！id=" + effectPackage.id + ", updateTime=" + effectPackage.updateTime);
            }
        } else if (EffectCloudManager.debug) {
            Logger.warn("EffectCloudUtil", "在线加载【云端特效包】失败，id=" + effectPackage.id + ", updateTime=" + effectPackage.updateTime);
        }
        EventBus.getDefault().post(new IntBoolPairHolder(index, success));
    }
}
