/*
 * Finishes a Facebook login once a me-request returns the current user, reporting every status
 * under action code 65537. Platform and listener are read from the FacebookLoginStatusCallback
 * passed in. It first sends message -1010. If the user has a non-empty name, it stores the name
 * and the user's raw JSON, then reports success and notifies the listener. A user without a name
 * closes the session, clears its token and reports either -1002 or a login failure.
 */
package unnamed;

import android.text.TextUtils;

import com.facebook.Request.GraphUserCallback;
import com.facebook.Response;
import com.facebook.Session;
import com.facebook.SessionState;
import com.facebook.model.GraphUser;
import com.renvozo.libmtsns.Facebook.PlatformFacebook;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.Debug;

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
        if (!this.loginCallback.platform.isContextEffect()) return;

        // -1010 goes out before the outcome is known, so each call that passes the context check
        // sends this message followed by exactly one result message.
        this.loginCallback.platform.callbackStatusOnUI(65537, ResultMsg.getMsg(this.loginCallback.platform.getContext(), -1010), new Object[0]);
        if ((user != null) && (!TextUtils.isEmpty(user.getName())))
        {
            SnsSessionStore.saveUserName(this.loginCallback.platform.getContext(), user.getName());
            String nativeUserInfo = user.getInnerJSONObject().toString();
            // Both steps must succeed: parseUserInfo must return non-null and saveUserInfo must
            // return true. Otherwise failure -1006 is reported, and the user name saved just above
            // stays stored.
            if ((SnsSessionStore.parseUserInfo(nativeUserInfo) != null) && (SnsSessionStore.saveUserInfo(this.loginCallback.platform.getContext(), nativeUserInfo)))
            {
                this.loginCallback.platform.callbackStatusOnUI(65537, new ResultMsg(0, 
                                                                                    this.loginCallback.platform.getContext().getString(StringResIds.login_success)), new Object[0]);
                // The listener is optional; when it is null only this notification is skipped, and
                // the success status above is still sent.
                if (this.loginCallback.listener != null)
                    this.loginCallback.listener.onComplete();
            }
            else
            {
                this.loginCallback.platform.callbackStatusOnUI(65537, new ResultMsg(-1006, 
                                                                              	    this.loginCallback.platform.getContext().getString(StringResIds.login_fail)), new Object[0]);
            }
        }
        else
        {
            Debug.d("executeMeRequestAsync getGraphUser error state == " + this.session.getState() + " close? " + this.session.isClosed() + " open?" + this.session.isOpened());

            // The token is cleared before the state is read, so the check sees the state after
            // closing: CLOSED gives -1002, and any other state gives the generic login failure.
            this.session.closeAndClearTokenInformation();
            if (this.session.getState() == SessionState.CLOSED)
                this.loginCallback.platform.callbackStatusOnUI(65537, ResultMsg.getMsg(this.loginCallback.platform.getContext(), -1002), new Object[0]);
            else
            {
                this.loginCallback.platform.callbackStatusOnUI(65537, new ResultMsg(-1006, 
                                                                     this.loginCallback.platform.getContext().getString(StringResIds.login_fail)), new Object[0]);
            }
        }
    }
}
