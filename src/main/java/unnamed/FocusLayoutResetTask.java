/*
 * Hides the focus indicator of the given layout, then posts a WatermarkPlaceholder event on the
 * default EventBus.
 */
package unnamed;

import de.greenrobot.event.EventBus;
import com.renvozo.boxxcam.widget.BoxxCamFocusLayout;

public class FocusLayoutResetTask implements Runnable {

	final BoxxCamFocusLayout layout;

	public FocusLayoutResetTask(BoxxCamFocusLayout layout){
		this.layout = layout;
	}

	@Override public void run() {
		layout.hideFocus();
		EventBus.getDefault().post(new WatermarkPlaceholder());
	}

}
