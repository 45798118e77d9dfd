package unnamed;

import com.renvozo.libmtsns.Baidu.PlatformBaidu;
import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.model.ResultMsg;

/**
 * 百度授权的回调：保存access_token并通知授权完成
 */
public class BaiduAuthListener {
    final PlatformBaidu platform;
    final Platform.OnAuthorizeListener listener;

    public BaiduAuthListener(PlatformBaidu platform, Platform.OnAuthorizeListener listener) {
        this.platform = platform;
        this.listener = listener;
    }

    public void onComplete(String accessToken, long expiresIn) {
        if (!platform.isContextEffect()) {
            return;
        }
        BaiduSession.saveSession(platform.getContext(), accessToken, expiresIn);
        platform.callbackStatusOnUI(Platform.ACTION_LOGIN, ResultMsg.getMsg(platform.getContext(), 0));
        if (listener != null) {
            listener.onComplete();
        }
    }

    public void onException(String message) {
        if (platform.isContextEffect()) {
            platform.callbackStatusOnUI(Platform.ACTION_LOGIN, new ResultMsg(-1006, message));
        }
    }

    public void onCancel() {
        if (platform.isContextEffect()) {
            platform.callbackCancelOnUI(Platform.ACTION_LOGIN);
        }
    }
}
