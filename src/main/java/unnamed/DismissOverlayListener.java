/*
 * Dismisses the first-entry guide overlay: it clears firstEnter, hides the overlay, and removes it
 * from the root layout. It then nulls both slots of the overlays array it was given, which the
 * caller holds by reference.
 */
package unnamed;

import android.view.View;
import android.view.ViewGroup;

import com.renvozo.boxxcam.R;
import com.renvozo.boxxcam.activity.CollageConfirmActivity;

public class DismissOverlayListener implements
		android.view.View.OnClickListener {
	final CollageConfirmActivity activity;
	final View overlay;
	final View[] overlays;

	public DismissOverlayListener(CollageConfirmActivity activity, View overlay, View[] overlays) {
		this.activity = activity;
		this.overlay = overlay;
		this.overlays = overlays;
	}

	public void onClick(View view) {
		activity.firstEnter = false;
		overlay.setVisibility(View.GONE);
		((ViewGroup) activity.findViewById(R.id.root_layout)).removeView(overlay);
		overlays[0] = null;
		overlays[1] = null;
	}
}
