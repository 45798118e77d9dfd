/*
 * Completes the publish-permission flow when the me-request for the current user returns. It reads
 * platform and listener from the FacebookPublishPermissionCallback that started the request and
 * reports under action code 65537. After an initial -1010, a named user has their name and raw
 * JSON stored and the listener is notified of success. A missing user or empty name closes the
 * session with its token cleared.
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
        if (!this.parent.platform.isContextEffect()) return;

        // Sent before any outcome is decided, so a result message always follows it once the
        // context check has passed.
        this.parent.platform.callbackStatusOnUI(65537, ResultMsg.getMsg(this.parent.platform.getContext(), -1010), new Object[0]);

        // Logs the user object itself, which may be null here; the null case is handled by the
        // branch below.
        Debug.d("executeMeRequestAsync ---- onCompleted:" + user);
        if ((user != null) && (!TextUtils.isEmpty(user.getName())))
        {
            SnsSessionStore.saveUserName(this.parent.platform.getContext(), user.getName());
            String nativeUserInfo = user.getInnerJSONObject().toString();
            // A JSON string that parseUserInfo rejects is never saved, and a failed save also
            // counts as failure, giving -1006 with the login-fail text.
            if ((SnsSessionStore.parseUserInfo(nativeUserInfo) != null) && (SnsSessionStore.saveUserInfo(this.parent.platform.getContext(), nativeUserInfo)))
            {
                this.parent.platform.callbackStatusOnUI(65537, new ResultMsg(0, 
                                                                              this.parent.platform.getContext().getString(StringResIds.login_success)), new Object[0]);
                // A null listener still gets the success status; only the completion notification
                // is skipped.
                if (this.parent.listener != null)
                    this.parent.listener.onComplete();
            }
            else
            {
                this.parent.platform.callbackStatusOnUI(65537, new ResultMsg(-1006, 
                                                                              this.parent.platform.getContext().getString(StringResIds.login_fail)), new Object[0]);
            }
        }
        else
        {
            Debug.d("executeMeRequestAsync state == " + this.session.getState() + " close? " + this.session.isClosed() + " open?" + this.session.isOpened());

            // Closing first means the state check below reads the session after it has been
            // cleared; CLOSED maps to -1002, and any other state maps to -1006.
            this.session.closeAndClearTokenInformation();
            if (this.session.getState() == SessionState.CLOSED)
                this.parent.platform.callbackStatusOnUI(65537, ResultMsg.getMsg(this.parent.platform.getContext(), -1002), new Object[0]);
            else
            {
                this.parent.platform.callbackStatusOnUI(65537, new ResultMsg(-1006, 
                                                                     this.parent.platform.getContext().getString(StringResIds.login_fail)), new Object[0]);
            }
        }
    }
}
