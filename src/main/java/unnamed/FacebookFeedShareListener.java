/*
 * Handles the result of a Facebook feed web dialog and turns it into one status callback for the
 * feed action code 6004. Success needs both a null error and a post_id in the result bundle. A
 * missing post_id or a cancel exception maps to message -1008. Any other error maps to -1006 with
 * the connection-error text. Nothing is reported once the platform's isContextEffect check fails.
 */
package unnamed;

import android.os.Bundle;

import com.facebook.FacebookException;
import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.WebDialog.OnCompleteListener;
import com.renvozo.libmtsns.Facebook.PlatformFacebook;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.Debug;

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
        // Returning here sends no callback at all, so the caller gets no success, cancel or error
        // message for this dialog.
        if (!FacebookFeedShareListener.this.platform.isContextEffect()) return;
        if (error == null) {
            final String postId = values.getString("post_id");
            // A dialog that finishes without an error but has no post_id is reported as cancelled,
            // with the same -1008 as an explicit cancel exception.
            if (postId != null) {
                FacebookFeedShareListener.this.platform.callbackStatusOnUI(shareParams.getAction(), new ResultMsg(0,
                        FacebookFeedShareListener.this.platform.getContext().getString(StringResIds.share_success)), new Object[0]);
                Debug.d("Posted story, id: " + postId);
            } else {
                FacebookFeedShareListener.this.platform.callbackStatusOnUI(shareParams.getAction(), ResultMsg.getMsg(FacebookFeedShareListener.this.platform.getContext(), -1008), new Object[0]);
                Debug.d("Publish cancelled");
            }
        } else if (error instanceof FacebookOperationCanceledException) {
            FacebookFeedShareListener.this.platform.callbackStatusOnUI(shareParams.getAction(), ResultMsg.getMsg(
                    FacebookFeedShareListener.this.platform.getContext(), -1008), new Object[0]);
            Debug.d("Publish cancelled");
        } else {
            // Any exception that is not a cancel becomes -1006 with the fixed connection-error
            // string; the exception's own message is not passed on.
            FacebookFeedShareListener.this.platform.callbackStatusOnUI(shareParams.getAction(), new ResultMsg(-1006,
                FacebookFeedShareListener.this.platform.getContext().getString(StringResIds.share_error_connect)), new Object[0]);
        }
    }
}
