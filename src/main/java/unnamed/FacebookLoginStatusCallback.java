package unnamed;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;
import com.renvozo.libmtsns.Facebook.PlatformFacebook;
import com.renvozo.libmtsns.framwork.i.Platform.OnAuthorizeListener;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.SNSLog;

import java.util.List;

public class FacebookLoginStatusCallback implements StatusCallback
{
    final PlatformFacebook        platform;
    final List                    permissions;
    final OnAuthorizeListener listener;

    public FacebookLoginStatusCallback(PlatformFacebook facebook, List permissions, OnAuthorizeListener listener)
    {
        this.platform = facebook;
        this.permissions = permissions;
        this.listener = listener;
    }

    @Override
    public void call(final Session session, SessionState state, Exception exception)
    {
        SNSLog.e("facebook : open?:" + session.isOpened() + " close?:" + session.isClosed() + " state:" + state + "     session.getState():" + session.getState() + " getApplicationId " + session.getApplicationId() + "  getAccessToken " + session.getAccessToken());
        if ((exception != null) && (exception.getMessage() != null))
        {
            SNSLog.e("exception message:" + exception.getMessage());
            if ("Log in attempt aborted.".equals(exception.getMessage()))
            {
                return;
            }
            else if (    ("User canceled log in."   .equals(exception.getMessage())) ||
                         ("The user denied the app" .equals(exception.getMessage())))
            {
                PlatformFacebook.relayStatus17(this.platform, 65537, new ResultMsg(-1008, 
                                                                       PlatformFacebook.getContextActivity23(this.platform).getString(StringResIds.login_cancel)), new Object[0]);
                return;
            }
            else if (PlatformFacebook.getContextActivity24(this.platform).getString(StringResIds.share_error_connect_server_timeout).equals(exception.getMessage()))
            {
                PlatformFacebook.relayStatus18(this.platform, 65537, new ResultMsg(-1007, PlatformFacebook.getContextActivity25(this.platform).getString(StringResIds.share_error_connect_server_timeout)), new Object[0]);
            }
        }

        if (session.isOpened())
        {
            if ((this.permissions != null) && (this.permissions.contains("publish_actions"))) {
                if (!PlatformFacebook.hasPublishPermission(this.platform, session))
                {
                    session.closeAndClearTokenInformation();
                    SNSLog.e("need login with choose the right choice");
                    PlatformFacebook.relayStatus19(this.platform, 65537, new ResultMsg(-1002, 
                                                                           PlatformFacebook.getContextActivity26(this.platform).getString(StringResIds.login_fail)), new Object[0]);
                    return;
                }
            }

            PlatformFacebook.relayStatus20(this.platform, 65537, ResultMsg.getMsg(PlatformFacebook.getContextActivity27(this.platform), -1009), new Object[0]);

            SnsSessionStore.saveAccessToken(PlatformFacebook.getContextActivity28(this.platform), session.getAccessToken());
            Request.executeMeRequestAsync(session, new FacebookLoginMeCallback(this, session));
        }
        else if (session.isClosed())
        {
            SNSLog.d("state == " + state + " exception??" +  (exception != null ? exception.getMessage() : ""));
            switch (state)
            {
            case CLOSED_LOGIN_FAILED:
                session.closeAndClearTokenInformation();
                PlatformFacebook.relayStatus26(this.platform, 65537, new ResultMsg(-1006, 
                                                                       PlatformFacebook.getContextActivity36(this.platform).getString(StringResIds.login_fail)), new Object[0]);
                break;
            default:
                break;
            }
        }
    }
}
