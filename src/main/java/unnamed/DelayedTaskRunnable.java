/*
 * Resets the animated view of the given ViewAnimationListener to layer type 0,
 * View.LAYER_TYPE_NONE, dropping any layer used during animation.
 */
package unnamed;

import android.support.v4.view.ViewCompat;

class DelayedTaskRunnable implements Runnable {
        final ViewAnimationListener task;

        DelayedTaskRunnable(ViewAnimationListener task) {
            this.task = task;
        }

        @Override
        public void run() {
            ViewCompat.setLayerType(task.animatedView, 0, null);
        }
    }
