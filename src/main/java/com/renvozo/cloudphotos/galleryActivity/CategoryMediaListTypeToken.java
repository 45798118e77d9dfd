/*
 * Gson type token that captures the generic type List<CategoryMedia>, so a JSON array can be
 * deserialized into that typed list.
 */
package com.renvozo.cloudphotos.galleryActivity;

import com.google.gson.reflect.TypeToken;
import com.renvozo.cloudphotos.galleryBean.CategoryMedia;

import java.util.List;

class CategoryMediaListTypeToken extends TypeToken<List<CategoryMedia>> {
    final CategoryPhotosActivity activity;

    CategoryMediaListTypeToken(CategoryPhotosActivity activity) {
        this.activity = activity;
    }
}
