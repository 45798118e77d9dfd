/*
 * Long-click listener that starts a Weixin login from MainActivity with auto-login on and no
 * user-info request.
 */
package unnamed;

import android.view.View;

import com.renvozo.boxxcam.activity.MainActivity;
import com.renvozo.libmtsns.Weixin.PlatformWeixin;
import com.renvozo.libmtsns.framwork.ShareManager;

//微信登录
public class WeixinLoginLongClickListener implements View.OnLongClickListener{
    final MainActivity activity;

    public WeixinLoginLongClickListener(MainActivity activity) {
        this.activity = activity;
    }

    @Override
    public boolean onLongClick(View v) {
        PlatformWeixin platform = (PlatformWeixin) ShareManager.getPlatform(activity, PlatformWeixin.class);
        LoginAuthParams requestParams = new LoginAuthParams();
        requestParams.autoLogin = true;
        requestParams.requestUserInfo = false;
        // The status listener is attached before doAction, so callbacks from this action reach the
        // logging listener.
        platform.setPlatformActionListener(new WeixinLoginActionListener(this));
        platform.doAction(requestParams);
        // Returning false leaves the long press unconsumed, so the view can still treat it as a
        // click.
        return false;
    }
}
