package com.renvozo.cloudphotos.galleryFragment;

import com.google.gson.reflect.TypeToken;
import com.renvozo.cloudphotos.galleryBean.Location;

import java.util.List;

class LocationListTypeToken2 extends TypeToken<List<Location>>
{
    final LocationGalleryFragment fragment;

    LocationListTypeToken2(LocationGalleryFragment locationGalleryFragment)
    {
        fragment = locationGalleryFragment;
    }
}
