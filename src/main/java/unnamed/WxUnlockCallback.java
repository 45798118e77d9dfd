package unnamed;

import com.renvozo.boxxcam.wxapi.WXEntryActivity;

import java.util.HashMap;
import java.util.Map;

/**
 * Callback for WeChat unlock.
 */
class WxUnlockCallback implements ResultCallback {

    /** Reference to the controller. */
    final EffectController owner;
    
    /** Flag passed on when the unlock result is applied. */
    final boolean fromShare;
    
    /**
     * Constructs the callback.
     * @param owner controller
     * @param fromShare share flag
     */
    WxUnlockCallback(EffectController owner, boolean fromShare) {
        this.owner = owner;
        this.fromShare = fromShare;
    }

    @Override
    public void onShareSuccess(int state) {
        WXEntryActivity.setResultCallback((ResultCallback) null);
        if (state == 1) {
            this.owner.applyUnlockResult(this.fromShare);
            Map<String, String> eventMap = new HashMap<String, String>();
            eventMap.put("\u4e07\u80fd\u76f8\u673a\u89e3\u9501\u6210\u529f", "\u5fae\u4fe1\u670b\u53cb\u5708");
            ReportUtil.logAnalyticsEventWithParams("filcamunlock_succ",
                    eventMap);
        }
    }

    @Override
    public void onShareFailed() {
        WXEntryActivity.setResultCallback((ResultCallback) null);
    }
}
