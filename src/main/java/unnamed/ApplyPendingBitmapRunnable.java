package unnamed;

import com.renvozo.boxxcam.album.activity.EditorActivity;

public class ApplyPendingBitmapRunnable implements Runnable{
	
	final EditorActivity activity;
	
	public ApplyPendingBitmapRunnable(EditorActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if(EditorActivity.getPendingBitmap(activity) != null){
			if(EditorActivity.getBitmap(activity) != null){
				EditorActivity.getBitmap(activity).recycle();
			}
			EditorActivity.setBitmap(activity, EditorActivity.getPendingBitmap(activity));
			EditorActivity.setPendingBitmap(activity, null);
		}
	}
}
