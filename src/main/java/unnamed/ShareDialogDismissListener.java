/*
 * Forwards the dialog's dismiss event to the owning ShareDialog by calling its dismiss method.
 */
package unnamed;

import android.content.DialogInterface;

class ShareDialogDismissListener implements DialogInterface.OnDismissListener {
    final ShareDialog owner;

    ShareDialogDismissListener(ShareDialog owner) {
        this.owner = owner;
    }

    @Override
    public void onDismiss(final DialogInterface dialog) {
        owner.dismiss();
    }
}
