/*
 * Each constant names a manifest meta-data entry whose value getValue reads once and caches as a
 * string. toString returns that cache, which stays null until a load succeeds.
 */
package com.renvozo.library.analytics.util;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Manifest中的指定关键字的值
 */
public enum ManifestKey {
    ANA_PASSWORD("ANA_PASSWORD"),
    ANA_CHANNEL("ANA_CHANNEL"),
    ANA_APP_KEY("ANA_APP_KEY"),
    ANA_RSA_KEY("ANA_RSA_KEY"),
    ANA_VERSION("ANA_VERSION");

    private final static String TAG = ManifestKey.class.getSimpleName();
    private String key;
    /**
     * Enum constants are process-wide singletons, so the first successful load fixes the value for
     * every caller.
     */
    private boolean loaded = false;
    private String value;

    ManifestKey(String key) {
        this.key = key;
    }

    /**
     * 获取属性的值。
     */
    public final String getValue(final Context context) {
        // The call returns here before loaded is set, so a later call with a context can still
        // read the key.
        if (null == context) {
            return null;
        }
        // 从AndroidManifest.xml的meta-data中获取属性值，只读取一次
        if (!loaded) {
            try {
                final Object metaValue = context.getPackageManager()
                        .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData.get(key);
                if (null != metaValue) {
                    value = metaValue.toString();
                }
            } catch (final Exception e) {
                DeviceInfo.logError(TAG, "在manifest中找不到" + key + "属性。");
            } finally {
                // This runs even after a failure, so a missing key or bundle is logged once and
                // then returns null on every later call.
                loaded = true;
            }
        }
        return value;
    }

    @Override
    public final String toString() {
        return value;
    }
}
