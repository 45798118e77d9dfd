package unnamed;

import android.text.TextUtils;

import com.renvozo.libmtsns.SinaWeibo.PlatformSinaWeibo;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.SNSLog;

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
	public boolean onTaskResult(String flag, long taskId, String response) {
		SNSLog.d(" taskCallback: " + response);
		boolean flgSuccess = false;
		if (PlatformSinaWeibo.C(weibo)) {

			ResultMsg msg = null;
			// 网络请求结果不为空
			if (!TextUtils.isEmpty(response)) {
				try {
					// response为JSON格式的返回值
					final JSONObject json = new JSONObject(response);
					if (json.has("id")) {
						flgSuccess = true;
						msg = ResultMsg.getMsg(PlatformSinaWeibo.D(weibo), 0);
						PlatformSinaWeibo.m(weibo, params.getAction(), msg, params.lPlatformActionListener,
								new Object[] { flgSuccess });
						return flgSuccess;
					} else if (json.has("error_code")) {
						if (json.has("error")) {
							int errorCode = json.optInt("error_code");
							msg = weibo.getErrorInfoByCode(errorCode);
							PlatformSinaWeibo.n(weibo, params.getAction(), msg, params.lPlatformActionListener,
									new Object[] { flgSuccess });
							return false;
						}
					}
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
			// 微博请求成功，但是处理数据失败
			msg = ResultMsg.getMsg(PlatformSinaWeibo.E(weibo), -1006);
			PlatformSinaWeibo.o(weibo, params.getAction(), msg, params.lPlatformActionListener, new Object[] { false });
		}
		return false;
	}

	@Override
	public void onTaskError(String flag, long taskId, int statusCode, Exception e) {
		if (PlatformSinaWeibo.F(weibo)) {
			// 请求新浪微博服务器错误
			SNSLog.d("onError:" + statusCode + " e:" + e);
			ResultMsg msg = ResultMsg.getMsg(PlatformSinaWeibo.G(weibo), -1005);
			PlatformSinaWeibo.p(weibo, params.getAction(), msg, params.lPlatformActionListener, new Object[] {});
		}
	}
}
