package unnamed;

import android.graphics.Bitmap;

import com.renvozo.boxxcam.activity.CollageConfirmActivity;

class ApplyLayoutRunnable implements Runnable {
	final CollageBitmapTask task;

	ApplyLayoutRunnable(CollageBitmapTask task) {
		this.task = task;
	}

	@Override
	public void run() {
		int[] size = CollageConfirmActivity.getWatermarkController(task.activity).getWatermarkSize();
		if (size == null) {
			Bitmap watermark = CollageConfirmActivity.getWatermarkController(task
					.activity).getWatermarkBitmap();
			if (watermark != null) {
				CollageConfirmActivity.layoutWatermark(task.activity,
						CollageConfirmActivity.getImageView(task.activity).getImageRectF(),
						watermark.getWidth(), watermark.getHeight());
			}
		} else {
			CollageConfirmActivity.layoutWatermark(task.activity, CollageConfirmActivity
					.getImageView(task.activity)
					.getImageRectF(), size[0], size[1]);
		}
		if (task.activity.getIntent().getBooleanExtra("COLLAGE_IS_RETAKE", false)) {
			CollageConfirmActivity.getWatermarkButton(task.activity).setRectFWithIndices(CollageConfirmActivity.getImageView
					(task.activity).getImageRectF(), PuzzleBuilder.getInstance().getIndices());
		} else {
			CollageConfirmActivity.getWatermarkButton(task.activity).setRectF(CollageConfirmActivity
					.getImageView(task.activity)
					.getImageRectF());
		}

		task.activity.onLayoutApplied();
	}
}
