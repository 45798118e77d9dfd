/*
 * Relays the outcome of a Tencent SDK action to the listener stored in the WebParams, tagging
 * every report with that params' action code.
 */
package unnamed;

import com.renvozo.libmtsns.Tencent.PlatformTencent;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.tencent.tauth.UiError;

public class TencentActionCallback extends BaseTencentListener {
    final WebParams action;
    final PlatformTencent tencent;

    public TencentActionCallback(PlatformTencent qq, WebParams action) {
        this.tencent = qq;
        this.action = action;
    }

    @Override
    public void onComplete(Object response) {
        // Success is reported with the message for code 0, and only while the platform's context
        // is still in effect.
        if (tencent.isContextEffect()) {
            tencent.callbackStatusOnUI(action.getAction(), ResultMsg.getMsg(tencent.getContext(), 0), action.lPlatformActionListener, new Object[0]);
        }
    }

    @Override
    public void onError(UiError errorInfo) {
        // A null error is dropped without any report.
        if (errorInfo != null) {
            tencent.callbackStatusOnUI(action.getAction(), new ResultMsg(errorInfo.errorCode, errorInfo.errorMessage), action.lPlatformActionListener, new Object[0]);
        }
    }

    @Override
    public void onCancel() {
        tencent.callbackCancelOnUI(action.getAction(), action.lPlatformActionListener);
    }
}
