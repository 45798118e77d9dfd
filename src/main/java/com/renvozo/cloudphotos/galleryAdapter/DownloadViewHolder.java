/*
 * Holds a download row's thumbnail, name, album, size and video-icon views, looked up once from
 * the inflated row so that binding code can set them without searching again.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryWidget.SquareImageView;

class DownloadViewHolder {
    public SquareImageView thumbnail;
    public TextView nameText;
    public TextView albumText;
    public TextView sizeText;
    public ImageView videoIcon;

    /**
     * If the row lacks one of these ids, that field stays null.
     */
    public DownloadViewHolder(View view) {
        thumbnail = (SquareImageView) view.findViewById(R.id.square_image_view);
        nameText = (TextView) view.findViewById(R.id.name);
        albumText = (TextView) view.findViewById(R.id.album);
        sizeText = (TextView) view.findViewById(R.id.size);
        videoIcon = (ImageView) view.findViewById(R.id.icon_video);
    }
}
