/*
 * Gson type token for List<Album>, letting Gson deserialize a JSON array into typed Album elements
 * despite erasure.
 */
package com.renvozo.cloudphotos.galleryActivity;

import com.google.gson.reflect.TypeToken;
import com.renvozo.cloudphotos.galleryBean.Album;

import java.util.List;

class AlbumListTypeToken extends TypeToken<List<Album>> {
    final AlbumListActivity activity;

    AlbumListTypeToken(AlbumListActivity activity) {
        this.activity = activity;
    }
}
