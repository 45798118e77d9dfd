/*
 * Listens for a download-complete broadcast and, on success, asks the system to open the
 * downloaded file as an APK install. It acts only when InnerPushManager knows the download's URL;
 * otherwise it does nothing.
 */
package com.renvozo.boxxcam.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import com.renvozo.realtimefilter.util.MeituDebug;

import unnamed.AppConfig;
import unnamed.InnerPushManager;

public class BoxxCamReceiver extends BroadcastReceiver {
    private static final boolean DEBUG = AppConfig.debug;

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent.getAction().equals("com.renvozo.action.DOWNLOAD_COMPLETE")) {
            // 下载成功
            int result = intent.getIntExtra("RESULT", -1);
            // A missing RESULT extra defaults to -1, so it is treated as a failed download.
            if (result == 0) {
                String url = intent.getStringExtra("URL");
                // Returns without installing unless the URL is one InnerPushManager tracks and is
                // non-empty.
                if (!InnerPushManager.hasDownloadId(url) || TextUtils.isEmpty(url)) {
                    return;
                }
                Uri uri = Uri.fromFile(new File(intent.getStringExtra("FILE_PATH")));
                if (uri != null) {
                    Intent appIntent = new Intent(Intent.ACTION_VIEW);
                    appIntent.setDataAndType(uri, "application/vnd.android.package-archive");
                    // A receiver's context is not an Activity, so starting an activity from it
                    // needs NEW_TASK.
                    appIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    // Starting the activity only when something resolves it avoids
                    // ActivityNotFoundException on devices with no APK handler.
                    if (appIntent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(appIntent);
                    } else {
                        if (DEBUG) MeituDebug.w("UPDATE", "启动安装失败");
                    }
                }
            }
        }
    }
}
