/*
 * When run, puts the owner's animatedView on a hardware layer with no custom paint.
 */
package unnamed;

import android.support.v4.view.ViewCompat;
import android.view.View;

class ViewPostRunnable implements Runnable {
    final ViewAnimationListener owner;

    ViewPostRunnable(final ViewAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        ViewCompat.setLayerType(owner.animatedView, View.LAYER_TYPE_HARDWARE, null);
    }
}
