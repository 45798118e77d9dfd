/*
 * Timer task that closes the owning adapter's loading dialog and clears its dialogShowing flag.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import java.util.TimerTask;

class DismissTask extends TimerTask {

    final SwipeItemAdapter owner;

    DismissTask(SwipeItemAdapter ownerAdapter) {
        owner = ownerAdapter;
    }

    @Override
    public void run() {
        owner.dismissDialog();
        owner.dialogShowing = false;
    }
}
