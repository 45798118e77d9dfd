/*
 * Handles each Facebook session state change during login and reports the outcome through the
 * platform's callbackStatusOnUI under code 65537. Exceptions with known messages are checked
 * first. An aborted attempt is ignored, a user cancel or denial reports -1008, and a timeout
 * reports -1007 but then goes on to the session checks. An opened session is closed if
 * publish_actions was asked for but not granted. Otherwise the access token is saved and a me
 * request runs with FacebookLoginMeCallback, which gets this callback and the session. A closed
 * session reports -1006 only for CLOSED_LOGIN_FAILED.
 */
package unnamed;

import com.facebook.Request;
import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;
import com.renvozo.libmtsns.Facebook.PlatformFacebook;
import com.renvozo.libmtsns.framwork.i.Platform.OnAuthorizeListener;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.Debug;

import java.util.List;

public class FacebookLoginStatusCallback implements StatusCallback
{
    final PlatformFacebook        platform;
    /**
     * Permissions asked for in this login. When null, the publish permission check is skipped.
     */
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
        Debug.e("facebook : open?:" + session.isOpened() + " close?:" + session.isClosed() + " state:" + state + "     session.getState():" + session.getState() + " getApplicationId " + session.getApplicationId());
        if ((exception != null) && (exception.getMessage() != null))
        {
            Debug.e("exception message:" + exception.getMessage());
            // An aborted attempt returns with no status reported and without the session checks
            // below.
            if ("Log in attempt aborted.".equals(exception.getMessage()))
            {
                return;
            }
            else if (    ("User canceled log in."   .equals(exception.getMessage())) ||
                         ("The user denied the app" .equals(exception.getMessage())))
            {
                this.platform.callbackStatusOnUI(65537, new ResultMsg(-1008, 
                                                                       this.platform.getContext().getString(StringResIds.login_cancel)), new Object[0]);
                return;
            }
            else if (this.platform.getContext().getString(StringResIds.share_error_connect_server_timeout).equals(exception.getMessage()))
            {
                this.platform.callbackStatusOnUI(65537, new ResultMsg(-1007, this.platform.getContext().getString(StringResIds.share_error_connect_server_timeout)), new Object[0]);
            }
        }

        if (session.isOpened())
        {
            // Only logins that asked for publish_actions are checked. Clearing the token when the
            // grant is missing means the next login starts from scratch rather than reusing this
            // session.
            if ((this.permissions != null) && (this.permissions.contains("publish_actions"))) {
                if (!this.platform.hasPublishPermission(session))
                {
                    session.closeAndClearTokenInformation();
                    Debug.e("need login with choose the right choice");
                    this.platform.callbackStatusOnUI(65537, new ResultMsg(-1002, 
                                                                           this.platform.getContext().getString(StringResIds.login_fail)), new Object[0]);
                    return;
                }
            }

            // Success is reported before the token is saved and before the async me request
            // starts.
            this.platform.callbackStatusOnUI(65537, ResultMsg.getMsg(this.platform.getContext(), -1009), new Object[0]);

            // The token is stored before the async request, so it is kept whatever that request
            // returns.
            SnsSessionStore.saveAccessToken(this.platform.getContext(), session.getAccessToken());
            Request.executeMeRequestAsync(session, new FacebookLoginMeCallback(this, session));
        }
        else if (session.isClosed())
        {
            Debug.d("state == " + state + " exception??" +  (exception != null ? exception.getMessage() : ""));
            // Every closed state other than CLOSED_LOGIN_FAILED reports nothing.
            switch (state)
            {
            case CLOSED_LOGIN_FAILED:
                session.closeAndClearTokenInformation();
                this.platform.callbackStatusOnUI(65537, new ResultMsg(-1006, 
                                                                       this.platform.getContext().getString(StringResIds.login_fail)), new Object[0]);
                break;
            default:
                break;
            }
        }
    }
}
