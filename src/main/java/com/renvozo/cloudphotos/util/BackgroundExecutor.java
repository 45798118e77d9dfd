package com.renvozo.cloudphotos.util;

import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.provider.ContactsContract;

import com.renvozo.library.application.BaseApplication;

import java.io.File;

/**
 * 新版本 apk 的下载状态和保存位置; 选中的联系人的电话号码
 */
public class BackgroundExecutor {
    private static volatile boolean downloading = false;

    public static boolean isDownloading() {
        return downloading;
    }

    public static void setDownloading(boolean isDownloading) {
        downloading = isDownloading;
    }

    public static File getApkFile() {
        return new File(BaseApplication.getAppInstance().getExternalCacheDir(), "cloudphotos_update.apk");
    }

    /** 联系人选择返回的 uri (电话数据) 对应的号码, 查不到时为 "" */
    public static String getPhoneNumber(Context context, Uri uri) {
        String number = "";
        Cursor cursor = context.getContentResolver().query(uri,
                new String[]{ContactsContract.CommonDataKinds.Phone.NUMBER}, null, null, null);
        if (cursor != null) {
            if (cursor.moveToFirst()) {
                number = cursor.getString(0);
            }
            cursor.close();
        }
        return number;
    }
}
