/*
 * Receives the Weibo SDK's OAuth result and turns it into framework callbacks under action 65537.
 * onComplete builds an Oauth2AccessToken from the bundle's access_token and expires_in, then
 * attaches the refresh token. A valid session is saved with the uid through WeiboPrefs, and the
 * user name is stored when present. A login-success status is then sent and the optional listener
 * notified. An invalid session only shows a toast, with the returned code appended when one
 * exists. A cancel maps to callbackCancelOnUI, and an SDK exception maps to a -1006 status
 * carrying the exception message.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvozo.libmtsns.SinaWeibo.PlatformWeiboSSOShare;
import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.Debug;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

/**
 * 微博认证授权回调类。
 */
public class WeiboAuthCallback implements WeiboAuthListener {

	final PlatformWeiboSSOShare share;
	final Platform.OnAuthorizeListener listener;

	public WeiboAuthCallback(PlatformWeiboSSOShare share, Platform.OnAuthorizeListener listener) {
		this.share = share;
		this.listener = listener;
	}

	@Override
	public void onComplete(Bundle values) {
		Debug.d("onComplete");
		if (this.share.isContextEffect()) {
			// 从 Bundle 中解析 Token
			String token = values.getString("access_token");
			String expires_in = values.getString("expires_in");
			String uid = values.getString("uid");
			String userName = values.getString("userName");
			String refresh_token = values.getString("refresh_token");
			Oauth2AccessToken accessToken = new Oauth2AccessToken(token, expires_in);
			accessToken.setRefreshToken(refresh_token);
			if (accessToken.isSessionValid()) {
				// 保存 Token
				WeiboPrefs.saveToken(this.share.getContext(), accessToken, uid);
				// The bundle may lack userName, so it is stored only when present.
				if (userName != null) {
					WeiboPrefs.saveUserName(this.share.getContext(), userName);
				}
				this.share.callbackStatusOnUI(65537, new ResultMsg(0, this.share.getContext()
						.getString(StringResources.login_success)), new Object[0]);
				// The listener is optional and is called only after the success status has been
				// passed to callbackStatusOnUI.
				if (listener != null) {
					listener.onComplete();
				}
			} else {
				// 授权失败时提示，附带返回的 code
				String code = values.getString("code");
				String reason = this.share.getContext().getString(
					StringResources.weibosdk_demo_toast_auth_failed);
				if (!TextUtils.isEmpty(code)) {
					reason = reason + "\nObtained the code: " + code;
				}
				Toast.makeText(this.share.getContext(), reason, Toast.LENGTH_LONG).show();
			}
		}
	}

	@Override
	public void onCancel() {
		Debug.d("onCancel");
		if (this.share.isContextEffect()) {
			this.share.callbackCancelOnUI(65537);
		}
	}

	@Override
	public void onWeiboException(WeiboException e) {
		Debug.d("onWeiboException");
		if (this.share.isContextEffect()) {
			this.share.callbackStatusOnUI(65537, new ResultMsg(-1006, e.getMessage()), new Object[0]);
		}
	}
}
