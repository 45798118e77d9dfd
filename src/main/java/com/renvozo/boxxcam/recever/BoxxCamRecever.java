/*
 * Listens for a download-complete broadcast. When the broadcast reports success for a URL that
 * InnerPushManager has a download id for, it opens the named file through an ACTION_VIEW intent
 * typed as an Android package archive, so the system installer can handle it.
 */
package com.renvozo.boxxcam.recever;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import java.io.File;

import unnamed.InnerPushManager;

public class BoxxCamRecever extends BroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();

        if (action.equals("com.renvozo.action.DOWNLOAD_COMPLETE")) {
            // A missing RESULT extra defaults to -1, so only an explicit 0 counts as success.
            int result = intent.getIntExtra("RESULT", -1);
            if (result == 0) {
                String url = intent.getStringExtra("URL");
                if (InnerPushManager.hasDownloadId(url) && !TextUtils.isEmpty(url)) {
                    String filePath = intent.getStringExtra("FILENAME");
                    Uri apkUri = Uri.fromFile(new File(filePath));
                    if (apkUri != null) {
                        Intent install = new Intent(Intent.ACTION_VIEW);
                        install.setDataAndType(apkUri, "application/vnd.android.package-archive");
                        // A receiver context has no activity task of its own, so starting an
                        // activity from it needs FLAG_ACTIVITY_NEW_TASK.
                        install.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                        // resolveActivity returns null when no installed activity handles the
                        // intent; checking first avoids the ActivityNotFoundException that
                        // startActivity would throw, and logs instead.
                        if (install.resolveActivity(context.getPackageManager()) != null) {
                            context.startActivity(install);
                        } else {
                            Log.e("UPDATE", "启动安装失败");
                        }
                    }
                }
            }
        }
    }
}
