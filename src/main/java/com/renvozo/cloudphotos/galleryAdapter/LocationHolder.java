/*
 * Caches the child views of one location row, found once by id when the row is created, so
 * LocationAdapter.getView can fill them without repeated lookups. The fields image, imageTwo and
 * imageThree are the first, second and third thumbnail slots, filled from preview pictures 0, 1
 * and 2.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.cloudphotos.R;

class LocationHolder {

    final LocationAdapter adapter;
    public ImageView image;
    public ImageView imageTwo;
    public ImageView imageThree;
    public TextView labelLocation;
    public TextView labelPhotoCount;
    public ImageView videoIcon;

    public LocationHolder(LocationAdapter adapter, View view) {
        this.adapter = adapter;
        image = (ImageView) view.findViewById(R.id.album_image);
        imageTwo = (ImageView) view.findViewById(R.id.album_image_two);
        imageThree = (ImageView) view.findViewById(R.id.album_image_three);
        labelLocation = (TextView) view.findViewById(R.id.label_location);
        labelPhotoCount = (TextView) view.findViewById(R.id.label_photoCount);
        videoIcon = (ImageView) view.findViewById(R.id.video_icon);
    }
}
