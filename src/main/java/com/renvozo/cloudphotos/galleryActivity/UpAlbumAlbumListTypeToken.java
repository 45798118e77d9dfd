/*
 * Gson type token for List<Album> used with UpAlbumActivity, keeping the generic element type so a
 * JSON array deserializes into Album objects.
 */
package com.renvozo.cloudphotos.galleryActivity;

import com.google.gson.reflect.TypeToken;
import com.renvozo.cloudphotos.galleryBean.Album;

import java.util.List;

class UpAlbumAlbumListTypeToken extends TypeToken<List<Album>> {
    final UpAlbumActivity activity;

    UpAlbumAlbumListTypeToken(UpAlbumActivity activity) {
        this.activity = activity;
    }
}
