/*
 * Turns Facebook SSO share status callbacks into calls on the owning dialog's share target, and
 * logs each callback when debug is on. Only callbacks from a PlatformFacebookSSOShare with action
 * 6010 are acted on. Result -1011 forwards the result text. Result 0 reports status 4 and may send
 * share points.
 */
package unnamed;

import com.renvozo.libmtsns.Facebook.PlatformFacebookSSOShare;
import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.i.PlatformActionListener;
import com.renvozo.libmtsns.framwork.model.ResultMsg;

import java.util.Locale;

class FacebookSsoStatusListener extends PlatformActionListener {
  final ShareDialog owner;

  FacebookSsoStatusListener(ShareDialog owner) {
    this.owner = owner;
  }

  @Override
  public void onStatus(Platform platform, int action, ResultMsg resultMsg, Object... object) {
    if (ShareDialog.DEBUG)
      Logger.debug("SHARE", platform.getClass().getSimpleName());
    if (ShareDialog.DEBUG)
      Logger.debug("SHARE", "action= " + action);
    if (ShareDialog.DEBUG)
      Logger.debug("SHARE", "resultMsg= " + resultMsg.getResultStr() + "," + resultMsg.getResultCode());
    // Compares simple class names rather than types, so a subclass of the SSO share platform with
    // a different name is ignored.
    if (platform.getClass().getSimpleName().equals(PlatformFacebookSSOShare.class.getSimpleName())) {
      switch (action) {
        case 6010:
          switch (resultMsg.getResultCode()) {
            case -1011:
              owner.shareTarget.onShareStatusMessage(4, resultMsg.getResultStr());
              break;
            case 0:
              owner.shareTarget.onShareStatus(4);
              // True unless both language and country match Locale.CHINA; for example, zh_TW has a
              // different country, so it counts as outside and points are sent.
              boolean isOutsideChina = !Locale.getDefault().getLanguage().equals(Locale.CHINA.getLanguage()) ||
                  !Locale.getDefault().getCountry().equals(Locale.CHINA.getCountry());
              if (isOutsideChina) {
                SharePointManager.sendSharePoint(1, true);
              }
              break;
          }
          break;
      }
    }
  }
}
