/*
 * Listens for share-platform status callbacks. When a Facebook SSO share reports action 6011 with
 * result code 0, it applies the controller's unlock result, passing the stored flag, and logs an
 * analytics event. Any other platform, action or result code does nothing beyond debug logging.
 */
package unnamed;

import com.renvozo.libmtsns.Facebook.PlatformFacebookSSOShare;
import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.i.PlatformActionListener;
import com.renvozo.libmtsns.framwork.model.ResultMsg;

import java.util.HashMap;
import java.util.Map;

/**
 * Facebook share listener.
 */
class FacebookShareListener extends PlatformActionListener {

    /** Reference to the controller. */
    final EffectController owner;
    
    /** Flag passed on when the unlock result is applied. */
    final boolean fromShare;
    
    /**
     * Constructs the listener.
     * @param owner controller
     * @param fromShare share flag
     */
    FacebookShareListener(EffectController owner, boolean fromShare) {
        this.owner = owner;
        this.fromShare = fromShare;
    }

    @Override
    public void onStatus(Platform platform, int action, ResultMsg resultMsg,
            Object... args) {
        if (EffectController.DEBUG) {
            Logger.debug("SHARE", platform.getClass().getSimpleName());
        }
        if (EffectController.DEBUG) {
            Logger.debug("SHARE", "action= " + action);
        }
        if (EffectController.DEBUG) {
            Logger.debug("SHARE", "resultMsg= " + resultMsg.getResultStr()
                    + "," + resultMsg.getResultCode());
        }

        // The platform is matched by simple class name, so any class whose simple name equals that
        // of PlatformFacebookSSOShare passes, including one in another package.
        if (platform.getClass().getSimpleName()
                .equals(PlatformFacebookSSOShare.class.getSimpleName())) {
            // Only action 6011 reaches the result-code check; every other action falls to the
            // empty default.
            switch (action) {
                case 6011:
                    switch (resultMsg.getResultCode()) {
                        case 0:
                            // fromShare is passed through unchanged, and the analytics event is
                            // logged only after applyUnlockResult returns.
                            this.owner.applyUnlockResult(this.fromShare);
                            Map<String, String> eventMap = new HashMap<String, String>();
                            eventMap.put("\u4e07\u80fd\u76f8\u673a\u89e3\u9501\u6210\u529f", "Facebook");
                            ReportUtil.logAnalyticsEventWithParams(
                                    "filcamunlock_succ", eventMap);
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
