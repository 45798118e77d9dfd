package com.renvozo.cloudphotos.galleryUtil.network;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.media.ExifInterface;

import com.renvozo.library.util.Debug.Debug;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Map;
import java.util.TreeMap;

/**
 * 请求签名: 参数按键排序拼成 k=v&k=v, 加上客户端密钥取 md5
 */
public class SignUtil {
    private static final String CLIENT_SECRET = "cloudphotos_android";

    public static String urlEncode(String text) {
        if (text == null) {
            return "";
        }
        try {
            return URLEncoder.encode(text, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            return text;
        }
    }

    /** 请求参数的签名, 放在 x-sig 参数中 */
    public static String buildSignedQuery(Map<String, String> params) {
        StringBuilder query = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<String, String>(params).entrySet()) {
            if (query.length() > 0) {
                query.append('&');
            }
            query.append(entry.getKey()).append('=').append(entry.getValue() == null ? "" : entry.getValue());
        }
        return md5(query.toString() + CLIENT_SECRET);
    }

    /** 原文件上传时的媒体信息 (大小、宽高、拍摄时间、位置) 和签名 md5(大小&宽&高+密钥), json 串 */
    public static String signMediaInfo(String path, JSONObject loc) {
        File file = new File(path);
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        return buildMediaInfo(file, options.outWidth, options.outHeight, getTakenTime(path), loc);
    }

    /** 压缩后上传的图片的媒体信息和它的签名, json 串 */
    public static String signImageInfo(Bitmap bitmap, File file, JSONObject loc) {
        return buildMediaInfo(file, bitmap.getWidth(), bitmap.getHeight(), getTakenTime(file.getAbsolutePath()), loc);
    }

    private static String getTakenTime(String path) {
        try {
            return new ExifInterface(path).getAttribute(ExifInterface.TAG_DATETIME);
        } catch (Exception e) {
            return null;
        }
    }

    private static String buildMediaInfo(File file, int width, int height, String takenAt, JSONObject loc) {
        JSONObject info = new JSONObject();
        try {
            info.put("size", file.length());
            info.put("width", Math.max(width, 0));
            info.put("height", Math.max(height, 0));
            if (takenAt != null) {
                info.put("taken_at", takenAt);
            }
            if (loc != null && loc.length() > 0) {
                info.put("loc", loc);
            }
            info.put("sig", md5(file.length() + "&" + Math.max(width, 0) + "&" + Math.max(height, 0) + CLIENT_SECRET));
        } catch (JSONException e) {
            Debug.debug(e);
        }
        return info.toString();
    }

    private static String md5(String text) {
        try {
            MessageDigest digest = MessageDigest.getInstance("MD5");
            byte[] bytes = digest.digest(text.getBytes("UTF-8"));
            StringBuilder hex = new StringBuilder();
            for (byte b : bytes) {
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            return "";
        } catch (UnsupportedEncodingException e) {
            return "";
        }
    }
}
