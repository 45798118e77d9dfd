package com.renvozo.cloudphotos.myself;

import com.google.gson.reflect.TypeToken;
import com.renvozo.cloudphotos.galleryBean.Media;

import java.util.List;

class MediaListTypeToken extends TypeToken<List<Media>> {
    final AlbumDetailActivity activity;

    MediaListTypeToken(AlbumDetailActivity activity) {
        this.activity = activity;
    }
}
