package unnamed;

import com.renvozo.boxxcam.activity.CollageConfirmActivity;

import java.io.File;

public class CollageSaveCallback implements CollageCallback {
	final CollageConfirmActivity activity;

	public CollageSaveCallback(CollageConfirmActivity activity) {
		this.activity = activity;
	}

	public void onStart() {
		activity.runOnUiThread(new ShowProgressRunnable(this));
	}

	public void onError(int errCode, String errMsg) {
		CollageConfirmActivity.setBusy(activity, false);
		activity.runOnUiThread(new HideProgressRunnable(this));
	}

	public void onFinish(final String path) {
		if (CollageConfirmActivity.getWatermarkController(activity).hasSelectedWatermark()) {
			CollageConfirmActivity.setSelectedId(activity,
					CollageConfirmActivity.getWatermarkController(activity).getSelectedWatermark().getId
					());
		}

		if (CollageConfirmActivity.getPhotoPath(activity) != null) {
			File photFile = new File(CollageConfirmActivity.getPhotoPath(activity));
			if (photFile.exists()) {
				photFile.delete();
			}
		}
		ReportUtil.logAnalyticsEventWithParams("puzzlepicnum", PuzzleBuilder.getInstance()
				.getStatMap());
		CollageConfirmActivity.setWatermarkLocation(activity,
				CollageConfirmActivity.getWatermarkButton(activity).getLocation());
		CollageConfirmActivity.setPhotoPath(activity, path);
		activity.runOnUiThread(new SaveSuccessRunnable(this, path));
	}
}
