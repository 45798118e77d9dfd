/*
 * Builds the collage bitmap on a background thread and hands it to the confirm activity.
 * onPreExecute shows a blocking loader and sizes the image view first. doInBackground then fetches
 * the bitmap from the puzzle builder. Finally, onPostExecute stores and displays it, and posts
 * ApplyLayoutRunnable 50 ms later to lay out the watermark.
 */
package unnamed;

import android.graphics.Bitmap;
import android.os.AsyncTask;
import android.view.View;

import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.activity.CollageConfirmActivity;

public class CollageBitmapTask extends AsyncTask<Void, Void, Bitmap> {
	final CollageConfirmActivity activity;

	public CollageBitmapTask(CollageConfirmActivity activity) {
		super();
		this.activity = activity;
	}

	@Override
	protected Bitmap doInBackground(Void[] params) {
		return decodeBitmap(params);
	}

	@Override
	protected void onPostExecute(Bitmap bitmap) {
		showBitmap(bitmap);
	}

	protected void showBitmap(Bitmap bitmap) {
		activity.photoBitmap = bitmap;
		activity.hideLoading();
		activity.imageView.setImageBitmap(bitmap);
		activity.handler.postDelayed(new ApplyLayoutRunnable
				(this), 50L);
		activity.localMode = false;
	}

	/**
	 * If the puzzle builder throws, the stack trace is printed and null is returned, which
	 * showBitmap then receives.
	 */
	protected Bitmap decodeBitmap(Void... params) {
		Bitmap bitmap = null;
		try {
			bitmap = PuzzleBuilder.getInstance().getPuzzleBitmap();
			return bitmap;
		} catch (Exception e) {
			e.printStackTrace();
		}
		return bitmap;
	}

	@Override
	protected void onPreExecute() {
		activity.showLoadingBlocking(true);
		// The height is 4/3 of the screen width, dividing first in integers: a 1080 px width gives
		// 1080/3*4 = 1440.
		activity.imageView.getLayoutParams().height =
				(ScreenUtils.getScreenWidth() / 3 * 4);
		activity.imageView.requestLayout();
		// On long screens the spacing view takes the remaining height, e.g. 2340 - 1440 = 900 px.
		if (ScreenUtils.isLongScreen()) {
			View spacingView = activity.findViewById(R.id.spacing);
			spacingView.getLayoutParams().height =
					(ScreenUtils.getScreenHeight() - ScreenUtils.getScreenWidth() / 3 * 4);
			spacingView.requestLayout();
		}
	}
}
