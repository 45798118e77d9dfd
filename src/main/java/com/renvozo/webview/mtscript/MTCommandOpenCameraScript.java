/*
 * Handles a page request to take a photo. execute passes the parsed Model to openCamera, which
 * stores the requested size and handler code in static fields and lets commandListener claim the
 * request. Otherwise it starts the camera with request code 680. The camera is told to write into
 * a new file whose path is kept in the static imagePath, shared by all instances.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.FileProviderUtils;
import com.renvozo.webview.utils.UnProguard;
import com.renvozo.webview.utils.WebUtils;

import java.io.File;
import java.util.HashMap;

/**
 * js 调用 Android 本地打开相机
 */
public class MTCommandOpenCameraScript extends BaseCommandScript {

    public MTCommandOpenCameraScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    private static String cachedHandlerCode = "0";
    private static String imagePath;
    private static int width;
    private static int height;

    private void openCamera(Model model) {
        height = model.height;
        width = model.width;
        cachedHandlerCode = getHandlerCode();

        Activity activity = getActivity();

        if (activity == null) {
            return;
        }

        if (commandListener != null && commandListener.onOpenCamera(activity, mapToString(model.data))) {
            return;
        }

        // Without mounted external storage no capture file is prepared; the request only logs an
        // error, and nothing is sent back to the page here.
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            // imagePath is assigned before the intent is built, so a failure later in this block
            // leaves it pointing at the new path.
            try {
                imagePath = FileProviderUtils.createCameraImagePath();
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                intent.putExtra(MediaStore.EXTRA_OUTPUT,
                        FileProviderUtils.getUriForFile(getWebView(), new File(imagePath)));
                // The read and write grants let the camera app use the content URI passed as the
                // output target.
                intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                // 680: 打开相机的请求码
                activity.startActivityForResult(intent, 680);
            } catch (Exception e) {
                e.printStackTrace();
            }
        } else {
            WebUtils.logError("MTScript",
                    "无法读写存储卡, 不能启动相机");
        }
    }

    @Override
    public boolean execute() {
        requestParams(new ModelCallback<Model>(Model.class) {
            @Override
            public void handleModel(Model model) {
                openCamera(model);
            }
        });
        return true;
    }

    @Override
    public boolean isNeedProcessInterval() {
        return true;
    }

    public static class Model implements UnProguard {
        public HashMap data;
        public int width;
        public int height;
    }
}
