/*
 * ZoomSeekBarTask asks this on each attempt, and returning true ends its retries.
 */
package unnamed;

import com.renvozo.boxxcam.widget.CameraZoomSeekBar;

public interface CameraZoomListener {

	boolean check(CameraZoomSeekBar pb);

}
