package unnamed;

import android.text.TextUtils;

import com.facebook.Request.GraphUserCallback;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.renvozo.libmtsns.Facebook.PlatformFacebook;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.SNSLog;

class FacebookLoginMeCallback implements GraphUserCallback
{
    final FacebookLoginStatusCallback loginCallback;
    final Session               session;

    FacebookLoginMeCallback(FacebookLoginStatusCallback loginCallback, Session session)
    {
        this.loginCallback = loginCallback;
        this.session = session;
    }

    @Override
    public void onCompleted(final GraphUser user, Response response)
    {
        if (!PlatformFacebook.isContextActive6(this.loginCallback.platform)) return;

        PlatformFacebook.relayStatus21(this.loginCallback.platform, 65537, ResultMsg.getMsg(PlatformFacebook.getContextActivity29(this.loginCallback.platform), -1010), new Object[0]);
        if ((user != null) && (!TextUtils.isEmpty(user.getName())))
        {
            SnsSessionStore.saveUserName(PlatformFacebook.getContextActivity30(this.loginCallback.platform), user.getName());
            String nativeUserInfo = user.getInnerJSONObject().toString();
            if ((SnsSessionStore.parseUserInfo(nativeUserInfo) != null) && (SnsSessionStore.saveUserInfo(PlatformFacebook.getContextActivity31(this.loginCallback.platform), nativeUserInfo)))
            {
                PlatformFacebook.relayStatus22(this.loginCallback.platform, 65537, new ResultMsg(0, 
                                                                                    PlatformFacebook.getContextActivity32(this.loginCallback.platform).getString(StringResIds.login_success)), new Object[0]);
                if (this.loginCallback.listener != null)
                    this.loginCallback.listener.onComplete();
            }
            else
            {
                PlatformFacebook.relayStatus23(this.loginCallback.platform, 65537, new ResultMsg(-1006, 
                                                                              	    PlatformFacebook.getContextActivity33(this.loginCallback.platform).getString(StringResIds.login_fail)), new Object[0]);
            }
        }
        else
        {
            SNSLog.d("executeMeRequestAsync getGraphUser error state == " + this.session.getState() + " close? " + this.session.isClosed() + " open?" + this.session.isOpened());

            this.session.closeAndClearTokenInformation();
            if (this.session.getState() == SessionState.CLOSED)
                PlatformFacebook.relayStatus24(this.loginCallback.platform, 65537, ResultMsg.getMsg(PlatformFacebook.getContextActivity34(this.loginCallback.platform), -1002), new Object[0]);
            else
            {
                PlatformFacebook.relayStatus25(this.loginCallback.platform, 65537, new ResultMsg(-1006, 
                                                                     PlatformFacebook.getContextActivity35(this.loginCallback.platform).getString(StringResIds.login_fail)), new Object[0]);
            }
        }
    }
}
