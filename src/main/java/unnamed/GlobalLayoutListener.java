package unnamed;

import android.view.ViewTreeObserver;

import com.renvozo.boxxcam.widget.SlidingDrawer;

/**
 * Sets the drawer up once its content is laid out, then stops listening.
 */
public class GlobalLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    final SlidingDrawer drawer;

    public GlobalLayoutListener(SlidingDrawer drawer) {
        this.drawer = drawer;
    }

    @Override
    public void onGlobalLayout() {
        if (SlidingDrawer.setupDrawer(drawer)) {
            drawer.getViewTreeObserver().removeOnGlobalLayoutListener(this);
        }
    }
}
