/*
 * Click handler that moves the given view pager to its second page, index 1.
 */
package unnamed;

import android.view.View;

import com.renvozo.boxxcam.activity.CollageConfirmActivity;
import android.support.v4.view.ViewPager;

public class GalleryNextClickListener implements android.view.View.OnClickListener {
	final CollageConfirmActivity activity;
	final ViewPager gallery;

	public GalleryNextClickListener(CollageConfirmActivity activity, ViewPager gallery) {
		this.activity = activity;
		this.gallery = gallery;
	}

	public void onClick(View view) {
		gallery.setCurrentItem(1);
	}
}
