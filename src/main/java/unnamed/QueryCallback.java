/*
 * Handles the HTTP reply to a token revoke request and reports the outcome to the listener held in
 * the params. A JSON reply whose result is true clears the saved token and reports code 0. Any
 * other parsed reply maps its error_code through the platform. Empty or unparseable replies report
 * -1006, and transport failures report -1003. Nothing is reported while the platform's context is
 * not in effect.
 */
package unnamed;

import android.text.TextUtils;

import com.renvozo.libmtsns.SinaWeibo.PlatformSinaWeibo;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.Debug;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 使用Token退出登录
 * 
 */
public class QueryCallback extends HttpResponseListener {
	final PlatformSinaWeibo weibo;
	final RevokeParams params;

	public QueryCallback(PlatformSinaWeibo weibo, RevokeParams params) {
		this.weibo = weibo;
		this.params = params;
	}

	@Override
	public boolean onResponse(String flag, long taskId, String response) {
		Debug.d("taskCallback:" + response);

		boolean successFlg = false;

		// Without an effective context, no callback fires and false is returned.
		if (weibo.isContextEffect()) {

			ResultMsg msg = null;
			if (!TextUtils.isEmpty(response)) {
				try {
					final JSONObject json = new JSONObject(response);
					final String value = json.optString("result");
					Debug.d("value " + value);
					// The match ignores case, so "TRUE" also counts as success.
					if ("true".equalsIgnoreCase(value)) {
						successFlg = true;
						// 清空当前Token
						WeiboPrefs.clearToken(weibo.getContext());
						msg = new ResultMsg(0, weibo.getContext()
								.getString(StringResources.weibosdk_demo_logout_success));
						weibo.callbackStatusOnUI(params.getAction(), msg, params.lPlatformActionListener, new Object[] {});
						return successFlg;
					} else {
						// optInt gives 0 when error_code is absent, so {"result":"false"} is
						// mapped as code 0.
						final int errorCode = json.optInt("error_code");
						msg = weibo.getErrorInfoByCode(errorCode);
						weibo.callbackStatusOnUI(params.getAction(), msg, params.lPlatformActionListener, new Object[] {});
						return successFlg;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// Reached for an empty reply or after a JSONException.
			msg = ResultMsg.getMsg(weibo.getContext(), -1006);
			weibo.callbackStatusOnUI(params.getAction(), msg, params.lPlatformActionListener, new Object[] {});
		}
		return successFlg;
	}

	@Override
	public void onFailure(String flag, long taskId, int statusCode, Exception e) {
		if (weibo.isContextEffect()) {
			ResultMsg msg = new ResultMsg(-1003, weibo.getContext().getString(
					StringResources.weibosdk_demo_logout_failed));
			weibo.callbackStatusOnUI(params.getAction(), msg, params.lPlatformActionListener, new Object[] {});
		}
	}
}
