/*
 * Gson TypeToken that captures List<Media> as a generic type, so JSON can be parsed into a typed
 * media list.
 */
package com.renvozo.cloudphotos.galleryActivity;

import com.google.gson.reflect.TypeToken;
import com.renvozo.cloudphotos.galleryBean.Media;

import java.util.List;

class LocalePreviewMediaListTypeToken extends TypeToken<List<Media>> {
	final LocalePreviewActivity activity;
	
	LocalePreviewMediaListTypeToken(LocalePreviewActivity activity) {
		super();
		this.activity = activity;
	}
}
