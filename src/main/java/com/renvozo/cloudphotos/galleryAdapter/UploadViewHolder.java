/*
 * Holds one upload row's views, looked up once from the inflated row: thumbnail, name, status
 * text, video icon, swipe layout, and the progress wheel whose icon and visibility
 * ItemActionListener changes when the item's status changes.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryWidget.ProgressWheelView;
import com.renvozo.cloudphotos.galleryWidget.SquareImageView;

class UploadViewHolder {
    public SquareImageView thumbnail;
    public TextView nameText;
    public TextView statusText;
    public ImageView videoIcon;
    public ProgressWheelView progressWheel;
    public SwipeLayout swipeLayout;

    /**
     * If the row lacks one of these ids, that field stays null, and callers such as
     * ItemActionListener would then fail on it.
     */
    public UploadViewHolder(View view) {
        thumbnail = (SquareImageView) view.findViewById(R.id.square_image_view);
        nameText = (TextView) view.findViewById(R.id.name);
        statusText = (TextView) view.findViewById(R.id.status);
        progressWheel = (ProgressWheelView) view.findViewById(R.id.progeress);
        videoIcon = (ImageView) view.findViewById(R.id.icon_video);
        swipeLayout = (SwipeLayout) view.findViewById(R.id.swipe_layout);
    }
}
