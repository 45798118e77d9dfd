/*
 * Runnable that retries a zoom step on a CameraZoomSeekBar, clearing its pending flag when it
 * stops or throws.
 */
package unnamed;

import com.renvozo.boxxcam.widget.CameraZoomSeekBar;

public class ZoomSeekBarTask implements Runnable {

	final CameraZoomSeekBar seekBar;

	public ZoomSeekBarTask(CameraZoomSeekBar seekBar){
		this.seekBar = seekBar;
	}

	@Override public void run() {
		try{
			// The counter is only incremented when a listener exists, and check runs only while
			// the count was below 20 before incrementing.
			if(
					CameraZoomSeekBar.getZoomListener(seekBar) == null
					|| seekBar.zoomStep++ >= 20
					|| CameraZoomSeekBar.getZoomListener(seekBar).check(seekBar)
			){
				seekBar.pending = false;
				return;
			}

			// retried every 250 ms until the listener accepts, at most 20 times
			seekBar.postDelayed(CameraZoomSeekBar.getProgressRunnable(seekBar), 250);
		}catch(Exception e){
			seekBar.pending = false;
		}
	}

}
