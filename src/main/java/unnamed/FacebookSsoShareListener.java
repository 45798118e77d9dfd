/*
 * Reacts to platform status callbacks for a Facebook SSO share. Under action 6002, result code
 * -1002 logs out and re-authorizes. Under action 65537, result code 0 starts the share with the
 * parameters captured at construction. Every other action and code falls through without effect.
 */
package unnamed;

import com.renvozo.libmtsns.Facebook.PlatformFacebook;
import com.renvozo.libmtsns.Facebook.PlatformFacebookSSOShare;
import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.i.PlatformActionListener;
import com.renvozo.libmtsns.framwork.model.ResultMsg;

class FacebookSsoShareListener extends PlatformActionListener {
  final ShareDialog owner;
  final PlatformFacebookSSOShare ssoShare;
  final FacebookMultiImageShareParams shareParams;
  final PlatformFacebook facebook;

  FacebookSsoShareListener(ShareDialog owner, PlatformFacebookSSOShare ssoShare,
      FacebookMultiImageShareParams shareParams, PlatformFacebook facebook) {
    this.owner = owner;
    this.ssoShare = ssoShare;
    this.shareParams = shareParams;
    this.facebook = facebook;
  }

  @Override
  public void onStatus(Platform platform, int action, ResultMsg resultMsg, Object... objects) {
    switch (action) {
      case 6002:
        switch (resultMsg.getResultCode()) {
          case -1002:
            // Logout runs before authorize, so authorization is requested again from a logged-out
            // state.
            facebook.logout();
            facebook.authorize();
            break;
          case 0:
            if (objects.length > 0) {
              // objects[0] is cast without a type check, so the platform must pass a
              // FacebookUserInfo first or this branch throws a ClassCastException.
              FacebookUserInfo facebookUserInfo = (FacebookUserInfo) objects[0];
              new StringBuffer().append(facebookUserInfo.id + "\n").append(facebookUserInfo.name + "\n")
                  .append(facebookUserInfo.email + "\n").append(facebookUserInfo.gender + "\n")
                  .append(facebookUserInfo.birthday + "\n").append(facebookUserInfo.link);
            }
            break;
        }
        break;
      case 65537:
        if (resultMsg.getResultCode() == 0) {
          // The share starts only after this callback reports a zero result, and the stored
          // parameters are passed as they are.
          ssoShare.doAction(shareParams);
        } else if (resultMsg.getResultCode() == -1008) {

        }
        break;
    }
  }
}
