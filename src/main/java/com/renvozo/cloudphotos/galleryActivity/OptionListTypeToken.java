/*
 * Gson type token that captures List<Option>, so a JSON array can be deserialized into a typed
 * option list.
 */
package com.renvozo.cloudphotos.galleryActivity;

import com.google.gson.reflect.TypeToken;
import com.renvozo.cloudphotos.galleryBean.Option;

import java.util.List;

class OptionListTypeToken extends TypeToken<List<Option>> {
    final CategoryActivity activity;

    OptionListTypeToken(CategoryActivity activity) {
        this.activity = activity;
    }
}
