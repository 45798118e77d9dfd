/*
 * Receives the Tencent SDK's login result, stores the returned token, expiry and openid, and
 * reports every outcome under the fixed action code 65537, notifying the optional authorize
 * listener only on success.
 */
package unnamed;

import com.renvozo.libmtsns.Tencent.PlatformTencent;
import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.tencent.tauth.UiError;

import org.json.JSONObject;

public class TencentLoginCallback extends BaseTencentListener {
    final Platform.OnAuthorizeListener authorizeListener;
    final PlatformTencent tencent;

    public TencentLoginCallback(PlatformTencent platformQQ,
            Platform.OnAuthorizeListener platform$OnAuthorizeListener) {
        this.tencent = platformQQ;
        this.authorizeListener = platform$OnAuthorizeListener;
    }

    @Override
    public void onJsonResponse(JSONObject paramJSONObject) {
        if (tencent.isContextEffect()) {
            // A null JSON object skips the save but still reports login success and calls the
            // authorize listener.
            if (paramJSONObject != null) {
                String token = paramJSONObject.optString("access_token");
                long expires_in = paramJSONObject.optLong("expires_in");
                String openId = paramJSONObject.optString("openid");
                // Missing fields fall back to the opt* defaults rather than throwing.
                TencentPreferences.saveAccessToken(tencent.getContext(), token, expires_in, openId, true);
            }
            tencent.callbackStatusOnUI(65537, new ResultMsg(0, tencent.getContext().getString(StringResourceIds.login_success)), new Object[0]);
            if (authorizeListener != null) {
                authorizeListener.onComplete();
            }
        }
    }

    @Override
    public void onError(UiError errorInfo) {
        // Errors and cancels are reported without the context check used for success.
        tencent.callbackStatusOnUI(65537, new ResultMsg(errorInfo.errorCode, errorInfo.errorMessage), new Object[0]);
    }

    @Override
    public void onCancel() {
        tencent.callbackCancelOnUI(65537);
    }
}
