package com.renvozo.cloudphotos.home.category;

import com.google.gson.reflect.TypeToken;
import com.renvozo.cloudphotos.galleryBean.Option;

import java.util.List;

class OptionListTypeToken extends TypeToken<List<Option>> {
    final CategoryDetailActivity activity;

    OptionListTypeToken(CategoryDetailActivity activity) {
        this.activity = activity;
    }
}
