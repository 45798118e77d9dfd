package com.renvozo.cloudphotos.galleryUtil.network;

import android.text.TextUtils;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 解析云相册接口返回的json, 如 {"meta":{"code":0,"msg":""},"response":{"data":[...]}}
 * 取不到值时返回 null (整数为 -1), 不抛异常
 */
public class JsonUtil {

    private static JSONObject toObject(String json) {
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        try {
            return new JSONObject(json);
        } catch (JSONException e) {
            e.printStackTrace();
            return null;
        }
    }

    /** json 串中 key 对应的对象 */
    public static JSONObject parseObject(String json, String key) {
        return getJsonObject(toObject(json), key);
    }

    /** json 串中 key 对应的值, 对象和数组返回其json文本 */
    public static String parseString(String json, String key) {
        return getString2(toObject(json), key);
    }

    public static String parseString(JSONObject object, String key) {
        return getString2(object, key);
    }

    public static int parseInt(String json, String key) {
        return getInt2(toObject(json), key);
    }

    public static String getString(String json, String key) {
        return parseString(json, key);
    }

    public static String getString(JSONObject object, String key) {
        return getString2(object, key);
    }

    public static String getString2(JSONObject object, String key) {
        if (object == null || key == null || object.isNull(key)) {
            return null;
        }
        return object.optString(key, null);
    }

    public static String getStringValue(JSONObject object, String key) {
        return getString2(object, key);
    }

    public static int getInt(JSONObject object, String key) {
        return getInt2(object, key);
    }

    public static int getInt2(JSONObject object, String key) {
        if (object == null || key == null) {
            return -1;
        }
        return object.optInt(key, -1);
    }

    public static int getIntValue(JSONObject object, String key) {
        return getInt2(object, key);
    }

    public static long getLong(JSONObject object, String key) {
        if (object == null || key == null) {
            return -1;
        }
        return object.optLong(key, -1);
    }

    public static JSONObject getJsonObject(String json, String key) {
        return parseObject(json, key);
    }

    public static JSONObject getJsonObject(JSONObject object, String key) {
        if (object == null || key == null) {
            return null;
        }
        return object.optJSONObject(key);
    }

    public static JSONArray getJsonArray(JSONObject object, String key) {
        if (object == null || key == null) {
            return null;
        }
        return object.optJSONArray(key);
    }

    /** json 串中 key 对应数组的第一个对象 */
    public static JSONObject getFirstObjectInArray(String json, String key) {
        JSONArray array = getJsonArray(toObject(json), key);
        if (array == null || array.length() == 0) {
            return null;
        }
        return array.optJSONObject(0);
    }
}
