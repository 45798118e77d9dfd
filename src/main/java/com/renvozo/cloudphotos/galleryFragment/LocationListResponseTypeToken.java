package com.renvozo.cloudphotos.galleryFragment;

import com.google.gson.reflect.TypeToken;
import com.renvozo.cloudphotos.galleryBean.Location;

import java.util.List;

class LocationListResponseTypeToken extends TypeToken<List<Location>>
{
    final LocationGalleryFragment fragment;

    LocationListResponseTypeToken(LocationGalleryFragment locationGalleryFragment)
    {
        fragment = locationGalleryFragment;
    }
}
