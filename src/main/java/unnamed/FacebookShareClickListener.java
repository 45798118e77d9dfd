/*
 * Handles the Facebook entry in the share dialog. If the required app package is missing, it shows
 * a toast and leaves the dialog open. Otherwise it dismisses the dialog, logs an analytics event
 * and gets the login and SSO-share platform objects from ShareManager. It then starts a new
 * authorization session, whose result goes to a FacebookActionListener holding the share platform
 * and Open Graph parameters.
 */
package unnamed;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;

import com.renvozo.boxxcam.app.BoxxCam;
import com.renvozo.libmtsns.Facebook.PlatformFacebook;
import com.renvozo.libmtsns.Facebook.PlatformFacebookSSOShare;
import com.renvozo.libmtsns.framwork.ShareManager;
import com.renvozo.libmtsns.framwork.i.PlatformActionListener;

import java.util.HashMap;
import java.util.Map;

final class FacebookShareClickListener implements View.OnClickListener {
    final Dialog shareDialog;
    final Activity activity;
    final PlatformActionListener listener;

    FacebookShareClickListener(Dialog shareDialog, Activity activity, PlatformActionListener listener) {
        this.shareDialog = shareDialog;
        this.activity = activity;
        this.listener = listener;
    }

    @Override
    public void onClick(View v) {
        // Returns early on a missing app, before dismissing, so the user can still pick another
        // share option.
        if(!AppInstallChecker.isAppInstalled("com.facebook.katana")){
            // Initialised with the application instance rather than the activity before the
            // single-toast helper is used.
            SingleToastUtil.init(BoxxCam.getInstance());
            SingleToastUtil.show(BoxxCam.getInstance().getString(R.string.notify_for_installing_facebook));
            return;
        }
        shareDialog.dismiss();
        Map<String, String> eventMap = new HashMap<String, String>();
        eventMap.put("万能相机解锁", "Facebook");
        ReportUtil.logAnalyticsEventWithParams("filcamunlock_yes", eventMap);
        final PlatformFacebook facebook = (PlatformFacebook) ShareManager.getPlatform(activity,
                PlatformFacebook.class);
        final PlatformFacebookSSOShare share = (PlatformFacebookSSOShare) ShareManager.getPlatform(activity,
                PlatformFacebookSSOShare.class);
        FacebookOpenGraphShareParams params = new FacebookOpenGraphShareParams();
        params.actionType = activity.getString(R.string.share_action);
        params.objectUrl = activity.getString(R.string.share_url);
        // The caller's listener is attached to the share platform, not to the login platform.
        share.setPlatformActionListener(listener);
        // The authorization result goes to a FacebookActionListener built from this click
        // listener, the share platform, the parameters and the login platform.
        facebook.setPlatformActionListener(new FacebookActionListener(this, share, params, facebook));
        facebook.authorizeNewSession();
    }
}
