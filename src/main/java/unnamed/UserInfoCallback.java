/*
 * Handles the HTTP reply to a user info request and passes the parsed user to the listener. A JSON
 * body holding screen_name is parsed and saved to preferences. Only when both steps succeed is
 * code 0 sent, with the user object. A body without screen_name maps its error_code through the
 * platform. Empty, unparseable or unsaved replies fall through to -1006, and transport failures
 * report -1005.
 */
package unnamed;

import android.text.TextUtils;

import com.renvozo.libmtsns.SinaWeibo.PlatformSinaWeibo;
import com.renvozo.libmtsns.framwork.model.ResultMsg;

import org.json.JSONException;
import org.json.JSONObject;

//获取用户信息接口
public class UserInfoCallback extends HttpResponseListener {
	final PlatformSinaWeibo weibo;
	final UserInfoParams params;

	public UserInfoCallback(PlatformSinaWeibo weibo, UserInfoParams params) {
		this.weibo = weibo;
		this.params = params;
	}

	@Override
	public boolean onResponse(String flag, long taskId, String response) {
		boolean flgSuccess = false;
		// 用户信息获取完成之后的回调操作
		if (weibo.isContextEffect()) {

			ResultMsg msg = null;
			if (!TextUtils.isEmpty(response)) {
				try {
					final JSONObject json = new JSONObject(response);
					// A present screen_name marks a user record, and its absence is taken as an
					// error reply.
					if (json.has("screen_name")) {
						WeiboUser userInfo = WeiboPrefs.parseUserInfo(response);
						// If parsing yields null or saving fails, control leaves this block and
						// ends at the -1006 report below.
						if ((userInfo != null) && (WeiboPrefs.saveUserInfo(weibo.getContext(), response))) {
							flgSuccess = true;
							msg = ResultMsg.getMsg(weibo.getContext(), 0);
							weibo.callbackStatusOnUI(params.getAction(), msg, params.lPlatformActionListener, new Object[] { userInfo });
							return flgSuccess;
						}
					} else {
						// 获取用户信息发生错误
						int errorCode = json.optInt("error_code");
						// A missing error_code makes optInt return 0, which is passed on as code
						// 0.
						msg = weibo.getErrorInfoByCode(errorCode);
						weibo.callbackStatusOnUI(params.getAction(), msg, params.lPlatformActionListener, new Object[] {});
						return flgSuccess;
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// 微博请求成功，但是处理数据失败
			msg = ResultMsg.getMsg(weibo.getContext(), -1006);
			weibo.callbackStatusOnUI(params.getAction(), msg, params.lPlatformActionListener, new Object[] {});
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
