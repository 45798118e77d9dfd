/*
 * Receives the progress of a collage save and sends every UI change through runOnUiThread. onStart
 * shows the loader, and onError clears busy and hides it. onFinish records the watermark id,
 * deletes the previous photo file, logs stats, stores the button location and new path, and posts
 * SaveSuccessRunnable.
 */
package unnamed;

import com.renvozo.boxxcam.activity.CollageConfirmActivity;

import java.io.File;

public class CollageSaveCallback implements PuzzleCallback {
	final CollageConfirmActivity activity;

	public CollageSaveCallback(CollageConfirmActivity activity) {
		this.activity = activity;
	}

	public void onStart() {
		activity.runOnUiThread(new ShowProgressRunnable(this));
	}

	public void onError(int errCode, String errMsg) {
		activity.busy = false;
		activity.runOnUiThread(new HideProgressRunnable(this));
	}

	public void onFinish(final String path) {
		// The watermark id is captured only while watermarks are enabled; otherwise selectedId
		// keeps its earlier value.
		if (activity.watermarkController.isEnabled()) {
			activity.selectedId = activity.watermarkController.getSelectedMark().getId
					();
		}

		// The old photo file is removed before photoPath is overwritten with the new path.
		if (activity.photoPath != null) {
			File photFile = new File(activity.photoPath);
			if (photFile.exists()) {
				photFile.delete();
			}
		}
		ReportUtil.logAnalyticsEventWithParams("puzzlepicnum", PuzzleBuilder.getInstance()
				.getStatMap());
		activity.touchPoints = activity.watermarkButton.getLocation();
		activity.photoPath = path;
		activity.runOnUiThread(new SaveSuccessRunnable(this, path));
	}
}
