package unnamed;

import com.renvozo.libmtsns.Tencent.PlatformTencent;
import com.renvozo.libmtsns.framwork.model.ResultMsg;

public class TencentShareCallback extends BaseTencentListener {
    final PublishParams action;
    final PlatformTencent tencent;

    public TencentShareCallback(PlatformTencent platformTencent, PublishParams publishParams) {
        this.tencent = platformTencent;
        this.action = publishParams;
    }

    @Override
    public void onResponse(Object ret) {
        if (tencent.isContextEffect()) {
            tencent.callbackStatusOnUI(action.getAction(), new ResultMsg(0, ""), action.lPlatformActionListener, new Object[0]);
        }
    }

    @Override
    public void onError(ErrorInfo errorInfo) {
        if (errorInfo != null) {
            tencent.callbackStatusOnUI(action.getAction(), new ResultMsg(errorInfo.code, errorInfo.msg), action.lPlatformActionListener, new Object[0]);
        }
    }

    @Override
    public void onCancel() {
        tencent.callbackCancelOnUI(action.getAction(), action.lPlatformActionListener);
    }
}
