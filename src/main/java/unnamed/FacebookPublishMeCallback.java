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

class FacebookPublishMeCallback implements GraphUserCallback
{
    final FacebookPublishPermissionCallback parent;
    final Session                     session;

    FacebookPublishMeCallback(FacebookPublishPermissionCallback parent, Session session)
    {
        this.parent = parent;
        this.session = session;
    }

    @Override
    public void onCompleted(final GraphUser user, Response response)
    {
        if (!PlatformFacebook.isContextActive5(this.parent.platform)) return;

        PlatformFacebook.relayStatus11(this.parent.platform, 65537, ResultMsg.getMsg(PlatformFacebook.getContextActivity15(this.parent.platform), -1010), new Object[0]);

        SNSLog.d("executeMeRequestAsync ---- onCompleted:" + user);
        if ((user != null) && (!TextUtils.isEmpty(user.getName())))
        {
            SnsSessionStore.saveUserName(PlatformFacebook.getContextActivity16(this.parent.platform), user.getName());
            String nativeUserInfo = user.getInnerJSONObject().toString();
            if ((SnsSessionStore.parseUserInfo(nativeUserInfo) != null) && (SnsSessionStore.saveUserInfo(PlatformFacebook.getContextActivity17(this.parent.platform), nativeUserInfo)))
            {
                PlatformFacebook.relayStatus12(this.parent.platform, 65537, new ResultMsg(0, 
                                                                              PlatformFacebook.getContextActivity18(this.parent.platform).getString(StringResIds.login_success)), new Object[0]);
                if (this.parent.listener != null)
                    this.parent.listener.onComplete();
            }
            else
            {
                PlatformFacebook.relayStatus13(this.parent.platform, 65537, new ResultMsg(-1006, 
                                                                              PlatformFacebook.getContextActivity19(this.parent.platform).getString(StringResIds.login_fail)), new Object[0]);
            }
        }
        else
        {
            SNSLog.d("executeMeRequestAsync state == " + this.session.getState() + " close? " + this.session.isClosed() + " open?" + this.session.isOpened());

            this.session.closeAndClearTokenInformation();
            if (this.session.getState() == SessionState.CLOSED)
                PlatformFacebook.relayStatus14(this.parent.platform, 65537, ResultMsg.getMsg(PlatformFacebook.getContextActivity20(this.parent.platform), -1002), new Object[0]);
            else
            {
                PlatformFacebook.relayStatus15(this.parent.platform, 65537, new ResultMsg(-1006, 
                                                                     PlatformFacebook.getContextActivity21(this.parent.platform).getString(StringResIds.login_fail)), new Object[0]);
            }
        }
    }
}
