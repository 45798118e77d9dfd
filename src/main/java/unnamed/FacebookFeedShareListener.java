package unnamed;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog.OnCompleteListener;
import com.renvozo.libmtsns.Facebook.PlatformFacebook;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.SNSLog;

/**
 * Feed分享结果监听
 */
public class FacebookFeedShareListener implements OnCompleteListener {

    final PlatformFacebook platform;
    final FacebookFeedShareParams shareParams;

    public FacebookFeedShareListener(PlatformFacebook platformFacebook, FacebookFeedShareParams feedShareParams) {
        this.platform = platformFacebook;
        this.shareParams = feedShareParams;
    }

    @Override
    public void onComplete(Bundle values, FacebookException error) {
        if (!PlatformFacebook.isContextActive(FacebookFeedShareListener.this.platform)) return;
        if (error == null) {
            final String postId = values.getString("post_id");
            if (postId != null) {
                PlatformFacebook.relayStatus(FacebookFeedShareListener.this.platform, shareParams.getAction(), new ResultMsg(0,
                        PlatformFacebook.getContextActivity(FacebookFeedShareListener.this.platform).getString(StringResIds.share_success)), new Object[0]);
                SNSLog.d("Posted story, id: " + postId);
            } else {
                PlatformFacebook.relayStatus2(FacebookFeedShareListener.this.platform, shareParams.getAction(), ResultMsg.getMsg(PlatformFacebook.getContextActivity2(FacebookFeedShareListener.this.platform), -1008), new Object[0]);
                SNSLog.d("Publish cancelled");
            }
        } else if (error instanceof FacebookOperationCanceledException) {
            PlatformFacebook.relayStatus3(FacebookFeedShareListener.this.platform, shareParams.getAction(), ResultMsg.getMsg(
                    PlatformFacebook.getContextActivity3(FacebookFeedShareListener.this.platform), -1008), new Object[0]);
            SNSLog.d("Publish cancelled");
        } else {
            PlatformFacebook.relayStatus4(FacebookFeedShareListener.this.platform, shareParams.getAction(),
                    new ResultMsg(-1006,
                PlatformFacebook.getContextActivity4(FacebookFeedShareListener.this.platform).getString(StringResIds.share_error_connect)), new Object[0]);
        }
    }
}
