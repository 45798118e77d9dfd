/*
 * Dialog button handler that cancels the picture-select screen: any button reports a cancelled
 * result to the caller and closes the activity.
 */
package unnamed;

import android.app.Activity;
import android.content.DialogInterface;

import com.renvozo.template.feedback.FeedbackPictureSelectActivity;

public class CancelDialogListener implements DialogInterface.OnClickListener {
    final FeedbackPictureSelectActivity activity;

    public CancelDialogListener(FeedbackPictureSelectActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // 取消
        activity.setResult(Activity.RESULT_CANCELED);
        activity.finish();
    }
}
