/*
 * Gson type token capturing List<Media>; its getType() returns the full generic list type for JSON
 * parsing.
 */
package com.renvozo.cloudphotos.galleryFragment;

import com.google.gson.reflect.TypeToken;
import com.renvozo.cloudphotos.galleryBean.Media;

import java.util.List;

class MediaListTypeTokenAlt extends TypeToken<List<Media>> {
    final AlbumMediaFragment fragment;

    MediaListTypeTokenAlt(AlbumMediaFragment initfragment) {
        fragment = initfragment;
    }
}
