/*
 * Relays the outcome of a Tencent share to the listener held by the PublishParams, using that
 * params' action code for every report.
 */
package unnamed;

import com.renvozo.libmtsns.Tencent.PlatformTencent;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.tencent.tauth.UiError;

public class TencentShareCallback extends BaseTencentListener {
    final PublishParams action;
    final PlatformTencent tencent;

    public TencentShareCallback(PlatformTencent platformTencent, PublishParams publishParams) {
        this.tencent = platformTencent;
        this.action = publishParams;
    }

    @Override
    public void onComplete(Object ret) {
        if (tencent.isContextEffect()) {
            // Success is reported as code 0 with an empty message string rather than a looked-up
            // text, and only while the context is in effect.
            tencent.callbackStatusOnUI(action.getAction(), new ResultMsg(0, ""), action.lPlatformActionListener, new Object[0]);
        }
    }

    @Override
    public void onError(UiError errorInfo) {
        // A null error produces no report.
        if (errorInfo != null) {
            tencent.callbackStatusOnUI(action.getAction(), new ResultMsg(errorInfo.errorCode, errorInfo.errorMessage), action.lPlatformActionListener, new Object[0]);
        }
    }

    @Override
    public void onCancel() {
        tencent.callbackCancelOnUI(action.getAction(), action.lPlatformActionListener);
    }
}
