/*
 * Gson TypeToken subclass that keeps the List<Location> type argument at runtime, so Gson can
 * deserialize JSON into that list type.
 */
package com.renvozo.cloudphotos.galleryFragment;

import com.google.gson.reflect.TypeToken;
import com.renvozo.cloudphotos.galleryBean.Location;

import java.util.List;

class LocationListTypeToken extends TypeToken<List<Location>> {
    final LocationGalleryFragment owner;

    LocationListTypeToken(LocationGalleryFragment owner) {
        this.owner = owner;
    }
}
