/*
 * Dialog button handler that only cancels the dialog and changes nothing else; it is built with
 * the delete click listener that owns it.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.content.DialogInterface;

class DeleteCancelListener  implements android.content.DialogInterface.OnClickListener
{

    //data member
    final AlbumDeleteClickListener owner;

    //constructor
    DeleteCancelListener(AlbumDeleteClickListener albumDeleteClickListener) 
    {
        owner = albumDeleteClickListener;
    }

    public void onClick(DialogInterface paramDialogInterface, int paramInt)
    {
        paramDialogInterface.cancel();
    }
}
