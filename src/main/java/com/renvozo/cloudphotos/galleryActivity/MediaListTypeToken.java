/*
 * A Gson TypeToken subclass that captures List<Media>, so its type can drive parsing a JSON array
 * into media objects.
 */
package com.renvozo.cloudphotos.galleryActivity;

import com.google.gson.reflect.TypeToken;
import com.renvozo.cloudphotos.galleryBean.Media;

import java.util.List;

class MediaListTypeToken extends TypeToken<List<Media>> {

    final AlbumPreviewActivity activity;

    MediaListTypeToken(AlbumPreviewActivity activity) {
        this.activity = activity;
    }
}
