/*
 * Dialog button listener that only dismisses the dialog, unless CpBaseActivity.isRapidRepeat(400L)
 * flags the click as a rapid repeat, in which case the click is ignored and the dialog stays open.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.content.DialogInterface;

import com.renvozo.base.CpBaseActivity;

class AlbumListDialogClickListener implements DialogInterface.OnClickListener {
    final AlbumListActivity activity;

    AlbumListDialogClickListener(AlbumListActivity activity) {
        this.activity = activity;
    }

    public void onClick(DialogInterface dialog, int which) {
        if (CpBaseActivity.isRapidRepeat(400L)) return;
        dialog.dismiss();
    }
}
