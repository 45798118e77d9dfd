/*
 * Prepares cropping once the crop view's animation ends. It creates the crop controller the first
 * time, or resets the existing one, then updates the cut rectangle and shows the crop view.
 */
package unnamed;

import android.view.View;
import android.view.animation.Animation;

import com.renvozo.boxxcam.album.activity.EditorActivity;

public class CropViewAnimationListener implements Animation.AnimationListener {
	
	final EditorActivity activity;
	
	public CropViewAnimationListener(EditorActivity activity){
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (activity.cropController == null) {
			activity.cropController = new CropController(activity, activity.cutView, 
					activity.cutPanel, activity.confirmButton);
			// The image view is attached as the preview only when the controller is first created,
			// so later runs keep that same preview.
			activity.cropController.preview = activity.imageView;
		} else {
			activity.cropController.resetCrop();
		}
		activity.updateCropRectForCut();
		activity.cutView.setVisibility(View.VISIBLE);
	}

	@Override
	public void onAnimationRepeat(Animation animation) {	
		
	}
}
