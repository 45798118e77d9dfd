/*
 * Runnable that clears the collage activity's busy flag when it runs.
 */
package unnamed;

import com.renvozo.boxxcam.activity.CollageConfirmActivity;

public class ResetFlagRunnable implements Runnable {
	final CollageConfirmActivity activity;

	public ResetFlagRunnable(CollageConfirmActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.busy = false;
	}
}
