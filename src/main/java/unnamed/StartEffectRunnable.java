/*
 * Tells the activity's crop controller to update its crop size. The controller must already exist,
 * because there is no null check.
 */
package unnamed;

import com.renvozo.boxxcam.album.activity.EditorActivity;

public class StartEffectRunnable implements Runnable{
	
	final EditorActivity activity;
	
	public StartEffectRunnable(EditorActivity activity){
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.cropController.updateCropSize();
	}
}
