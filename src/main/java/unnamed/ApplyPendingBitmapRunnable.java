/*
 * Moves the activity's pending preview bitmap into the source bitmap slot and recycles the old
 * source. If no preview is pending, nothing changes.
 */
package unnamed;

import com.renvozo.boxxcam.album.activity.EditorActivity;

public class ApplyPendingBitmapRunnable implements Runnable{
	
	final EditorActivity activity;
	
	public ApplyPendingBitmapRunnable(EditorActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if(activity.previewBitmap != null){
			if(activity.sourceBitmap != null){
				activity.sourceBitmap.recycle();
			}
			activity.sourceBitmap = activity.previewBitmap;
			activity.previewBitmap = null;
		}
	}
}
