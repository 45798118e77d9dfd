package unnamed;

import android.os.Bundle;

import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.FacebookDialog.Callback;
import com.facebook.widget.FacebookDialog.PendingCall;
import com.renvozo.libmtsns.Facebook.PlatformFacebookSSOShare;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.SNSLog;

public class FacebookSsoDialogCallback implements Callback
{
    final PlatformFacebookSSOShare share;

    public FacebookSsoDialogCallback(PlatformFacebookSSOShare share)
    {
        this.share = share;
    }

    @Override
    public void onError(PendingCall pendingCall, Exception error, Bundle data)
    {
        SNSLog.d(String.format("Facebook dialogCallback Error: %s", new Object[] { error.toString() }));
        if (!PlatformFacebookSSOShare.isContextActive3(this.share)) return;
        if ((error instanceof FacebookOperationCanceledException)) {
            PlatformFacebookSSOShare.cancelOnUI(this.share, PlatformFacebookSSOShare.getAction2(this.share));
        } else {
            PlatformFacebookSSOShare.relayStatus3(this.share, PlatformFacebookSSOShare.getAction2(this.share), new ResultMsg(-1011, error.toString()), new Object[0]);
        }
    }

    @Override
    public void onComplete(PendingCall pendingCall, Bundle data)
    {
        SNSLog.d("Facebook dialogCallback onComplete Success! action --- " + PlatformFacebookSSOShare.getAction2(this.share));
        if (!PlatformFacebookSSOShare.isContextActive4(this.share)) return;
        String gesture = FacebookDialog.getNativeDialogCompletionGesture(data);
        if ((gesture == null) || ("cancel".equals(gesture)))
            PlatformFacebookSSOShare.relayStatus4(this.share, PlatformFacebookSSOShare.getAction2(this.share), 
                                                  ResultMsg.getMsg(PlatformFacebookSSOShare.getContextActivity3(this.share), -1008), new Object[0]);
        else if (PlatformFacebookSSOShare.getAction2(this.share) == 6011)
            PlatformFacebookSSOShare.relayStatus5(this.share, PlatformFacebookSSOShare.getAction2(this.share), 
                                                  ResultMsg.getMsg(PlatformFacebookSSOShare.getContextActivity4(this.share), 0), new Object[0]);
        else if (PlatformFacebookSSOShare.getAction2(this.share) == 6010)
        {
            PlatformFacebookSSOShare.relayStatus6(this.share, PlatformFacebookSSOShare.getAction2(this.share), 
                                                  ResultMsg.getMsg(PlatformFacebookSSOShare.getContextActivity5(this.share), -1012), 
                                                  new Object[0]);
        }
    }
}
