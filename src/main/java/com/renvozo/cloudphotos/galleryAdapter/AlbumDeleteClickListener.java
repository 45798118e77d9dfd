/*
 * Handles a tap on an album's delete control. Taps repeated within 500 ms and taps while the
 * adapter is animating are ignored. When offline it shows a network-error toast. Otherwise it
 * opens a confirmation dialog whose positive and negative buttons get listeners built from this
 * object, so they can reach the adapter and row position.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.app.Dialog;
import android.view.View;
import android.view.View.OnClickListener;

import com.renvozo.account.widget.dialog.AlertDialogBuilder;
import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import unnamed.NetworkStateUtils;

class AlbumDeleteClickListener implements OnClickListener
{
    //data member
    final AlbumListAdapter adapter;
    /**
     * Row index captured when the listener is built; it is passed to the dialog button listeners
     * through this object.
     */
    final int position;

    //constructor
    AlbumDeleteClickListener(AlbumListAdapter adapter, int position) 
    {
        this.adapter = adapter;
        this.position = position;
    }

    public void onClick(View v)
    {
        // The adapter's animating flag is shared with the other listeners in this package, so a
        // delete cannot start while a row is expanding or collapsing.
        if(!CpBaseActivity.isRapidRepeat(500) && !adapter.animating)
        {
            if(!NetworkStateUtils.isNetworkAvailable(adapter.context))
            {
                ToastUtil.showNetworkError();
            }
            else
            {
                AlertDialogBuilder Builder = new AlertDialogBuilder(adapter.context);
                Builder.setMessage(R.string.cloudphotos_album_delete_tip);
                Builder.setPositiveButton(R.string.cloudphotos_btn_delete, new DeleteConfirmListener(this));
                Builder.setNegativeButton(R.string.cloudphotos_cancel, new DeleteCancelListener(this));
                Dialog deleteDialog = Builder.create();
                deleteDialog.show();
            }
        }
    }
}
