/*
 * Handles the HTTP reply to a follow request and reports one result per call through
 * callbackStatusOnUI. onResponse parses the body as a JSON object. An "id" key means success with
 * code 0. An "error_code" key together with an "error" key maps the code through
 * getErrorInfoByCode. Everything else falls through to code -1006, including an empty body,
 * unparsable text or unknown keys. onFailure reports -1005 with an empty payload, and neither
 * method reports anything while isContextEffect is false.
 */
package unnamed;

import android.text.TextUtils;

import com.renvozo.libmtsns.SinaWeibo.PlatformSinaWeibo;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.Debug;

import org.json.JSONException;
import org.json.JSONObject;

public class MusicCallback extends HttpResponseListener {
	final PlatformSinaWeibo weibo;
	final FollowParams params;
	
	public MusicCallback(PlatformSinaWeibo weibo, FollowParams params) {
		this.weibo = weibo;
		this.params = params;
	}
	@Override
	public boolean onResponse(String flag, long taskId, String response) {
		Debug.d(" taskCallback: " + response);
		boolean flgSuccess = false;
		// When the platform context is not in effect, no callback fires and the method returns
		// false.
		if (weibo.isContextEffect()) {

			ResultMsg msg = null;
			// 网络请求结果不为空
			if (!TextUtils.isEmpty(response)) {
				try {
					// response为JSON格式的返回值
					final JSONObject json = new JSONObject(response);
					if (json.has("id")) {
						flgSuccess = true;
						msg = ResultMsg.getMsg(weibo.getContext(), 0);
						weibo.callbackStatusOnUI(params.getAction(), msg, params.lPlatformActionListener, new Object[] { flgSuccess });
						return flgSuccess;
					} else if (json.has("error_code")) {
						if (json.has("error")) {
							int errorCode = json.optInt("error_code");
							msg = weibo.getErrorInfoByCode(errorCode);
							weibo.callbackStatusOnUI(params.getAction(), msg, params.lPlatformActionListener, new Object[] { flgSuccess });
							return false;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// 微博请求成功，但是处理数据失败
			msg = ResultMsg.getMsg(weibo.getContext(), -1006);
			weibo.callbackStatusOnUI(params.getAction(), msg, params.lPlatformActionListener, new Object[] { false });
		}
		return false;
	}

	@Override
	public void onFailure(String flag, long taskId, int statusCode, Exception e) {
		if (weibo.isContextEffect()) {
			// 请求新浪微博服务器错误
			Debug.d("onError:" + statusCode + " e:" + e);
			ResultMsg msg = ResultMsg.getMsg(weibo.getContext(), -1005);
			weibo.callbackStatusOnUI(params.getAction(), msg, params.lPlatformActionListener, new Object[] {});
		}
	}
}
