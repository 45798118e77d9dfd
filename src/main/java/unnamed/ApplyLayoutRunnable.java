/*
 * Posted by CollageBitmapTask once the collage bitmap is shown; it sizes the watermark button
 * against the image's displayed rect, places the button, and then reveals the watermark gallery.
 */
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
		// A non-null size is read as width at index 0 and height at index 1. Without it, the
		// selected watermark bitmap's own dimensions are used. With neither, the layout call is
		// skipped.
		int[] size = task.activity.watermarkController.getSelectedSize();
		if (size == null) {
			Bitmap watermark = task
					.activity.watermarkController.getSelectedBitmap();
			if (watermark != null) {
				task.activity.layoutWatermarkButton(task.activity.imageView.getImageRectF(), watermark.getWidth(), watermark.getHeight());
			}
		} else {
			task.activity.layoutWatermarkButton(task.activity.imageView
					.getImageRectF(), size[0], size[1]);
		}
		// On a retake the button is placed using the puzzle builder's indices; otherwise it only
		// takes the image rect.
		if (task.activity.getIntent().getBooleanExtra("COLLAGE_IS_RETAKE", false)) {
			task.activity.watermarkButton.placeWithLocation(task.activity.imageView
					.getImageRectF(), PuzzleBuilder.getInstance().getIndices());
		} else {
			task.activity.watermarkButton.setRectF(task.activity.imageView
					.getImageRectF());
		}

		task.activity.showWatermarkGallery();
	}
}
