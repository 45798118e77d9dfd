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
		if (EditorActivity.getCropImageView(activity) == null || EditorActivity.getCropImageView(activity).getParent() == null) {
			EditorActivity.setCropImageView(activity, new CropImageView2(activity));
			EditorActivity.setRotationController(activity, new RotationController(activity, EditorActivity.getCropImageView(activity), 
					EditorActivity.getIndicatorView(activity), EditorActivity.getImageView(activity)));
		}
		EditorActivity.getCropImageView(activity).setBmpBack(EditorActivity.getBitmap(activity));
		EditorActivity.getCropImageView(activity).setBackgroundColor(activity.getResources().getColor(R.color.editor_bg));
		if (EditorActivity.getCropImageView(activity).getParent() == null) {
			EditorActivity.getContainer(activity).addView(EditorActivity.getCropImageView(activity));
		}
		if (EditorActivity.getRotationController(activity).currentRotation != 0) {
			EditorActivity.getRotationController(activity).applyCurrentRotation();
		} else {
			EditorActivity.getCropImageView(activity).setInitRotate(true);
		}
	}

	@Override
	public void onAnimationRepeat(Animation animation) {

	}
}
