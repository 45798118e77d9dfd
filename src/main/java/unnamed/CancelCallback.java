/*
 * Share-platform listener for EffectPackageActivity that logs each status callback when debug is
 * on. When a Facebook SSO share reports action 6011 with result code 0, it resets the activity's
 * cache and sends an unlock-success analytics event tagged with Facebook.
 */
package unnamed;

import com.renvozo.boxxcam.activity.EffectPackageActivity;
import com.renvozo.libmtsns.Facebook.PlatformFacebookSSOShare;
import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.i.PlatformActionListener;
import com.renvozo.libmtsns.framwork.model.ResultMsg;

import java.util.HashMap;
import java.util.Map;

public class CancelCallback extends PlatformActionListener {
    final EffectPackageActivity activity;
        
    public CancelCallback(EffectPackageActivity activity) {
        super();
        this.activity = activity;
    }

    @Override
    public void onStatus(Platform platform, int action, ResultMsg resultMsg, Object... objects) {
        if (EffectPackageActivity.isDebug()) Logger.debug("SHARE", platform.getClass().getSimpleName());
        if (EffectPackageActivity.isDebug()) Logger.debug("SHARE", "action= " + action);
        if (EffectPackageActivity.isDebug()) Logger.debug("SHARE", "resultMsg= " + resultMsg.getResultStr() + "," + resultMsg.getResultCode());
        // Platforms are matched by simple class name, so only a platform whose class has the same
        // simple name as PlatformFacebookSSOShare reaches the unlock handling. Every other
        // platform is only logged.
        if (platform.getClass().getSimpleName().equals(PlatformFacebookSSOShare.class.getSimpleName())) {
            switch (action) {
                case 6011:
                    // Only result code 0 counts. Any other code, or any action other than 6011,
                    // leaves the cache untouched and sends no event.
                    switch (resultMsg.getResultCode()) {
                        case 0:
                            EffectPackageActivity.resetCache(activity);
                            // 统计
                            Map<String, String> map = new HashMap<>();
                            map.put("万能相机解锁成功", "Facebook");
                            ReportUtil.logAnalyticsEventWithParams("filcamunlock_succ", map);
                            break;
                        default:
                            break;
                    }
                    break;
                default:
                    break;
            }
        }
    }
}
