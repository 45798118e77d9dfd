/*
 * Confirm-button handler for the delete prompt: it resets the adapter's selected position, redraws
 * the list, then asks the album list activity to clear the album at the owner's position.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.content.DialogInterface;

import com.renvozo.cloudphotos.galleryActivity.AlbumListActivity;

class DeleteConfirmListener implements android.content.DialogInterface.OnClickListener
{
    //data member
    final AlbumDeleteClickListener owner;

    //constructor
    DeleteConfirmListener(AlbumDeleteClickListener albumDeleteClickListener)
    {
        owner = albumDeleteClickListener;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        // The selection is reset before the redraw so the refreshed rows are drawn with
        // selectedPosition at -1.
        owner.adapter.selectedPosition = -1;
        owner.adapter.notifyDataSetChanged();
        ((AlbumListActivity)owner.adapter.context).clearAlbum(owner.position);
    }
}
