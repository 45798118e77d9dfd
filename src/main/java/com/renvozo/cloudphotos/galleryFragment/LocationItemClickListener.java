/*
 * Opens the preview screen for a tapped location in the location gallery.
 */
package com.renvozo.cloudphotos.galleryFragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Parcelable;
import android.view.View;

import com.renvozo.cloudphotos.galleryActivity.LocalePreviewActivity;
import com.renvozo.cloudphotos.galleryBean.Location;

class LocationItemClickListener implements android.widget.AdapterView.OnItemClickListener
{
    final LocationGalleryFragment fragment;

    LocationItemClickListener(LocationGalleryFragment locationGalleryFragment)
    {
        fragment = locationGalleryFragment;
    }

    @Override
    public void onItemClick(android.widget.AdapterView adapterView, View view, int i, long l)
    {
            Intent intent = new Intent();
            // Adapter positions run one ahead of the locations list, so position 1 opens index 0;
            // the intent carries the location's name and the location itself.
            intent.putExtra("Locale", fragment.locations.get(i - 1).getName());
            intent.putExtra("List", (Parcelable) fragment.locations.get(i - 1));
            // The fragment's context is cast to Activity to start the preview with request code 4,
            // so it must be an Activity.
            intent.setClass(fragment.context, LocalePreviewActivity.class);
            ((Activity) fragment.context).startActivityForResult(intent, 4);
    }
}
