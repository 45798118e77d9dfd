/*
 * Broadcast receiver that turns a Weibo share result intent into a framework callback. It acts
 * only when the share context is in effect and the intent's "package" extra equals this app's
 * package name. A missing or different package is ignored. The errCode extra then selects the
 * callback: 0 success, 1 cancel, 2 failure with -1011 and the share_fail text, and anything else
 * -1006.
 */
package unnamed;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.renvozo.libmtsns.SinaWeibo.PlatformWeiboSSOShare;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.Debug;
import com.renvozo.libmtsns.framwork.util.SnsUtil;

public class WeiboResultReceiver extends BroadcastReceiver {
	final PlatformWeiboSSOShare share;

	public WeiboResultReceiver(PlatformWeiboSSOShare share) {
		this.share = share;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		if (this.share.isContextEffect()) {
			String fromPackage = intent.getStringExtra("package");
			String curPack = SnsUtil.getApkPackageName(context);
			Debug.d("Weibo receiver:" + fromPackage + " curPack:" + curPack);
			if (!TextUtils.isEmpty(fromPackage)) {
				if ((fromPackage.equals(curPack))) {
					// A missing errCode defaults to -1 and so lands in the default -1006 branch.
					int errCode = intent.getIntExtra("errCode", -1);
					String errMsg = intent.getStringExtra("errMsg");
					Debug.i("Weibo Receiver running errCode:" + errCode + " errMsg:" + errMsg);
					// The result is reported under the action the share object currently holds in
					// mCurrentAction, since the intent carries none.
					int action = this.share.mCurrentAction;
					switch (errCode) {
						case 0 :
							this.share.callbackStatusOnUI(action, ResultMsg.getMsg(context, 0), new Object[0]);
							break;
						case 1 :
							this.share.callbackCancelOnUI(action);
							break;
						case 2 :
							this.share.callbackStatusOnUI(action, new ResultMsg(-1011, context.getString(StringResources.share_fail)), new Object[0]);
							break;
						default :
							this.share.callbackStatusOnUI(action, ResultMsg.getMsg(context, -1006), new Object[0]);
							break;
					}
				}
			}
		}
	}
}
