package unnamed;

import android.os.Bundle;

import com.facebook.FacebookBroadcastReceiver;
import com.renvozo.libmtsns.Facebook.PlatformFacebookSSOShare;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.SNSLog;

public class FacebookPhotoUploadReceiver extends FacebookBroadcastReceiver
{
    final PlatformFacebookSSOShare share;

    public FacebookPhotoUploadReceiver(PlatformFacebookSSOShare share)
    {
        this.share = share;
    }

    @Override
    protected void onSuccessfulAppCall(String appCallId, String action, Bundle extras)
    {
        SNSLog.d("Facebook: " + String.format("Photo uploaded by call " + appCallId + " succeeded.", new Object[0]));
        if (!PlatformFacebookSSOShare.isContextActive(this.share)) return;
        PlatformFacebookSSOShare.relayStatus(this.share, PlatformFacebookSSOShare.getAction2(this.share), ResultMsg.getMsg(PlatformFacebookSSOShare.getContextActivity(this.share), 0), new Object[0]);
    }

    @Override
    protected void onFailedAppCall(String appCallId, String action, Bundle extras)
    {
        String errorType = extras.getString("com.facebook.platform.status.ERROR_TYPE");
        SNSLog.d("Facebook: " + String.format("Photo uploaded by call " + appCallId + " failed.", new Object[0]) + " errorType:" + errorType);
        if (!PlatformFacebookSSOShare.isContextActive2(this.share)) return;
        PlatformFacebookSSOShare.relayStatus2(this.share, PlatformFacebookSSOShare.getAction2(this.share), new ResultMsg(-1011, PlatformFacebookSSOShare.getContextActivity2(this.share).getString(StringResIds.share_fail)), new Object[0]);
    }
}
