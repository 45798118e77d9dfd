/*
 * Logs every share status callback. For Weibo SSO share callbacks with action 2010, it reports the
 * result with code 0 to the share target reached through the owning click listener. Result -1011
 * forwards the result text and result 0 reports a status; other codes and actions are only logged.
 */
package unnamed;

import android.util.Log;

import com.renvozo.libmtsns.SinaWeibo.PlatformWeiboSSOShare;
import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.i.PlatformActionListener;
import com.renvozo.libmtsns.framwork.model.ResultMsg;

class WeiboShareStatusListener extends PlatformActionListener {
  final ShareButtonClickListener owner;

  WeiboShareStatusListener(ShareButtonClickListener owner) {
    this.owner = owner;
  }

  @Override
  public void onStatus(Platform platform, int action, ResultMsg resultMsg, Object... object) {
    Log.d("LoginActivity", "platform:" + platform.getClass().getSimpleName() + " action:" + action
        + " resultCode:" + resultMsg.getResultCode() + " resultMsg:" + resultMsg.getResultStr());
    // Matches by simple class name, as the Facebook listener does, so callbacks from other
    // platforms stop after the log line.
    if (platform.getClass().getSimpleName().equals(PlatformWeiboSSOShare.class.getSimpleName())) {
      switch (action) {
        case 2010:
          switch (resultMsg.getResultCode()) {
            case -1011:
              owner.owner.shareTarget.onShareStatusMessage(0, resultMsg.getResultStr());
              break;
            case 0:
              owner.owner.shareTarget.onShareStatus(0);
              break;
          }
          break;
      }
    }
  }
}
