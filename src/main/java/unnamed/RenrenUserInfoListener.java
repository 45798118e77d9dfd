package unnamed;

import android.text.TextUtils;

import com.renvozo.libmtsns.Renren.PlatformRenren;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.Debug;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * 人人网获取用户信息的回调，保存当前用户的id和用户名，成功时附加值为用户名
 */
public class RenrenUserInfoListener extends HttpResponseListener {
    final PlatformRenren platform;
    final RenrenUserInfoShareParams req;

    public RenrenUserInfoListener(PlatformRenren platform, RenrenUserInfoShareParams req) {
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
        try {
            JSONObject user = new JSONArray(response).getJSONObject(0);
            String userId = user.optString("uid");
            String userName = user.optString("name");
            if (TextUtils.isEmpty(req.userId)) {
                RenrenSession.saveUserInfo(platform.getContext(), userId, userName);
            }
            platform.callbackStatusOnUI(req.getAction(), ResultMsg.getMsg(platform.getContext(), 0),
                    req.lPlatformActionListener, userName);
            return true;
        } catch (Exception e) {
            Debug.e(e.toString());
            platform.callbackStatusOnUI(req.getAction(), ResultMsg.getMsg(platform.getContext(), -1006),
                    req.lPlatformActionListener);
            return false;
        }
    }

    @Override
    public void onFailure(String url, long id, int statusCode, Exception e) {
        if (platform.isContextEffect()) {
            platform.callbackStatusOnUI(req.getAction(), ResultMsg.getMsg(platform.getContext(), -1005),
                    req.lPlatformActionListener);
        }
    }
}
