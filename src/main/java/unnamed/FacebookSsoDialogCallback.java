/*
 * Turns the native share dialog result into a status for the action code stored on the
 * PlatformFacebookSSOShare object. Errors are logged before the context check. A cancel exception
 * is reported through callbackCancelOnUI, and any other error through -1011 with the exception
 * text. On completion, a missing or "cancel" gesture reports -1008; otherwise action 6011 reports
 * 0 and action 6010 reports -1012.
 */
package unnamed;

import android.os.Bundle;

import com.facebook.FacebookOperationCanceledException;
import com.facebook.widget.FacebookDialog;
import com.facebook.widget.FacebookDialog.Callback;
import com.facebook.widget.FacebookDialog.PendingCall;
import com.renvozo.libmtsns.Facebook.PlatformFacebookSSOShare;
import com.renvozo.libmtsns.framwork.model.ResultMsg;
import com.renvozo.libmtsns.framwork.util.Debug;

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
        // The log runs before the context check, so errors are logged even when no callback
        // follows.
        Debug.d(String.format("Facebook dialogCallback Error: %s", new Object[] { error.toString() }));
        if (!this.share.isContextEffect()) return;
        if ((error instanceof FacebookOperationCanceledException)) {
            // Cancels use the dedicated cancel callback here, while a cancel gesture in onComplete
            // is reported as status -1008 instead.
            this.share.callbackCancelOnUI(this.share.action);
        } else {
            this.share.callbackStatusOnUI(this.share.action, new ResultMsg(-1011, error.toString()), new Object[0]);
        }
    }

    @Override
    public void onComplete(PendingCall pendingCall, Bundle data)
    {
        Debug.d("Facebook dialogCallback onComplete Success! action --- " + this.share.action);
        if (!this.share.isContextEffect()) return;
        String gesture = FacebookDialog.getNativeDialogCompletionGesture(data);
        // A null gesture counts the same as "cancel"; any other non-null gesture goes on to the
        // action-code checks.
        if ((gesture == null) || ("cancel".equals(gesture)))
            this.share.callbackStatusOnUI(this.share.action, ResultMsg.getMsg(this.share.getContext(), -1008), new Object[0]);
        else if (this.share.action == 6011)
            this.share.callbackStatusOnUI(this.share.action, ResultMsg.getMsg(this.share.getContext(), 0), new Object[0]);
        else if (this.share.action == 6010)
        {
            // Action 6010 reports -1012 even after a non-cancel gesture, and any action other than
            // 6010 or 6011 sends nothing.
            this.share.callbackStatusOnUI(this.share.action, ResultMsg.getMsg(this.share.getContext(), -1012), new Object[0]);
        }
    }
}
