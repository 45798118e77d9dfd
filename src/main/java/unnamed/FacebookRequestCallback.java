/*
 * Completes a Facebook image upload request and reports it under the image action code 6001. The
 * result goes to the lPlatformActionListener carried in the share params. No error gives a success
 * message, and error code 190 with subcode 458 maps to message -1002. Any other error passes its
 * own code and message through unchanged.
 */
package unnamed;

import com.facebook.FacebookRequestError;
import com.facebook.Request;
import com.facebook.Request.Callback;
import com.facebook.Response;
import com.renvozo.libmtsns.Facebook.PlatformFacebook;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.Debug;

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
        Debug.d("Facebook send finish!");
        // The platform's pending request is cleared ahead of the context check, so the reference
        // is dropped even when no result is reported.
        this.platform.request = (Request)null;
        if (!this.platform.isContextEffect()) return;
        FacebookRequestError requestError = response.getError();
        if (requestError == null)
            this.platform.callbackStatusOnUI(this.params.getAction(), new ResultMsg(0, 
                               this.platform.getContext().getString(StringResIds.share_success)), this.params.lPlatformActionListener, new Object[0]);
        else
        {
            // Both codes must match; for example, code 190 with any other subcode falls through to
            // the generic branch and is reported as code 190 with Facebook's message.
            if ((requestError.getErrorCode() == 190) && (requestError.getSubErrorCode() == 458))
            {
                this.platform.callbackStatusOnUI(this.params.getAction(), ResultMsg.getMsg(this.platform.getContext(), -1002), this.params.lPlatformActionListener, new Object[0]);
                return;
            }
            Debug.d("Facebook send finish! requestError:" + requestError.getErrorCode() + " message:" + requestError.getErrorMessage());

            this.platform.callbackStatusOnUI(this.params.getAction(), new ResultMsg(requestError.getErrorCode(), requestError.getErrorMessage()), this.params.lPlatformActionListener, new Object[0]);
        }
    }
}
