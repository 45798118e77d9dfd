/*
 * Checks the new album name typed into an InputDialog in AlbumListActivity and passes an accepted
 * name to renameAlbum, along with the list position and the dialog. Clicks that come within 400 ms
 * of the last one are ignored. With no network, only a toast is shown.
 */
package com.renvozo.cloudphotos.galleryActivity;

import android.app.Dialog;
import android.content.DialogInterface;
import android.widget.EditText;

import com.renvozo.account.widget.dialog.InputDialog;
import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import java.nio.charset.Charset;

import unnamed.NetworkStateUtils;

class AlbumNameEditListener implements DialogInterface.OnClickListener {
    final String oldName;
    final int position;
    final AlbumListActivity activity;

    AlbumNameEditListener(AlbumListActivity albumListActivity, String str, int i) {
        this.activity = albumListActivity;
        this.oldName = str;
        this.position = i;
    }

    @Override
    public void onClick(DialogInterface dialog, int w) {
        if (!CpBaseActivity.isRapidRepeat(400L)) {
            EditText nameEdit = ((InputDialog) dialog).getEditText();
            if (NetworkStateUtils.isNetworkAvailable(this.activity)) {
                // The UTF-32 byte length is divided by four and then reduced by one, and the name
                // is refused when the result exceeds 20; for example, 88 bytes gives 22 - 1 = 21,
                // which is refused.
                if (((nameEdit.getText().toString().getBytes(Charset.forName("UTF-32")).length / 4) - 1 > 20)) {
                    ToastUtil.show(R.string.cloudphotos_world_too_many);
                } else if (nameEdit.getText().toString().length() <= 0 || nameEdit.getText().toString().equals(this.oldName)) {
                    if (nameEdit.getText().toString().equals(this.oldName)) {
                        dialog.dismiss();
                    }
                } else if (!this.activity.renameAlbum(this.position, nameEdit.getText().toString(), (Dialog) dialog)) {
                }
            } else {
                ToastUtil.showNoNetwork();
            }
        }
    }
}
