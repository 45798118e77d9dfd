package unnamed;

import com.renvozo.libmtsns.Tencent.PlatformTencent;
import com.renvozo.libmtsns.framwork.model.ResultMsg;

import org.json.JSONException;
import org.json.JSONObject;

public class TencentUserInfoCallback extends HttpResponseListener {
	final PlatformTencent platform;
	final TencentUserInfoParams params;	
	
	public TencentUserInfoCallback(PlatformTencent platform, TencentUserInfoParams params) {
		this.platform = platform;
		this.params = params;
	}

	@Override
	public boolean onResponse(String url, long paramsHashId, String response) {
		boolean ret = false;
		if (platform.isContextEffect()) {
			int code = -1006;
			if (response != null) {
				JSONObject r = null;
				try {
					r = new JSONObject(response);
				} catch (JSONException e) {
					e.printStackTrace();
				}
				if (r != null) {
					code = r.optInt("ret", -1006);
				}
			}
			if (code == 0) {
				WeiboUserInfo u = TencentPreferences.parseWeiboUserInfo(response);
				if (u != null && TencentPreferences.saveWeiboUserInfo(platform.getContext(), response)) {
					platform.callbackStatusOnUI(params.getAction(), ResultMsg.getMsg(
							platform.getContext(), 0), params.lPlatformActionListener, new Object[]{u});
					ret = true;
				} else {
					platform.callbackStatusOnUI(params.getAction(), ResultMsg.getMsg(
							platform.getContext(), -1006), params.lPlatformActionListener, new Object[0]);
				}
			} else {
				platform.callbackStatusOnUI(params.getAction(), platform.getErrorInfoByCode(code), params.lPlatformActionListener, new Object[0]);
			}
		}

		return ret;
	}

	@Override
	public void onFailure(String tag, long paramsHashId, int errorNo, Exception e) {
        platform.callbackStatusOnUI(params.getAction(), ResultMsg.getMsg(platform.getContext(), -1005), params.lPlatformActionListener, new Object[0]);
	}
}
