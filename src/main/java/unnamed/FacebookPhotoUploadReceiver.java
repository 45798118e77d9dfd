/*
 * Receives the results of Facebook app calls for a PlatformFacebookSSOShare and reports them
 * through that share's callbackStatusOnUI under the share's own action code. A success reports
 * result 0. A failure logs the error type from the extras and reports -1011 with the share-failed
 * string.
 */
package unnamed;

import android.os.Bundle;

import com.facebook.FacebookBroadcastReceiver;
import com.renvozo.libmtsns.Facebook.PlatformFacebookSSOShare;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.Debug;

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
        Debug.d("Facebook: " + String.format("Photo uploaded by call " + appCallId + " succeeded.", new Object[0]));
        // When isContextEffect returns false, only the log line above is written and no status is
        // delivered.
        if (!this.share.isContextEffect()) return;
        this.share.callbackStatusOnUI(this.share.action, ResultMsg.getMsg(this.share.getContext(), 0), new Object[0]);
    }

    @Override
    protected void onFailedAppCall(String appCallId, String action, Bundle extras)
    {
        // extras is read without a null check, so the broadcast must supply it.
        String errorType = extras.getString("com.facebook.platform.status.ERROR_TYPE");
        Debug.d("Facebook: " + String.format("Photo uploaded by call " + appCallId + " failed.", new Object[0]) + " errorType:" + errorType);
        if (!this.share.isContextEffect()) return;
        // The error type is only logged. Every failure reports the same -1011 result.
        this.share.callbackStatusOnUI(this.share.action, new ResultMsg(-1011, this.share.getContext().getString(StringResIds.share_fail)), new Object[0]);
    }
}
