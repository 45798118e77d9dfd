package com.renvozo.cloudphotos.galleryActivity;

import com.google.gson.reflect.TypeToken;
import com.renvozo.cloudphotos.galleryBean.Option;

import java.util.List;

class OptionListTypeToken2 extends TypeToken<List<Option>> {

    final SearchOptionsResponseHandler parent;

    OptionListTypeToken2(SearchOptionsResponseHandler parent) {
        this.parent = parent;
    }
}
