package unnamed;

import android.view.View;

import com.renvozo.boxxcam.widget.SlidingDrawer;

/**
 * The toggle button of the drawer opens or closes it.
 */
public class ToggleClickListener implements View.OnClickListener {
    final SlidingDrawer drawer;

    public ToggleClickListener(SlidingDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onClick(View v) {
        drawer.toggle();
    }
}
