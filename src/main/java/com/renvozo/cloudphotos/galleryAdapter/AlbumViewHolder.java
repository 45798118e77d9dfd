/*
 * Holds one album row's views, looked up once by resource id so that a reused row can be bound
 * again without searching its layout.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.cloudphotos.R;

class AlbumViewHolder {

    final AlbumAdapter adapter;
    public View itemView;
    public ImageView coverOne;
    public ImageView coverTwo;
    public ImageView coverThree;
    public TextView nameLabel;
    public ImageView selectButton;

    public AlbumViewHolder(AlbumAdapter albumAdapter, View view) {
        adapter = albumAdapter;
        itemView = view;
        // Three cover images, a name label and a select button are found here, and each cast
        // expects the inflated layout to hold a view of that type under that id.
        coverOne = (ImageView) itemView.findViewById(R.id.album_image);
        coverTwo = (ImageView) itemView.findViewById(R.id.album_image_two);
        coverThree = (ImageView) itemView.findViewById(R.id.album_image_three);
        nameLabel = (TextView) itemView.findViewById(R.id.label_album_name);
        selectButton = (ImageView) itemView.findViewById(R.id.btn_select_album);
    }
}
