/*
 * Caches one grid cell's photo view and video badge, found once by resource id. The adapter sets
 * the photo view's selected state to mark picked items.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.view.View;
import android.widget.ImageView;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryWidget.SelectImageView;

class MediaViewHolder {

    final MediaGridAdapter adapter;
    public SelectImageView photoView;
    public ImageView videoIcon;

    public MediaViewHolder(MediaGridAdapter adapter, View itemView) {
        this.adapter = adapter;
        photoView = (SelectImageView) itemView.findViewById(R.id.imgView_photo);
        videoIcon = (ImageView) itemView.findViewById(R.id.icon_video);
    }
}
