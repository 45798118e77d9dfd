package com.renvozo.cloudphotos.galleryActivity;

import com.google.gson.reflect.TypeToken;
import com.renvozo.cloudphotos.galleryBean.Media;

import java.util.List;

class LocalePreviewMediaListCacheTypeToken extends TypeToken<List<Media>> {
	final LocalePreviewActivity activity;
	
	LocalePreviewMediaListCacheTypeToken(LocalePreviewActivity activity) {
		super();
		this.activity = activity;
	}
}
