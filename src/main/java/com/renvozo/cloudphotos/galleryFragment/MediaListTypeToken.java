/*
 * Gson type token whose generic type is List<Media>, used when parsing a JSON media list.
 */
package com.renvozo.cloudphotos.galleryFragment;

import com.google.gson.reflect.TypeToken;
import com.renvozo.cloudphotos.galleryBean.Media;

import java.util.List;

class MediaListTypeToken extends TypeToken<List<Media>> {
    final AlbumMediaFragment fragment;

    MediaListTypeToken(AlbumMediaFragment initfragment) {
        fragment = initfragment;
    }
}
