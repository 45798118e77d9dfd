/*
 * Share-result callback for EffectPackageActivity that treats status 1 as an unlock. It resets the
 * activity's cache and sends an unlock-success analytics event with a channel label. Failure and
 * any other status are ignored.
 */
package unnamed;

import com.renvozo.boxxcam.activity.EffectPackageActivity;

import java.util.HashMap;
import java.util.Map;

public class OpenCallback implements ResultCallback {
    final EffectPackageActivity activity;

    public OpenCallback(EffectPackageActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onShareSuccess(int status) {
        if (status == 1) {
            EffectPackageActivity.resetCache(activity);
            //统计
            Map<String, String> map = new HashMap<>();
            map.put("万能相机解锁成功", "微信朋友圈");
            ReportUtil.logAnalyticsEventWithParams("filcamunlock_succ", map);
        }
    }

    @Override
    public void onShareFailed() {

    }
}
