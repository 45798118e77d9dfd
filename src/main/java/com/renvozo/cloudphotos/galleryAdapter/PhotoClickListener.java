/*
 * Handles a tap on a media item. Outside select mode it opens PhotoDetailActivity for result with
 * request code 2, passing the tapped index, the media list, that item's album id and the adapter's
 * enableClick as showBottom. In select mode it toggles the item's selection on the adapter
 * instead.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.renvozo.cloudphotos.galleryActivity.PhotoDetailActivity;
import com.renvozo.cloudphotos.galleryBean.Media;
import com.renvozo.cloudphotos.galleryConstant.GalleryConstants;

import java.util.ArrayList;

class PhotoClickListener implements View.OnClickListener {

    final MediaAdapter adapter;
    final int position;

    PhotoClickListener(MediaAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @SuppressWarnings("unchecked")
    @Override
    public void onClick(View v) {
        if (!adapter.selectMode) {
            Intent intent = new Intent();
            intent.putExtra("ItemIndex", position);
            // 列表过大时不通过Intent传递
            if (adapter.mediaList.size() > 300) {
                GalleryConstants.medias = new ArrayList<>(adapter.mediaList);
            } else {
                intent.putExtra("ItemListA", adapter.mediaList);
            }
            intent.putExtra(
                    "album_id",
                    adapter.mediaList.get(position).getAlbum_id());
            intent.putExtra(
                    "showBottom",
                    adapter.enableClick);
            intent.setClass(adapter.context, PhotoDetailActivity.class);
            ((Activity) adapter.context).startActivityForResult(intent, 2);
        } else {
            adapter.toggleMedia(position);
        }
    }
}
