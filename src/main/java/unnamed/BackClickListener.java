/*
 * Makes the clicked view behave like the system back button by forwarding to the effect library
 * activity's onBackPressed.
 */
package unnamed;

import android.view.View;

import com.renvozo.boxxcam.activity.EffectLibraryActivity;

public class BackClickListener implements View.OnClickListener {
	final EffectLibraryActivity activity;

	public BackClickListener(EffectLibraryActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.onBackPressed();
	}
}
