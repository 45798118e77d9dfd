/*
 * A second Gson TypeToken for List<Media> whose captured generic type matches
 * MediaListTypeToken's.
 */
package com.renvozo.cloudphotos.galleryActivity;

import com.google.gson.reflect.TypeToken;
import com.renvozo.cloudphotos.galleryBean.Media;

import java.util.List;

class MediaListTypeTokenAlt extends TypeToken<List<Media>> {

    final AlbumPreviewActivity activity;

    MediaListTypeTokenAlt(AlbumPreviewActivity activity) {
        this.activity = activity;
    }
}
