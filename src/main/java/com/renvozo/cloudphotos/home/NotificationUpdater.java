package com.renvozo.cloudphotos.home;

import android.os.Environment;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 * 拍照、录像存放的路径: DCIM/Camera 下以时间命名
 */
class NotificationUpdater {

    static String createImagePath() {
        return createPath("IMG_", ".jpg");
    }

    static String createVideoPath() {
        return createPath("VID_", ".mp4");
    }

    private static String createPath(String prefix, String suffix) {
        File dir = new File(Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DCIM), "Camera");
        dir.mkdirs();
        String name = new SimpleDateFormat("yyyyMMdd_HHmmss", Locale.US).format(new Date());
        return new File(dir, prefix + name + suffix).getAbsolutePath();
    }
}
