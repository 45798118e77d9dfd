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
        if (!PlatformFacebook.isContextActive2(this.platform)) return;
        if (error != null)
        {
            if ((error instanceof FacebookOperationCanceledException))
                PlatformFacebook.relayStatus5(this.platform, shareParams.getAction(), 
                                   new ResultMsg(-1008, 
                                   PlatformFacebook.getContextActivity5(this.platform).getString(StringResIds.com_facebook_request_canceled)), new Object[0]);
            else
            {
                PlatformFacebook.relayStatus6(this.platform, shareParams.getAction(), 
                                   new ResultMsg(-1005, 
                                   PlatformFacebook.getContextActivity6(this.platform).getString(StringResIds.com_facebook_network_error)), new Object[0]);
            }

        }
        else if (values.getString("request") != null)
            PlatformFacebook.relayStatus7(this.platform, shareParams.getAction(), 
                               new ResultMsg(0, 
                               PlatformFacebook.getContextActivity7(this.platform).getString(StringResIds.com_facebook_request_sended)), new Object[0]);
        else
            PlatformFacebook.relayStatus8(this.platform, shareParams.getAction(), 
                               new ResultMsg(-1008, 
                               PlatformFacebook.getContextActivity8(this.platform).getString(StringResIds.com_facebook_request_canceled)), new Object[0]);
    }
}
