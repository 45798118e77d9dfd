package unnamed;

import com.renvozo.libmtsns.Renren.PlatformRenren;
import com.renvozo.libmtsns.framwork.model.ResultMsg;

/**
 * 人人网上传照片的回调
 */
public class RenrenAuthListener extends HttpResponseListener {
    final PlatformRenren platform;
    final RenrenPhotoShareParams req;

    public RenrenAuthListener(PlatformRenren platform, RenrenPhotoShareParams req) {
        this.platform = platform;
        this.req = req;
    }

    @Override
    public boolean onResponse(String url, long id, String response) {
        if (!platform.isContextEffect()) {
            return false;
        }
        int errorCode = RenrenApi.getErrorCode(response);
        if (errorCode != 0) {
            platform.callbackStatusOnUI(req.getAction(), platform.getErrorInfoByCode(errorCode),
                    req.lPlatformActionListener);
            return false;
        }
        platform.callbackStatusOnUI(req.getAction(), ResultMsg.getMsg(platform.getContext(), 0),
                req.lPlatformActionListener);
        return true;
    }

    @Override
    public void onFailure(String url, long id, int statusCode, Exception e) {
        if (platform.isContextEffect()) {
            platform.callbackStatusOnUI(req.getAction(), ResultMsg.getMsg(platform.getContext(), -1005),
                    req.lPlatformActionListener);
        }
    }
}
