/*
 * Reports the result of an image share to the request's listener. Completion gives code 0, an SDK
 * error passes on its own code and message, and cancel reports a cancellation.
 */
package unnamed;

import com.renvozo.libmtsns.Tencent.PlatformTencent;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.tencent.tauth.UiError;

public class ShareImageCallback extends BaseTencentListener {
	final PlatformTencent platform;
    final ShareImageParams params;
	
	public ShareImageCallback(PlatformTencent platform, ShareImageParams params) {
		this.platform = platform;
		this.params = params;
	}

    @Override
    public void onComplete(Object response) {
        // Success is reported only while the context is in effect and the Tencent client exists;
        // otherwise completion stays silent.
        if (platform.isContextEffect() && platform.tencentClient != null) {
            platform.callbackStatusOnUI(params.getAction(), new ResultMsg(0, ""), params.lPlatformActionListener, new Object[0]);
        }
    }

    @Override
    public void onError(UiError errorInfo) {
        platform.callbackStatusOnUI(params.getAction(), new ResultMsg(errorInfo.errorCode, errorInfo.errorMessage), params.lPlatformActionListener, new Object[0]);
    }

    @Override
    public void onCancel() {
        // Cancellation is reported under action 1001, the same code ShareImageParams returns.
        platform.callbackCancelOnUI(1001, params.lPlatformActionListener);
    }
}
