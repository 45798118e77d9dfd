package com.renvozo.webview.mtscript;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Base64;
import android.widget.Toast;

import com.renvozo.library.application.BaseApplication;
import com.renvozo.webview.R;
import com.renvozo.webview.utils.FileProviderUtils;
import com.renvozo.webview.utils.WebUtils;

import unnamed.BitmapSaver;

/**
 * 把网页中的 base64 图片保存到相册，并以 Toast 告知结果。
 */
public class SaveImageHelper {

    public static void saveToClientWithToast(final String imageBase64) {
        if (TextUtils.isEmpty(imageBase64)) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                boolean saved = false;
                try {
                    byte[] bytes = Base64.decode(imageBase64, Base64.DEFAULT);
                    Bitmap pic = BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
                    if (BitmapSaver.isBitmapValid(pic)) {
                        String path = FileProviderUtils.getAlbumImagePath();
                        saved = BitmapSaver.saveBitmap(pic, path, Bitmap.CompressFormat.JPEG);
                        BitmapSaver.recycleBitmap(pic);
                        if (saved) {
                            WebUtils.notifyMediaScan(path);
                        }
                    }
                } catch (Exception e) {
                    WebUtils.logError("SaveImageHelper", "save image failed: " + e);
                }
                final boolean success = saved;
                new Handler(Looper.getMainLooper()).post(new Runnable() {
                    @Override
                    public void run() {
                        Context context = BaseApplication.getInstance();
                        Toast.makeText(context, success ? R.string.meitu_webview_pic_save_success
                                : R.string.meitu_webview_pic_save_failed, Toast.LENGTH_SHORT).show();
                    }
                });
            }
        }, "CommonWebView-SaveImageHelper").start();
    }
}
