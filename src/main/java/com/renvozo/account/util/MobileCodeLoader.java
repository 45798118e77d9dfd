/*
 * Supplies the list of country names and calling codes. It uses a downloaded file when the
 * server-source preference is set and that file exists, and otherwise falls back to a bundled
 * asset. Both sources hold a JSON array of objects with "country" and "code" fields, and file
 * content is URL-decoded before use. getMobileCodes returns parsed beans and readCountryCodeText
 * returns raw text, and both use the same source choice. When the file is missing and the network
 * is down, the server flag is cleared and the update time is reset to 0.
 */
package com.renvozo.account.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.text.TextUtils;

import com.renvozo.account.AccountPrefs;
import com.renvozo.account.mobilecodeselector.MobileCodeBean;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import unnamed.NetworkStateUtils;

/**
 * 手机区号加载器
 */
public class MobileCodeLoader {
    private static final String className = MobileCodeLoader.class
            .getName();

    /**
     * The downloaded file is used only if it already exists. Otherwise this call still returns the
     * asset list, after either calling downloadMobileCodes or resetting the preferences.
     */
    public static List<MobileCodeBean> getMobileCodes(Context context) {
        Boolean ret = AccountPrefs.isGetCcFromServer();
        if (ret) {
            String filePath = CountryCodeHelper.getCountryCodePath();
            File f = new File(filePath);
            if (f.exists()) {
                return loadMobileCodesFromFile(context, filePath);
            } else {
                if (NetworkStateUtils.isNetworkAvailable(context)) {
                    downloadMobileCodes();
                } else {
                    // With the flag cleared, later calls skip the file check and go straight to
                    // the asset until the flag is set again.
                    AccountPrefs.setGetCcFromServer(false);
                    AccountPrefs.setUpdateCcTime(0);
                }
            }
        }

        return loadMobileCodesFromAsset(context, CountryCodeHelper.getCountryCodeAssetName());
    }

    public static List<MobileCodeBean> loadMobileCodesFromAsset(Context context, String fileName) {
        AssetManager am = context.getAssets();
        String mobileCodeContent = null;
        try {
            byte[] buffer = PlaceDataCache.readAllBytes(am
                    .open(fileName));
            // The asset bytes are decoded with the platform default charset. If the open or read
            // throws IOException, content stays null and parseMobileCodes returns an empty list.
            mobileCodeContent = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        return parseMobileCodes(mobileCodeContent);
    }

    private static List<MobileCodeBean> parseMobileCodes(String content) {
        List<MobileCodeBean> mobileCodes = new ArrayList<MobileCodeBean>();
        // Null or empty content yields an empty list, never null.
        if (!TextUtils.isEmpty(content)) {

            try {

                // A JSONException partway through keeps the beans already added. For example, a
                // malformed third element returns the first two entries.
                JSONArray array = new JSONArray(content);
                for (int i = 0; i < array.length(); i++) {
                    MobileCodeBean mobileCode = new MobileCodeBean();
                    JSONObject obj = array.getJSONObject(i);
                    mobileCode.setName(obj.optString("country"));
                    // Entries without "code" leave the bean's code unset. A non-numeric "code"
                    // throws and ends parsing at that entry.
                    if (obj.has("code"))
                        mobileCode.setCode(obj.getInt("code"));
                    mobileCodes.add(mobileCode);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
        return mobileCodes;
    }

    public static void downloadMobileCodes() {

    }

    /**
     * Returns {country, code as text} for the first entry whose code matches. It returns null when
     * code is 0 or negative, when nothing matches, or when the first matching entry has an empty
     * name. For example, code 86 with a matching named entry gives {name, "86"}.
     */
    public static String[] getCountryAndCode(Context context, int code) {
        String[] ret = null;
        if (code > 0) {
            // The full list is reloaded from file or asset on every call.
            List<MobileCodeBean> mobileCodes = getMobileCodes(context);
            String country = null;
            for (int i = 0; i < mobileCodes.size(); i++) {
                if (code == mobileCodes.get(i).getCode()) {
                    country = mobileCodes.get(i).getName();
                    break;
                }
            }
            if (!TextUtils.isEmpty(country)) {
                ret = new String[2];
                ret[0] = country;
                ret[1] = String.valueOf(code);
            }
        }
        return ret;
    }

    /**
     * Uses the same source choice and preference reset as getMobileCodes but returns the unparsed
     * text.
     */
    public static String readCountryCodeText(Context context) {
        Boolean ret = AccountPrefs.isGetCcFromServer();
        if (ret) {
            String filePath = CountryCodeHelper.getCountryCodePath();
            File f = new File(filePath);
            if (f.exists()) {
                return readFileText(context, filePath);
            } else {
                if (NetworkStateUtils.isNetworkAvailable(context)) {
                    downloadMobileCodes();
                } else {
                    AccountPrefs.setGetCcFromServer(false);
                    AccountPrefs.setUpdateCcTime(0);
                }
            }
        }

        return readAssetText(context, CountryCodeHelper.getCountryCodeAssetName());
    }

    public static String readAssetText(Context context, String fileName) {
        AssetManager am = context.getAssets();
        String mobileCodeContent = null;
        try {
            byte[] buffer = PlaceDataCache.readAllBytes(am
                    .open(fileName));
            mobileCodeContent = new String(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        // Null if the asset could not be opened or read.
        return mobileCodeContent;
    }

    public static List<MobileCodeBean> loadMobileCodesFromFile(Context context, String fileName) {
        String content = null;
        List<MobileCodeBean> mobileCodeBeans = null;
        try {
            File file = new File(fileName);
            // A missing file returns null, whereas a read or parse failure returns an empty list.
            if (!file.exists()) {
                return mobileCodeBeans;
            }

            byte[] buffer = PlaceDataCache.readAllBytes(new FileInputStream(file));
            content = new String(buffer);
            //注意需要使用 UTF-8 方式解码
            content = URLDecoder.decode(content,"utf-8");
        } catch (Exception e) {
            // If URL decoding throws, content still holds the undecoded text, and that text is
            // what gets parsed.
            e.printStackTrace();
        }

        return parseMobileCodes(content);
    }

    public static String readFileText(Context context, String fileName) {
        String content = null;
        try {
            File file = new File(fileName);
            // Null for a missing file or a failed read.
            if (!file.exists()) {
                return content;
            }

            byte[] buffer = PlaceDataCache.readAllBytes(new FileInputStream(file));
            content = new String(buffer);
            //注意需要使用 UTF-8 方式解码
            content = URLDecoder.decode(content,"utf-8");
        } catch (Exception e) {
            e.printStackTrace();
        }
        return content;
    }
}
