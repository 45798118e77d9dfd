/*
 * Captures the generic type List<Album> for Gson, so a JSON array can be deserialized with its
 * Album element type intact despite erasure.
 */
package com.renvozo.cloudphotos.galleryActivity;

import com.google.gson.reflect.TypeToken;
import com.renvozo.cloudphotos.galleryBean.Album;

import java.util.List;

class AlbumListCacheTypeToken extends TypeToken<List<Album>> {
    final AlbumListActivity activity;

    AlbumListCacheTypeToken(AlbumListActivity activity) {
        this.activity = activity;
    }
}
