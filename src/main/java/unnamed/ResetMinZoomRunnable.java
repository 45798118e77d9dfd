/*
 * Sets the image view's minimum zoom back to 1.0, but only while the activity reports mode 0.
 */
package unnamed;

import com.renvozo.boxxcam.album.activity.EditorActivity;

public class ResetMinZoomRunnable implements Runnable{
	
	final EditorActivity activity;

	public ResetMinZoomRunnable(EditorActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (activity.getMode() == 0) {
			activity.imageView.setMinZoom(1.0F);
		}
	}
}
