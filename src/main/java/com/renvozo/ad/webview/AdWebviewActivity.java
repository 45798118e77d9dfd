/*
 * Opens a web view screen for an ad, optionally with a second recommended entry. createIntent
 * packs the ad and recommendation into intent extras as Gson JSON plus WebLink parcelables;
 * onCreate parses the JSON back into fields before the base activity starts, and initContent
 * builds the main and optional right-hand content from them.
 */
package com.renvozo.ad.webview;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.google.gson.Gson;
import com.renvozo.ad.model.AdModel;
import com.renvozo.ad.model.AdRecommend;
import com.renvozo.webview.CommonWebviewActivity;

import unnamed.AdContentFactory;
import unnamed.ResourceHelper;
import unnamed.WebLink;

public class AdWebviewActivity extends CommonWebviewActivity {
	private AdModel adModel;
	private AdRecommend adRecommend;

	public static Intent createIntent(Context context, AdModel ad, AdRecommend recommend) {
		Intent intent = new Intent(context, AdWebviewActivity.class);
		Bundle bundle = new Bundle();
		Gson gson = new Gson();

		// The ad travels as a JSON string; onCreate reads it back under the same "ad" key.
		bundle.putString("ad", gson.toJson(ad));
		WebLink url = new WebLink(ad.linkurl, ad.title);

		url.setPackageName(ad.packageName);
		bundle.putParcelable("url", url);
		// A null recommendation leaves out both "recommend" and "url_right", so adRecommend stays
		// null in onCreate.
		if (recommend != null) {
			bundle.putString("recommend", gson.toJson(recommend));
			bundle.putParcelable("url_right", new WebLink(recommend.url, recommend.title));
		}
		intent.putExtras(bundle);

		return intent;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Gson gson = new Gson();
		String adJson = getIntent().getStringExtra("ad");
		// Parsing happens before super.onCreate, so both fields are already set when the base
		// class's creation logic runs.
		if (adJson != null) {
			adModel = gson.fromJson(adJson, AdModel.class);
		}
		String recommendJson = getIntent().getStringExtra("recommend");
		if (recommendJson != null) {
			adRecommend = gson.fromJson(recommendJson, AdRecommend.class);
		}
		super.onCreate(savedInstanceState);
	}

	@Override
	protected void initContent(boolean isRight) {
		mainContent = AdContentFactory.create(adModel);
		// The right-hand content is built from adRecommend, so isRight needs a recommendation to
		// have been passed to createIntent.
		if (isRight) {
			rightContent = AdContentFactory.create(adRecommend.toAdModel());
		}
		setContent(ResourceHelper.getId("meitu_ad_content"), mainContent);
	}

}
