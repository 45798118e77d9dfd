/*
 * Follows a Facebook session while publish permissions are requested and turns each state change
 * into a result. When an error occurs, tracking stops. A cancel whose message mentions publish
 * permissions shows a toast and restarts authorization; any other cancel reports -1008. An opened
 * session reports -1009, saves the access token and starts an asynchronous me-request handled by
 * FacebookPublishMeCallback, which reads this object's platform and listener fields. A failed
 * login either ends with a failure or retries, depending on finishOnFailure.
 */
package unnamed;

import com.facebook.FacebookOperationCanceledException;
import com.facebook.Request;
import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;
import com.facebook.internal.SessionTracker;
import com.renvozo.libmtsns.Facebook.PlatformFacebook;
import com.renvozo.libmtsns.framwork.i.Platform.OnAuthorizeListener;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.Debug;
import com.renvozo.libmtsns.framwork.widget.SnsToast;

import java.util.List;

public class FacebookPublishPermissionCallback implements StatusCallback
{
    final PlatformFacebook        platform;
    final SessionTracker             tracker;
    final OnAuthorizeListener     listener;
    final List                permissions;
    /**
     * When true, a CLOSED_LOGIN_FAILED state clears the token and reports failure; when false, it
     * calls authorizeOnUi again with the same listener and permissions.
     */
    final boolean               finishOnFailure;

    public FacebookPublishPermissionCallback(PlatformFacebook platform, SessionTracker tracker, OnAuthorizeListener listener, List permissions, boolean finishOnFailure)
    {
        this.platform = platform;
        this.tracker = tracker;
        this.listener = listener;
        this.permissions = permissions;
        this.finishOnFailure = finishOnFailure;
    }

    @Override
    public void call(final Session session, SessionState state, Exception exception)
    {
        if (!this.platform.isContextEffect()) return;
        // A null session is ignored without stopping the tracker, so later state changes are still
        // delivered.
        if (session == null) return;

        Debug.e("facebook : open?:" + session.isOpened() + " close?:" + session.isClosed() + " state:" + state + " session.getState():" + session.getState());

        // Only cancel exceptions return inside this block; any other exception stops tracking and
        // then falls through to the session-state checks below.
        if (exception != null)
        {
            this.tracker.stopTracking();
            Debug.d("state == " + state + " exception? " + (exception != null ? exception.getMessage() + " class:(" + exception.getClass() + ")" : " null "));
            if ((exception instanceof FacebookOperationCanceledException))
            {
                String msg = exception.getMessage();
                // The substring test alone decides between re-authorizing and reporting a cancel;
                // a null message is treated as a plain cancel.
                if ((msg != null) && (msg.contains("publish permissions")))
                {
                    // SnsToast is initialised with the platform context before each show.
                    SnsToast.init(this.platform.getContext());
                    SnsToast.show(StringResIds.sns_authorize_need);
                    this.platform.authorizeOnUi(this.listener, this.permissions);
                }
                else {
                    this.platform.callbackStatusOnUI(65537, new ResultMsg(-1008, 
                                                                           this.platform.getContext().getString(StringResIds.login_cancel)), new Object[0]);
                }
                return;
            }
        }
        // A session that is neither opened nor closed with CLOSED_LOGIN_FAILED produces no
        // message, and tracking continues for the next change.
        if (session.isOpened())
        {
            this.tracker.stopTracking();
            this.platform.callbackStatusOnUI(65537, ResultMsg.getMsg(this.platform.getContext(), -1009), new Object[0]);

            // The token is stored before the me-request runs, so it stays saved even if that
            // request later reports a failure.
            SnsSessionStore.saveAccessToken(this.platform.getContext(), session.getAccessToken());
            Debug.d("ACTION_LOGIN --- RESULT_SHOW_PROGRESS_DIALOG");

            Request.executeMeRequestAsync(session, new FacebookPublishMeCallback(this, session));
        }
        else if ((session.isClosed()) && (SessionState.CLOSED_LOGIN_FAILED == state))
        {
            this.tracker.stopTracking();
            if (this.finishOnFailure)
            {
                session.closeAndClearTokenInformation();
                this.platform.callbackStatusOnUI(65537, new ResultMsg(-1006, 
                                                                       this.platform.getContext().getString(StringResIds.login_fail)), new Object[0]);
            }
            else {
                // Retries authorization instead of finishing, so with finishOnFailure false a
                // repeated login failure starts another attempt each time.
                this.platform.authorizeOnUi(this.listener, this.permissions);
            }
        }
    }
}
