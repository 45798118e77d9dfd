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
	public boolean onTaskResult(String flag, long taskId, String response) {
		boolean flgSuccess = false;
		// 用户信息获取完成之后的回调操作
		if (PlatformSinaWeibo.S(weibo)) {

			ResultMsg msg = null;
			if (!TextUtils.isEmpty(response)) {
				try {
					final JSONObject json = new JSONObject(response);
					if (json.has("screen_name")) {
						WeiboUser userInfo = WeiboPrefs.parseUserInfo(response);
						if ((userInfo != null) && (WeiboPrefs.saveUserInfo(PlatformSinaWeibo.T(weibo), response))) {
							flgSuccess = true;
							msg = ResultMsg.getMsg(PlatformSinaWeibo.U(weibo), 0);
							PlatformSinaWeibo.x(weibo, params.getAction(), msg, params.lPlatformActionListener,
									new Object[] { userInfo });
							return flgSuccess;
						}
					} else {
						// 获取用户信息发生错误
						int errorCode = json.optInt("error_code");
						msg = weibo.getErrorInfoByCode(errorCode);
						PlatformSinaWeibo.y(weibo, params.getAction(), msg, params.lPlatformActionListener, new Object[] {});
					}

				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// 微博请求成功，但是处理数据失败
			msg = ResultMsg.getMsg(PlatformSinaWeibo.V(weibo), -1006);
			PlatformSinaWeibo.z(weibo, params.getAction(), msg, params.lPlatformActionListener, new Object[] {});
		}
		return flgSuccess;
	}

	@Override
	public void onTaskError(String flag, long taskId, int statusCode, Exception e) {
		if (PlatformSinaWeibo.W(weibo)) {
			ResultMsg msg = ResultMsg.getMsg(PlatformSinaWeibo.X(weibo), -1005);
			PlatformSinaWeibo.A(weibo, params.getAction(), msg, params.lPlatformActionListener, new Object[] {});
		}
	}
}
