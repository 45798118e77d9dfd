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
		EditorActivity.getImageView(activity).setImageBitmap(bitmap);
		EditorActivity.getImageView(activity).resetDisplay();
		if(EditorActivity.getBitmap(activity) != null){
			EditorActivity.getBitmap(activity).recycle();
		}
		EditorActivity.setBitmap(activity, bitmap);
	}
}
