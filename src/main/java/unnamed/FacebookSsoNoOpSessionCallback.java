/*
 * Session status callback that ignores every change; it keeps the SSO share object it is given but
 * never reads it.
 */
package unnamed;

import com.facebook.Session;
import com.facebook.Session.StatusCallback;
import com.facebook.SessionState;
import com.renvozo.libmtsns.Facebook.PlatformFacebookSSOShare;

public class FacebookSsoNoOpSessionCallback implements StatusCallback
{
    final PlatformFacebookSSOShare share;

    public FacebookSsoNoOpSessionCallback(PlatformFacebookSSOShare share)
    {
        this.share = share;
    }

    @Override
    public void call(Session session, SessionState state, Exception exception)
    {
    }
}
