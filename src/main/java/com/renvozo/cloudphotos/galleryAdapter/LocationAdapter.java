/*
 * Backs a list of places with one row per Location: the name, the media count followed by a
 * localized classifier, and up to three thumbnails loaded with Glide. Rows are recycled through
 * convertView, and a LocationHolder cached in each view's tag means child lookups happen once per
 * inflated view. The adapter keeps the caller's ArrayList by reference rather than a copy.
 */
package com.renvozo.cloudphotos.galleryAdapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.renvozo.cloudphotos.R;
import com.renvozo.cloudphotos.galleryBean.Location;

import java.util.ArrayList;

import com.bumptech.glide.Glide;

public class LocationAdapter extends BaseAdapter {

    private LayoutInflater inflater;

    private ArrayList<Location> locations;

    private Context context;

    public LocationAdapter(Context context, ArrayList<Location> locations) {
        this.context = context;
        this.locations = locations;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Reuses the holder stored on a recycled view, or builds one from its children and stores it
     * in the tag the first time.
     */
    private LocationHolder getHolder(View view) {
        LocationHolder holder = (LocationHolder) view.getTag();
        if (holder == null) {
            holder = new LocationHolder(this, view);
            view.setTag(holder);
        }
        return holder;
    }


    /**
     * Passing null still starts a Glide load into the view, which is how getView resets a slot
     * left over from a recycled row.
     */
    private void loadImage(String url, ImageView imageView) {
        Glide.with(context).load(url).placeholder(R.drawable.cloudphotos_load_pic_for_list).centerCrop().crossFade()
                   .into(imageView);
    }

    @Override
    public int getCount() {
        // A null list and an empty list both give zero rows, so the adapter can be built before
        // data arrives.
        return locations == null || locations.isEmpty() ? 0 : locations.size();
    }

    @Override
    public Object getItem(int position) {
        // A null list returns null; otherwise an out-of-range position throws from ArrayList.get.
        return locations == null ? null : locations.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            // Inflating with a null parent means the root's XML layout params are not applied.
            view = inflater.inflate(R.layout.cloudphotos_item_location_listview, null);
        }
        LocationHolder viewHolder = getHolder(view);
        Location location = locations.get(position);
        int count = location.getMedia_count();
        viewHolder.labelLocation.setText(location.getName());
        viewHolder.labelPhotoCount.setText(
                String.valueOf(count) + context.getString(R.string.cloudphotos_number_classifier));
        // Rows with no media skip all thumbnail and video-icon work.
        if (count >= 1) {
            // A count of 1 or more requires getPreview_pics to hold at least one entry, or this
            // index throws.
            if (location.getPreview_pics()[0] != null) {
                if (location.getPreview_pics()[0].getThumb() != null) {
                    loadImage(location.getPreview_pics()[0].getThumb().getS(), viewHolder.image);
                    // 第一张照片刷图的时候要判断是否展示视频icon
                    if (location.getPreview_pics()[0].getType().equals("2")) {
                        viewHolder.videoIcon.setVisibility(View.VISIBLE);
                    } else {
                        viewHolder.videoIcon.setVisibility(View.GONE);
                    }
                }
            }
            // The second slot needs a count above 1 and a thumbnail at index 1. Making it visible
            // also shows the third slot, so with a count of 2 the third slot is visible but reset
            // by the null load below.
            if (location.getMedia_count() > 1 && location.getPreview_pics()[1] != null
                    && location.getPreview_pics()[1].getThumb() != null) {
                viewHolder.imageTwo.setVisibility(View.VISIBLE);
                viewHolder.imageThree.setVisibility(View.VISIBLE);
                loadImage(location.getPreview_pics()[1].getThumb().getS(), viewHolder.imageTwo);
            } else {
                loadImage(null, viewHolder.imageTwo);
            }
            // The third slot needs at least 3 media and a thumbnail at index 2.
            if (location.getMedia_count() > 2 && location.getPreview_pics()[2] != null
                    && location.getPreview_pics()[2].getThumb() != null) {
                loadImage(location.getPreview_pics()[2].getThumb().getS(),
                          viewHolder.imageThree);
                viewHolder.imageThree.setVisibility(View.VISIBLE);
            } else {
                loadImage(null, viewHolder.imageThree);
            }
        }
        return view;
    }
}
