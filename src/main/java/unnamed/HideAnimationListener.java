/*
 * Animation listener that hides all of the editor activity's panels once the animation ends. Start
 * and repeat events are ignored.
 */
package unnamed;

import android.view.animation.Animation;

import com.renvozo.boxxcam.album.activity.EditorActivity;

public class HideAnimationListener implements Animation.AnimationListener {
	
	final EditorActivity activity;
	
	public HideAnimationListener(EditorActivity activity){
		this.activity = activity;
	}

	@Override
	public void onAnimationStart(Animation animation) {

	}

	@Override
	public void onAnimationEnd(Animation animation) {
		activity.hideAllPanels();
	}

	@Override
	public void onAnimationRepeat(Animation animation) {
		
	}
}
