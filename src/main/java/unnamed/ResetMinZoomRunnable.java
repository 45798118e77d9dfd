package unnamed;

import com.renvozo.boxxcam.album.activity.EditorActivity;

public class ResetMinZoomRunnable implements Runnable{
	
	final EditorActivity activity;

	public ResetMinZoomRunnable(EditorActivity activity){
		this.activity = activity;
	}
	
	@Override
	public void run() {
		if (EditorActivity.getMode(activity) == 0) {
			EditorActivity.getImageView(activity).setMinZoom(1.0F);
		}
	}
}
