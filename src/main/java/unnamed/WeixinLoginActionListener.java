/*
 * Status listener for the Weixin login started by WeixinLoginLongClickListener. For each callback
 * it writes the platform class, action, result code and result text to the debug log under the
 * LoginActivity tag, and takes no other action.
 */
package unnamed;

import android.util.Log;

import com.renvozo.libmtsns.framwork.i.Platform;
import com.renvozo.libmtsns.framwork.i.PlatformActionListener;
import com.renvozo.libmtsns.framwork.model.ResultMsg;

class  WeixinLoginActionListener extends PlatformActionListener{
    final WeixinLoginLongClickListener listener;
    WeixinLoginActionListener(WeixinLoginLongClickListener listener){
        super();
        this.listener=listener;
    }

    @Override
    public void onStatus(Platform platform, int action, ResultMsg resultMsg, Object... objects) {
        Log.d("LoginActivity",
                "platform:" + platform.getClass().getSimpleName()
                    + " action:" + action
                    + " resultCode:" + resultMsg.getResultCode() + " resultMsg:"
                    + resultMsg.getResultStr()
             );
    }
}
