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
	public boolean onTaskResult(String flag, long taskId, String response) {
		boolean flgSuccess = false;
		if (PlatformSinaWeibo.x(this.weibo)) {

			ResultMsg msg = null;
			if (!TextUtils.isEmpty(response)) {
				try {
					// response为JSON格式的返回值
					final JSONObject json = new JSONObject(response);
					if (json.has("source")) {
						JSONObject source = json.getJSONObject("source");
						Boolean followedByTarget = source.optBoolean("followed_by");
						if (followedByTarget != null) {
							flgSuccess = followedByTarget;
							msg = ResultMsg.getMsg(PlatformSinaWeibo.y(weibo), 0);
							PlatformSinaWeibo.i(weibo, params.getAction(), msg, params.lPlatformActionListener,
									new Object[] { followedByTarget });
							return flgSuccess;
						}
					}
					if (json.has("error_code")) {// regards as error
						int errorCode = json.getInt("error_code");
						msg = weibo.getErrorInfoByCode(errorCode);
						PlatformSinaWeibo.j(weibo, params.getAction(), msg, params.lPlatformActionListener, new Object[] {});
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// 没有取到值
			msg = ResultMsg.getMsg(PlatformSinaWeibo.z(weibo), -1006);
			PlatformSinaWeibo.k(weibo, params.getAction(), msg, params.lPlatformActionListener, new Object[] { flgSuccess });
		}
		return flgSuccess;
	}

	@Override
	public void onTaskError(String flag, long taskId, int statusCode, Exception e) {
		if (PlatformSinaWeibo.A(weibo)) {
			ResultMsg msg = ResultMsg.getMsg(PlatformSinaWeibo.B(weibo), -1005);
			PlatformSinaWeibo.l(weibo, params.getAction(), msg, params.lPlatformActionListener, new Object[] {});
		}
	}
}
