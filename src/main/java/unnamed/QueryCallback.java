package unnamed;

import android.text.TextUtils;

import com.renvozo.libmtsns.SinaWeibo.PlatformSinaWeibo;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.SNSLog;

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
	public boolean onTaskResult(String flag, long taskId, String response) {
		SNSLog.d("taskCallback:" + response);

		boolean successFlg = false;

		if (PlatformSinaWeibo.M(weibo)) {

			ResultMsg msg = null;
			if (!TextUtils.isEmpty(response)) {
				try {
					final JSONObject json = new JSONObject(response);
					final String value = json.optString("result");
					SNSLog.d("value " + value);
					if ("true".equalsIgnoreCase(value)) {
						successFlg = true;
						// 清空当前Token
						WeiboPrefs.clearToken(PlatformSinaWeibo.N(weibo));
						msg = new ResultMsg(0, PlatformSinaWeibo.O(weibo)
								.getString(StringResources.weibosdk_demo_logout_success));
						PlatformSinaWeibo.t(weibo, params.getAction(), msg, params.lPlatformActionListener, new Object[] {});
						return successFlg;
					} else {
						final int errorCode = json.optInt("error_code");
						msg = weibo.getErrorInfoByCode(errorCode);
						PlatformSinaWeibo.u(weibo, params.getAction(), msg, params.lPlatformActionListener, new Object[] {});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			msg = ResultMsg.getMsg(PlatformSinaWeibo.P(weibo), -1006);
			PlatformSinaWeibo.v(weibo, params.getAction(), msg, params.lPlatformActionListener, new Object[] {});
		}
		return successFlg;
	}

	@Override
	public void onTaskError(String flag, long taskId, int statusCode, Exception e) {
		if (PlatformSinaWeibo.Q(weibo)) {
			ResultMsg msg = new ResultMsg(-1003, PlatformSinaWeibo.R(weibo).getString(
					StringResources.weibosdk_demo_logout_failed));
			PlatformSinaWeibo.w(weibo, params.getAction(), msg, params.lPlatformActionListener, new Object[] {});
		}
	}
}
