package unnamed;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Request.Callback;
import com.facebook.Response;
import com.renvozo.libmtsns.Facebook.PlatformFacebook;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.SNSLog;

public class FacebookRequestCallback implements Callback
{
    final PlatformFacebook        platform;
    final FacebookImageShareParams params;

    public FacebookRequestCallback(PlatformFacebook platform, FacebookImageShareParams params)
    {
        this.platform = platform;
        this.params = params;
    }

    @Override
    public void onCompleted(Response response)
    {
        SNSLog.d("Facebook send finish!");
        PlatformFacebook.setCurrentRequest(this.platform, (Request)null);
        if (!PlatformFacebook.isContextActive3(this.platform)) return;
        FacebookRequestError requestError = response.getError();
        if (requestError == null)
            PlatformFacebook.relayStatusWithListener(this.platform, this.params.getAction(), new ResultMsg(0, 
                               PlatformFacebook.getContextActivity9(this.platform).getString(StringResIds.share_success)), this.params.lPlatformActionListener, new Object[0]);
        else
        {
            if ((requestError.getErrorCode() == 190) && (requestError.getSubErrorCode() == 458))
            {
                PlatformFacebook.relayStatusWithListener2(this.platform, this.params.getAction(), ResultMsg.getMsg(PlatformFacebook.getContextActivity10(this.platform), -1002), this.params.lPlatformActionListener, new Object[0]);
                return;
            }
            SNSLog.d("Facebook send finish! requestError:" + requestError.getErrorCode() + " message:" + requestError.getErrorMessage());

            PlatformFacebook.relayStatusWithListener3(this.platform, this.params.getAction(), new ResultMsg(requestError.getErrorCode(), requestError.getErrorMessage()), this.params.lPlatformActionListener, new Object[0]);
        }
    }
}
