/*
 * Holds one grid row of three selectable media cells, each with its own video icon, found by id
 * once per inflated view. The constructor also sets the row's height from the owning
 * MediaAdapter's itemWidth, minus dpToPx(1), before looking up the cells. It therefore depends on
 * itemWidth being set before any row is built.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryWidget.SelectImageView;

import unnamed.ScreenUtils;

class PhotoGridHolder {

    final MediaAdapter adapter;

    public SelectImageView photoFirst;
    public SelectImageView photoSecond;
    public SelectImageView photoThird;

    public ImageView videoIconFirst;
    public ImageView videoIconSecond;
    public ImageView videoIconThird;

    public PhotoGridHolder(MediaAdapter adapter, View view) {
        this.adapter = adapter;
        LinearLayout rootView = (LinearLayout) view.findViewById(R.id.llayout_item);
        // With an itemWidth of 360 and dpToPx(1) returning 3, the row is 357 px tall. The params
        // object is edited in place, so the root must already have layout params.
        rootView.getLayoutParams().height = adapter.itemWidth - ScreenUtils.dpToPx(1);
        // Without requestLayout, the edited height would not be measured again until some other
        // layout pass.
        rootView.requestLayout();
        photoFirst = (SelectImageView) view.findViewById(R.id.imgView_photo_f);
        photoSecond = (SelectImageView) view.findViewById(R.id.imgView_photo_s);
        photoThird = (SelectImageView) view.findViewById(R.id.imgView_photo_t);

        videoIconFirst = (ImageView) view.findViewById(R.id.icon_video_f);
        videoIconSecond = (ImageView) view.findViewById(R.id.icon_video_s);
        videoIconThird = (ImageView) view.findViewById(R.id.icon_video_t);
    }
}
