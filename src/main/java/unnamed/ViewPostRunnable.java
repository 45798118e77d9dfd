package unnamed;

import android.view.View;

class ViewPostRunnable implements Runnable {
    final ViewAnimationListener owner;

    ViewPostRunnable(final ViewAnimationListener owner) {
        this.owner = owner;
    }

    @Override
    public void run() {
        TaskUtil.setLayerType(owner.animatedView, View.LAYER_TYPE_HARDWARE, null);
    }
}
