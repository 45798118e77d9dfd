/*
 * Defers a Facebook button login. The platform, listener and permission list are captured at
 * construction and passed unchanged to loginWithButton each time run is called, with true as the
 * last argument.
 */
package unnamed;

import com.renvozo.libmtsns.Facebook.PlatformFacebook;
import com.renvozo.libmtsns.framwork.i.Platform;

import java.util.List;

/**
 * Facebook授权
 */
public class FacebookAuthorizeRunnable implements Runnable {

    final PlatformFacebook platform;
    final Platform.OnAuthorizeListener listener;
    /**
     * Raw, untyped list that is handed on as is.
     */
    final List permissions;

    public FacebookAuthorizeRunnable(PlatformFacebook platform, Platform.OnAuthorizeListener listener, List permissions) {
        this.platform = platform;
        this.listener = listener;
        this.permissions = permissions;
    }

    @Override
    public void run() {
        platform.loginWithButton(this.listener, this.permissions, true);
    }
}
