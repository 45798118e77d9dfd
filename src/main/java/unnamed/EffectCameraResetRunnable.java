/*
 * Runnable that unlocks sliding on the effect camera activity each time it runs.
 */
package unnamed;

import com.renvozo.boxxcam.activity.EffectCameraActivity;

public class EffectCameraResetRunnable implements Runnable {
	final EffectCameraActivity activity;

	public EffectCameraResetRunnable(EffectCameraActivity activity) {
		this.activity = activity;
	}


	@Override
	public void run() {
		activity.setSlideLocked(false);
	}
}
