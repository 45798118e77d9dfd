/*
 * Handles the HTTP reply to a Tencent user-info request: it reads the "ret" code, stores the
 * returned user data, and reports the outcome with the PhotoParams' action code to that params'
 * listener.
 */
package unnamed;

import com.renvozo.libmtsns.Tencent.PlatformTencent;
import com.renvozo.libmtsns.framwork.model.ResultMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentAuthResponseCallback extends HttpResponseListener {

    final PlatformTencent tencent;
    final PhotoParams action;

    public TencentAuthResponseCallback(PlatformTencent qq, PhotoParams action) {
        this.tencent = qq;
        this.action = action;
    }

    @Override
    public boolean onResponse(String url, long tag, String response) {
        // Any reply that is null, not valid JSON, or lacks "ret" yields -1006; for example {}
        // gives -1006 and {"ret":0} gives 0.
        int i = 0;
        JSONObject json;
        if (!tencent.isContextEffect()) {
            return false;
        }
        if (response != null) {
            try {
                json = new JSONObject(response);
            } catch (JSONException e) {
                e.printStackTrace();
                json = null;
            }
            if (json != null) {
                i = json.optInt("ret", -1006);
            } else {
                i = -1006;
            }
        } else {
            i = -1006;
        }
        if (i == 0) {
            QQUserInfo userInfo = TencentPreferences.parseUserInfo(response);
            // Success needs both a parsed user and a successful save; otherwise -1006 is reported
            // and false returned.
            if (userInfo == null || !TencentPreferences.saveUserInfo(tencent.getContext(), response)) {
                tencent.callbackStatusOnUI(action.getAction(), ResultMsg.getMsg(tencent.getContext(), -1006), action.lPlatformActionListener, new Object[0]);
                return false;
            }
            // The reverse flag also triggers a VIP-info fetch, called with a null argument.
            if (action.reverse) {
                tencent.fetchVipInfo(null);
            }
            TencentPreferences.saveUserName(tencent.getContext(), userInfo.nickname);
            // The parsed user travels as the single extra callback argument.
            tencent.callbackStatusOnUI(action.getAction(), ResultMsg.getMsg(tencent.getContext(), 0), action.lPlatformActionListener, new Object[]{userInfo});
            return true;
        }
        tencent.callbackStatusOnUI(action.getAction(), tencent.getErrorInfoByCode(i), action.lPlatformActionListener, new Object[0]);
        return false;
    }

    @Override
    public void onFailure(String url, long tag, int flag, Exception exception) {
        // Transport failures report -1005 without checking the context.
        tencent.callbackStatusOnUI(action.getAction(), ResultMsg.getMsg(tencent.getContext(), -1005), action.lPlatformActionListener, new Object[0]);
    }
}
