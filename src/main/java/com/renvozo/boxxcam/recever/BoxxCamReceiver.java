package com.renvozo.boxxcam.recever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;

import java.io.File;

import unnamed.InnerPushManager;
import unnamed.AppConfig;
import unnamed.Logger;

public class BoxxCamReceiver extends BroadcastReceiver {

    private static final boolean debug = AppConfig.debug;

    @Override
    public void onReceive(final Context context, Intent intent) {
        String action = intent.getAction();
        if (action.equals("com.renvozo.action.DOWNLOAD_COMPLETE") && intent.getIntExtra("RESULT", -1) == 0) {
            String url = intent.getStringExtra("URL");
            if (InnerPushManager.hasDownloadId(url) && !TextUtils.isEmpty(url)) {
                String saveFilePath = intent.getStringExtra("FILE_PATH");
                File apkFile = new File(saveFilePath);
                Uri downloadFileUri = Uri.fromFile(apkFile);
                if (downloadFileUri != null) {
                    Intent apkIntent = new Intent(Intent.ACTION_VIEW);
                    apkIntent.setDataAndType(downloadFileUri, "application/vnd.android.package-archive");
                    apkIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    if (apkIntent.resolveActivity(context.getPackageManager()) != null) {
                        context.startActivity(apkIntent);
                    } else {
                        if (debug) {
                            Logger.debug("UPDATE", "启动安装失败");
                        }
                    }
                }
            }
        }
    }
}
