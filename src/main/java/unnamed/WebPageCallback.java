/*
 * Handles the HTTP reply to a friendship query and reports the source entry's followed_by flag to
 * the listener. When the JSON has a source object, its followed_by value becomes both the return
 * value and the listener's payload, with code 0. Otherwise an error_code is mapped through the
 * platform. Empty or unparseable replies report -1006 with false as the payload, and transport
 * failures report -1005.
 */
package unnamed;

import android.text.TextUtils;

import com.renvozo.libmtsns.SinaWeibo.PlatformSinaWeibo;
import com.renvozo.libmtsns.framwork.model.ResultMsg;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 检查登录用户与用户的关注情况
 * 
 */
public class WebPageCallback extends HttpResponseListener {
	final PlatformSinaWeibo weibo;
	final FriendshipParams params;

	public WebPageCallback(PlatformSinaWeibo weibo, FriendshipParams params) {
		this.weibo = weibo;
		this.params = params;
	}

	@Override
	public boolean onResponse(String flag, long taskId, String response) {
		boolean flgSuccess = false;
		if (this.weibo.isContextEffect()) {

			ResultMsg msg = null;
			if (!TextUtils.isEmpty(response)) {
				try {
					// response为JSON格式的返回值
					final JSONObject json = new JSONObject(response);
					if (json.has("source")) {
						JSONObject source = json.getJSONObject("source");
						// optBoolean yields false when followed_by is absent, so once source
						// exists this branch reports code 0; for example, {"source":{}} returns
						// false.
						Boolean followedByTarget = source.optBoolean("followed_by");
						if (followedByTarget != null) {
							flgSuccess = followedByTarget;
							msg = ResultMsg.getMsg(weibo.getContext(), 0);
							weibo.callbackStatusOnUI(params.getAction(), msg, params.lPlatformActionListener, new Object[] { followedByTarget });
							return flgSuccess;
						}
					}
					if (json.has("error_code")) {// regards as error
						// getInt throws if error_code is not numeric, which lands in the catch and
						// ends at the -1006 report.
						int errorCode = json.getInt("error_code");
						msg = weibo.getErrorInfoByCode(errorCode);
						weibo.callbackStatusOnUI(params.getAction(), msg, params.lPlatformActionListener, new Object[] {});
						return flgSuccess;
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// 没有取到值
			msg = ResultMsg.getMsg(weibo.getContext(), -1006);
			weibo.callbackStatusOnUI(params.getAction(), msg, params.lPlatformActionListener, new Object[] { flgSuccess });
		}
		return flgSuccess;
	}

	@Override
	public void onFailure(String flag, long taskId, int statusCode, Exception e) {
		if (weibo.isContextEffect()) {
			ResultMsg msg = ResultMsg.getMsg(weibo.getContext(), -1005);
			weibo.callbackStatusOnUI(params.getAction(), msg, params.lPlatformActionListener, new Object[] {});
		}
	}
}
