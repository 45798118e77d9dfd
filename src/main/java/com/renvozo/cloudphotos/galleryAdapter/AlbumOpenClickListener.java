/*
 * Handles a click on one album row: it keeps the adapter, row position and album it was created
 * with, and on a click passes the position and album to the album list activity.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.view.View;
import android.view.View.OnClickListener;

import com.renvozo.base.CpBaseActivity;
import com.renvozo.cloudphotos.galleryActivity.AlbumListActivity;
import com.renvozo.cloudphotos.galleryBean.Album;

class AlbumOpenClickListener implements OnClickListener
{
    final AlbumListAdapter adapter;
    final int position;
    final Album album;

    AlbumOpenClickListener(AlbumListAdapter adapter, int position, Album album)
    {
        this.adapter = adapter;
        this.position = position;
        this.album = album;

    }

    public void onClick(View v) {
        // When isRapidRepeat(500) reports a repeat the click is ignored; the adapter's context
        // must be an AlbumListActivity, otherwise the cast throws ClassCastException.
        if(!CpBaseActivity.isRapidRepeat(500))
            ((AlbumListActivity)adapter.context).finishWithAlbum(position, album);
    }
}
