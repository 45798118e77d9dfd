package com.renvozo.cloudphotos.galleryFragment;

import com.renvozo.cloudphotos.galleryActivity.GalleryMainActivity;

class LocationUploadButtonListener implements android.view.View.OnClickListener
{
    final LocationGalleryFragment fragment;

    LocationUploadButtonListener(LocationGalleryFragment locationGalleryFragment)
    {
        fragment = locationGalleryFragment;
    }

    @Override
    public void onClick(android.view.View v)
    {
        ((GalleryMainActivity) fragment.context).onClick(v);
    }

}
