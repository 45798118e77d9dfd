/*
 * Click handler tied to one row position that passes the position to the album adapter's
 * setSelectedPosition, unless its clickLocked flag is set.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.view.View;

class AlbumClickListener implements View.OnClickListener{

    final AlbumAdapter adapter;
    final int position;

    AlbumClickListener(AlbumAdapter albumAdapter, int pos) {
        adapter = albumAdapter;
        position = pos;
    }

    @Override
    public void onClick(View v) {
        if (!adapter.clickLocked) {
            adapter.setSelectedPosition(position);
        }
    }
}
