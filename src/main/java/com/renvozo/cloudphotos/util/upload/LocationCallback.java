package com.renvozo.cloudphotos.util.upload;

import com.loopj.android.http.TextHttpResponseHandler;
import com.renvozo.cloudphotos.galleryUtil.network.JsonUtil;
import com.renvozo.cloudphotos.util.greendao.ReadyUploadItem;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import cz.msebera.android.httpclient.Header;

/**
 * 由经纬度查到的地址: 国家及其前面的省、市记入位置信息后上传
 */
class LocationCallback extends TextHttpResponseHandler {
    private final UploadService service;
    private final ReadyUploadItem item;
    private final JSONObject location;

    LocationCallback(UploadService service, ReadyUploadItem item, JSONObject location) {
        this.service = service;
        this.item = item;
        this.location = location;
    }

    @Override
    public void onSuccess(int statusCode, Header[] headers, String content) {
        JSONArray parts = JsonUtil.getJsonArray(JsonUtil.getFirstObjectInArray(content, "results"), "address_components");
        String[] keys = {"country", "province", "city"};
        int found = 0;
        for (int i = parts == null ? -1 : parts.length() - 1; i >= 0 && found < keys.length; i--) {
            try {
                JSONObject part = parts.getJSONObject(i);
                if (found > 0 || service.containsCountry(part.getJSONArray("types"))) {
                    location.put(keys[found++], part.get("long_name"));
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        upload();
    }

    @Override
    public void onFailure(int statusCode, Header[] headers, String content, Throwable error) {
        upload();
    }

    private void upload() {
        try {
            service.uploadWithInfo(item, location);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
