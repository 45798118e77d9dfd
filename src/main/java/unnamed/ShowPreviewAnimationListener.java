/*
 * When the preview animation ends, it prepares the editor's rotate/crop view. If there is none, or
 * the existing one is detached, it creates a new RotateCropImageView with a fresh
 * RotationController bound to it, the rotate panel and the image view. It then loads sourceBitmap
 * into the view, sets the editor background colour and attaches the view to editContainer. A
 * nonzero currentRotation is applied again; otherwise the view is marked as at its initial
 * rotation.
 */
package unnamed;

import android.view.animation.Animation;

import com.renvozo.boxxcam.album.activity.EditorActivity;

public class ShowPreviewAnimationListener implements Animation.AnimationListener{
	
	final EditorActivity activity;
	
	public ShowPreviewAnimationListener(EditorActivity activity){
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		if (activity.cropImageView == null || activity.cropImageView.getParent() == null) {
			activity.cropImageView = new RotateCropImageView(activity);
			activity.rotationController = new RotationController(activity, activity.cropImageView, 
					activity.rotatePanel, activity.imageView);
		}
		activity.cropImageView.setBmpBack(activity.sourceBitmap);
		activity.cropImageView.setBackgroundColor(activity.getResources().getColor(R.color.editor_bg));
		// Adding a view that already has a parent throws IllegalStateException, so a reused view
		// is not added again.
		if (activity.cropImageView.getParent() == null) {
			activity.editContainer.addView(activity.cropImageView);
		}
		if (activity.rotationController.currentRotation != 0) {
			activity.rotationController.applyCurrentRotation();
		} else {
			activity.cropImageView.setInitRotate(true);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
