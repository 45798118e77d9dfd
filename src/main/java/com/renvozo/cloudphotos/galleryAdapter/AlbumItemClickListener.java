/*
 * Hands a tap on an album row to the hosting AlbumListActivity, with the row position and the
 * album's current name. Repeated taps within 500 ms and offline state are filtered out first.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.galleryActivity.AlbumListActivity;
import com.renvozo.cloudphotos.galleryBean.Album;
import com.renvozo.cloudphotos.galleryUtil.ToastUtil;

import unnamed.NetworkStateUtils;

// opens the rename dialog for an album

class AlbumItemClickListener implements OnClickListener
{
    final AlbumListAdapter adapter;
    final int position;
    final Album album;

    AlbumItemClickListener(AlbumListAdapter adapter, int position, Album album)
    {
        this.adapter = adapter;
        this.position = position;
        this.album = album;
    }

    public void onClick(View v) // Rename
    {

        // Unlike the delete and toggle listeners, this check does not look at adapter.animating,
        // so the dialog can open mid-animation.
        if(!CpBaseActivity.isRapidRepeat(500))
        {
            // When online, the adapter's context is cast to AlbumListActivity, so a context of any
            // other type throws ClassCastException.
            if(!NetworkStateUtils.isNetworkAvailable(adapter.context))
            {
                ToastUtil.showNetworkError();
            }
            else
            {
                ((AlbumListActivity)adapter.context).showRenameDialog(position, album.getName());
            }
        }
    }
}
