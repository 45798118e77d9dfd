package com.renvozo.cloudphotos.galleryActivity;

import com.google.gson.reflect.TypeToken;
import com.renvozo.cloudphotos.galleryBean.CategoryMedia;

import java.util.List;

class CategoryMediaListCacheTypeToken extends TypeToken<List<CategoryMedia>> {
    final CategoryPhotosActivity activity;

    CategoryMediaListCacheTypeToken(CategoryPhotosActivity activity) {
        this.activity = activity;
    }
}
