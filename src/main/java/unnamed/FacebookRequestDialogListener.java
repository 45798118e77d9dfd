/*
 * Reports the outcome of a Facebook app request dialog under the request action code 6003. A
 * cancel exception maps to -1008 with the request-canceled text, and any other error maps to -1005
 * with the network-error text. Without an error, a non-null "request" value in the bundle reports
 * 0 with the request-sent text. A bundle with no "request" value is treated as a cancel.
 */
package unnamed;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog.OnCompleteListener;
import com.renvozo.libmtsns.Facebook.PlatformFacebook;
import com.renvozo.libmtsns.framwork.model.ResultMsg;

public class FacebookRequestDialogListener implements OnCompleteListener
{
    final PlatformFacebook    platform;
    final FacebookAppRequestParams shareParams;

    public FacebookRequestDialogListener(PlatformFacebook platform, FacebookAppRequestParams shareParams)
    {
        this.platform = platform;
        this.shareParams = shareParams;
    }

    @Override
    public void onComplete(Bundle values, FacebookException error)
    {
        // When the context check fails, the dialog result is dropped and no callback of any kind
        // is made.
        if (!this.platform.isContextEffect()) return;
        if (error != null)
        {
            if ((error instanceof FacebookOperationCanceledException))
                this.platform.callbackStatusOnUI(shareParams.getAction(), new ResultMsg(-1008, 
                                   this.platform.getContext().getString(StringResIds.com_facebook_request_canceled)), new Object[0]);
            else
            {
                // Every non-cancel exception is reported as a network error, whatever its actual
                // type or message.
                this.platform.callbackStatusOnUI(shareParams.getAction(), new ResultMsg(-1005, 
                                   this.platform.getContext().getString(StringResIds.com_facebook_network_error)), new Object[0]);
            }

        }
        else if (values.getString("request") != null)
            this.platform.callbackStatusOnUI(shareParams.getAction(), new ResultMsg(0, 
                               this.platform.getContext().getString(StringResIds.com_facebook_request_sended)), new Object[0]);
        else
            this.platform.callbackStatusOnUI(shareParams.getAction(), new ResultMsg(-1008, 
                               this.platform.getContext().getString(StringResIds.com_facebook_request_canceled)), new Object[0]);
    }
}
