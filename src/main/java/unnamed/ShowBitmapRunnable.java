/*
 * Displays a new bitmap and resets the view's display. It then recycles the previous source bitmap
 * and stores the new one as the source.
 */
package unnamed;

import android.graphics.Bitmap;

import com.renvozo.boxxcam.album.activity.EditorActivity;

public class ShowBitmapRunnable implements Runnable{
	
	final EditorActivity activity;
	final Bitmap bitmap;

	public ShowBitmapRunnable(EditorActivity activity, Bitmap bitmap){
		this.activity = activity;
		this.bitmap = bitmap;
	}
	@Override
	public void run() {
		activity.imageView.setImageBitmap(bitmap);
		activity.imageView.resetDisplay();
		// The view already shows the new bitmap here, so it no longer holds the one being
		// recycled.
		if(activity.sourceBitmap != null){
			activity.sourceBitmap.recycle();
		}
		activity.sourceBitmap = bitmap;
	}
}
