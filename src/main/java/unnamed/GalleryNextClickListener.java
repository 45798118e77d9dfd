package unnamed;

import android.view.View;

import com.renvozo.boxxcam.activity.CollageConfirmActivity;
import com.renvozo.boxxcam.album.widget.Gallery;

public class GalleryNextClickListener implements android.view.View.OnClickListener {
	final CollageConfirmActivity activity;
	final Gallery gallery;

	public GalleryNextClickListener(CollageConfirmActivity activity, Gallery gallery) {
		this.activity = activity;
		this.gallery = gallery;
	}

	public void onClick(View view) {
		gallery.setCurrentItem(1);
	}
}
