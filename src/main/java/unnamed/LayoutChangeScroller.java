package unnamed;

import android.view.View;

/**
 * Updates category scroll position after layout change.
 */
class LayoutChangeScroller implements View.OnLayoutChangeListener {
    
    /** Reference to the controller. */
    final EffectController owner;
    
    /** Maximum scroll position. */
    final int maxScroll;
    
    /** Minimum scroll position. */
    final int minScroll;
    
    /**
     * Constructs the scroller.
     * @param owner the controller
     * @param maxScroll maximum scroll
     * @param minScroll minimum scroll
     */
    LayoutChangeScroller(EffectController owner, int maxScroll, int minScroll) {
        this.owner = owner;
        this.maxScroll = maxScroll;
        this.minScroll = minScroll;
    }

    @Override
    public void onLayoutChange(View v, int left, int top, int right,
            int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
        this.owner.categoryContainer.removeOnLayoutChangeListener(this);
        if (this.maxScroll > this.owner.itemScroll.getWidth()) {
            this.owner.categoryScroll
                    .scrollTo(this.maxScroll - this.owner.itemScroll.getWidth(), 0);
        } else if (this.minScroll < 0) {
            this.owner.categoryScroll.scrollTo(this.minScroll, 0);
        }
    }
}
