/*
 * Receives the results of a Sina Weibo OAuth login through WeiboAuthListener and reports them back
 * through the PlatformSinaWeibo it was built with. Each callback checks weibo.isContextEffect()
 * first and does nothing when it is false. On completion it builds an access token from the
 * returned Bundle. If the session is valid, it stores the token through WeiboPrefs, posts a
 * success status with action code 0x10001 and then notifies the optional authorize listener. An
 * invalid token only shows a toast, with no status callback.
 */
package unnamed;

import android.os.Bundle;
import android.text.TextUtils;
import android.widget.Toast;

import com.renvozo.libmtsns.SinaWeibo.PlatformSinaWeibo;
import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.Debug;
import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WeiboAuthListener;
import com.sina.weibo.sdk.exception.WeiboException;

public class SinaAuthListener
    implements WeiboAuthListener
{

    final PlatformSinaWeibo weibo;
    /**
     * May be null; only the valid-session path of onComplete calls it, and only after the success
     * status has been posted.
     */
    final Platform.OnAuthorizeListener listener;

    public SinaAuthListener(PlatformSinaWeibo sinaweibo, Platform.OnAuthorizeListener onauthorizelistener)
    {
        weibo = sinaweibo;
        listener = onauthorizelistener;
    }

    @Override
    public void onCancel()
    {
        Debug.d("onCancel");
        if (weibo.isContextEffect())
            weibo.callbackCancelOnUI(0x10001);
    }

    @Override
    public void onComplete(Bundle bundle)
    {
        Debug.d("onComplete");
        if (weibo.isContextEffect())
        {
            String token = bundle.getString("access_token");
            String expires_in = bundle.getString("expires_in");
            String uid = bundle.getString("uid");
            String userName = bundle.getString("userName");
            String refresh_token = bundle.getString("refresh_token");
            Oauth2AccessToken oauth2accesstoken = new Oauth2AccessToken(token, expires_in);
            // The refresh token is set before the validity check, so the token saved by
            // WeiboPrefs.saveToken carries it too.
            oauth2accesstoken.setRefreshToken(refresh_token);
            if (oauth2accesstoken.isSessionValid())
            {
                WeiboPrefs.saveToken(weibo.getContext(), oauth2accesstoken, uid);
                if (userName != null)
                    WeiboPrefs.saveUserName(weibo.getContext(), userName);
                weibo.callbackStatusOnUI(0x10001, new ResultMsg(0, weibo.getContext().getString(StringResources.login_success)), new Object[0]);
                if (listener != null)
                    listener.onComplete();
            } else
            {
                String code = bundle.getString("code");
                String toast_info = weibo.getContext().getString(StringResources.weibosdk_demo_toast_auth_failed);
                // The code is appended to the toast only when the Bundle holds a non-empty "code"
                // entry; otherwise the plain failure text is shown.
                if (!TextUtils.isEmpty(code))
                    toast_info = (new StringBuilder()).append(toast_info).append("\nObtained the code: ").append(code).toString();
                Toast.makeText(weibo.getContext(), toast_info, Toast.LENGTH_LONG).show();
            }
        }
    }

    @Override
    public void onWeiboException(WeiboException weiboexception)
    {
        Debug.d("onWeiboException");
        if (weibo.isContextEffect())
            weibo.callbackStatusOnUI(0x10001, new ResultMsg(-1006, weiboexception.getMessage()), new Object[0]);
    }
}
