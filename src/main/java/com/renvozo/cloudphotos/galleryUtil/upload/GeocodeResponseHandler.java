/*
 * Fills a shared geo-info object with country, province and city from a geocoding reply for one
 * item, then hands the item on to the service's dispatchUpload. Only the first result's address
 * components are read. Success and failure both end in dispatchUpload, so geocoding never stops an
 * upload; on failure or a partial match the object simply lacks some keys.
 */
package com.renvozo.cloudphotos.galleryUtil.upload;

import com.renvozo.cloudphotos.galleryUtil.greendao.ReadyUploadItem;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;

import java.io.IOException;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import com.loopj.android.http.TextHttpResponseHandler;
import cz.msebera.android.httpclient.Header;

class GeocodeResponseHandler extends TextHttpResponseHandler {

    final UploadService service;

    final ReadyUploadItem item;

    final JSONObject geoInfo;

    final String[] params;

    GeocodeResponseHandler(UploadService service, ReadyUploadItem item, JSONObject geoInfo, String[] params) {
        this.service = service;
        this.item = item;
        this.geoInfo = geoInfo;
        this.params = params;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        JSONArray addressArray = JsonUtil.getJsonArray(JsonUtil.getFirstObjectInArray(content, "results"), "address_components");
        // Search from the end for the country entry; the two entries before it are taken as province and city.
        int countryIndex = -1;
        // The scan stops at the last entry that has a country type; an entry that throws is logged
        // and the scan continues with the next lower index.
        for (int i = addressArray.length() - 1; i >= 0; i--) {
            try {
                JSONObject object = addressArray.getJSONObject(i);
                JSONArray JtypeArray = object.getJSONArray("types");
                if (this.service.containsCountry(JtypeArray)) {
                    this.geoInfo.put("country", object.get("long_name"));
                    countryIndex = i;
                    break;
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        // With five components and the country at index 4, province is index 3 and city index 2; a
        // country at index 0, or none found (-1), sets neither.
        int provinceIndex = countryIndex - 1;
        if (provinceIndex >= 0) {
            try {
                JSONObject Jprovince = addressArray.getJSONObject(provinceIndex);
                this.geoInfo.put("province", Jprovince.get("long_name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        int cityIndex = provinceIndex - 1;
        if (cityIndex >= 0) {
            try {
                JSONObject Jprovince2 = addressArray.getJSONObject(cityIndex);
                this.geoInfo.put("city", Jprovince2.get("long_name"));
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        this.service.dispatchUpload(this.item, this.geoInfo, this.params);
    }

    @Override
    public void onFailure(int errorCode, Header[] headers, String errorResponse, Throwable throwable) {
        this.service.dispatchUpload(this.item, this.geoInfo, this.params);
    }
}
