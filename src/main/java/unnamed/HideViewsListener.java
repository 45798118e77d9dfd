/*
 * Finishes the fade-out started in GalleryFragment.toggleBars: when the animation ends, it sets
 * the fragment's info bar and the given title bar to GONE, so the next tap takes the fade-in
 * branch. Cancel and the other callbacks do nothing.
 */
package unnamed;

import android.view.View;
import android.animation.Animator;
import android.widget.RelativeLayout;

class HideViewsListener implements android.animation.Animator.AnimatorListener {

	final GalleryFragment fragment;
	final RelativeLayout layout;

	HideViewsListener(GalleryFragment galleryfragment, RelativeLayout relativeLayout) {
		fragment = galleryfragment;
		layout = relativeLayout;
	}

	public void onAnimationCancel(Animator animator) {
	}

	public void onAnimationEnd(Animator animator) {
		fragment.infoBar.setVisibility(View.GONE);
		layout.setVisibility(View.GONE);
	}

	public void onAnimationRepeat(Animator animator) {
	}

	public void onAnimationStart(Animator animator) {
	}
}
