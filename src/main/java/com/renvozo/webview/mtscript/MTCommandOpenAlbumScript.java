/*
 * Handles a page request to pick an image. execute hands requestParams a callback that receives
 * the parsed Model and calls openAlbum. openAlbum stores the requested width, height and handler
 * code in static fields, then lets commandListener take over. Only if the listener declines does
 * it launch a system chooser for any openable image, with request code 681.
 */
package com.renvozo.webview.mtscript;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.renvozo.webview.R;
import com.renvozo.webview.core.CommonWebView;
import com.renvozo.webview.utils.UnProguard;

import java.util.HashMap;

/**
 * js 调用 Android 本地打开相册
 */
public class MTCommandOpenAlbumScript extends BaseCommandScript {

    public MTCommandOpenAlbumScript(Activity activity, CommonWebView webView, Uri uri) {
        super(activity, webView, uri);
    }

    /**
     * Static, so every instance shares these values and each call overwrites them; they are
     * written before the null-activity check, so even a call that stops early replaces them.
     */
    private static String cachedHandlerCode = "0";
    private static int width;
    private static int height;

    private void openAlbum(Model model) {
        height = model.height;
        width = model.width;
        cachedHandlerCode = getHandlerCode();

        Activity activity = getActivity();

        if (activity == null) {
            return;
        }

        // A true return from the listener means it handled the request, and the chooser is
        // skipped.
        if (commandListener != null && commandListener.onOpenAlbum(activity, mapToString(model.data))) {
            return;
        }

        Intent i = new Intent(Intent.ACTION_GET_CONTENT);
        i.addCategory(Intent.CATEGORY_OPENABLE);
        i.setType("image/*");
        Intent chooser = Intent.createChooser(i,
                activity.getString(R.string.meitu_webview_choose_file));
        // 681: 打开相册的请求码
        activity.startActivityForResult(chooser, 681);
    }

    @Override
    public boolean execute() {
        requestParams(new ModelCallback<Model>(Model.class) {
            @Override
            public void handleModel(Model model) {
                openAlbum(model);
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
