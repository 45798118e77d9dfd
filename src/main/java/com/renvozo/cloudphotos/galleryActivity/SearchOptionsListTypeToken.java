package com.renvozo.cloudphotos.galleryActivity;

import com.google.gson.reflect.TypeToken;
import com.renvozo.cloudphotos.galleryBean.Option;

import java.util.List;

class SearchOptionsListTypeToken extends TypeToken<List<Option>> {

    final SearchOptionsResponseHandler parent;

    SearchOptionsListTypeToken(SearchOptionsResponseHandler parent) {
        this.parent = parent;
    }
}
