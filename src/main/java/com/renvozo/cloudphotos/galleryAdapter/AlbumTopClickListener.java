/*
 * Deletes an album through the hosting AlbumListActivity when its control is tapped. It then
 * clears the adapter's expanded selection and animating flag and unchecks the row's toggle button.
 * Taps within 500 ms and taps during an animation are ignored.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.galleryActivity.AlbumListActivity;

class AlbumTopClickListener implements OnClickListener
{
    final AlbumListAdapter adapter;
    final int position;
    final AlbumListViewHolder holder;

    AlbumTopClickListener(AlbumListAdapter adapter, int position, AlbumListViewHolder holder)
    {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
    }

    public void onClick(View v)
    {
        if(!CpBaseActivity.isRapidRepeat(500) && !adapter.animating)
        {
            // Reset to -1 so that no row stays marked as expanded once the list changes.
            adapter.selectedPosition = -1;
            ((AlbumListActivity)adapter.context).deleteAlbum(position);
            adapter.animating = false;
            holder.toggleButton.setChecked(false);
        }
    }

}
