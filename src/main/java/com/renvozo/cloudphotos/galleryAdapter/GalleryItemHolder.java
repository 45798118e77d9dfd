/*
 * Holds the child views of one gallery row: the constructor looks up the square image, name and
 * status labels, progress wheel, video icon and swipe layout once by id, so later code can use the
 * fields without searching the view again.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.daimajia.swipe.SwipeLayout;
import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryWidget.ProgressWheelView;
import com.renvozo.cloudphotos.galleryWidget.SquareImageView;

class GalleryItemHolder
{
    public SquareImageView squareImageView;
    public TextView nameView;
    public TextView statusView;
    public ProgressWheelView progressWheel;
    public ImageView iconVideo;
    public SwipeLayout swipeLayout;

    //constructor
    public GalleryItemHolder(View view)
    {
        // findViewById returns null when the layout has no view with that id, and each cast throws
        // ClassCastException if the view found has another class.
        squareImageView  = (SquareImageView)view.findViewById(R.id.square_image_view);
        nameView         = (TextView)view.findViewById(R.id.name);
        statusView       = (TextView)view.findViewById(R.id.status);
        progressWheel    =  (ProgressWheelView)view.findViewById(R.id.progeress);
        iconVideo	     =  (ImageView)view.findViewById(R.id.icon_video);
        swipeLayout      =   (SwipeLayout)view.findViewById(R.id.swipe_layout);
    }
}
