/*
 * Handles the exit-confirmation dialog on the collage screen. Confirming records a click, resets
 * the shared puzzle builder, and finishes the activity; cancelling only clears busy.
 */
package unnamed;

import android.view.View;

import com.renvozo.boxxcam.activity.CollageConfirmActivity;

public class ExitDialogListener implements DialogActionListener {
	final CollageConfirmActivity activity;

	public ExitDialogListener(CollageConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm(View tag) {
		ReportUtil.recordClick(888030301);
		if (CollageConfirmActivity.debug) {
			Logger.debug("n5117", "点击x按钮取消,销毁");
		}
		PuzzleBuilder.getInstance().reset();
		activity.finish();
	}

	@Override
	public void onCancel(View tag) {
		activity.busy = false;
	}
}
