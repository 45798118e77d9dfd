/*
 * Reacts to scroll changes for a WatermarkBar by hiding its hint view once scrollView has scrolled
 * away from x zero, then repositioning the indicator every time.
 */
package unnamed;

import android.view.View;
import android.view.ViewTreeObserver;

class WatermarkScrollListener implements ViewTreeObserver.OnScrollChangedListener {
    final WatermarkBar owner;

    WatermarkScrollListener(WatermarkBar owner) {
        this.owner = owner;
    }

    @Override
    public void onScrollChanged() {
        // Any nonzero horizontal offset hides the hint, and at zero the hint is left as it is.
        if (owner.scrollView.getScrollX() != 0) {
            // The animator listener is detached before the animation is cleared, so its callbacks
            // cannot run on the hidden hint.
            owner.hintView.animate().setListener(null);
            owner.hintView.clearAnimation();
            owner.hintView.setVisibility(View.GONE);
        }
        owner.updateIndicatorPosition();
    }
}
