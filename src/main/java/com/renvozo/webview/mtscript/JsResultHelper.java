package com.renvozo.webview.mtscript;

import android.graphics.BitmapFactory;
import android.util.Base64;

import java.io.ByteArrayOutputStream;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

import unnamed.IoUtils;

/**
 * 生成回传给 H5 的 JS 语句：MTJs.postMessage({handler: 命令的 handler, data: 结果})。
 */
public class JsResultHelper {

    public static String jsResult(String handler, String data) {
        return "javascript:MTJs.postMessage({handler:" + handler + ", data:" + data + "});";
    }

    public static String jsError(String handler, int code) {
        return jsResult(handler, "{code:" + code + "}");
    }

    /**
     * 把图片文件以 base64 的 data url 回传给 H5，读取失败时回传错误码 110。
     */
    public static String jsImageResult(String handler, String path) {
        BitmapFactory.Options options = new BitmapFactory.Options();
        options.inJustDecodeBounds = true;
        BitmapFactory.decodeFile(path, options);
        String mimeType = options.outMimeType != null ? options.outMimeType : "image/jpeg";

        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        InputStream in = null;
        try {
            in = new FileInputStream(path);
            IoUtils.copy(in, bytes);
        } catch (IOException e) {
            return jsError(handler, 110);
        } finally {
            IoUtils.closeQuietly(in);
        }
        String base64 = Base64.encodeToString(bytes.toByteArray(), Base64.NO_WRAP);
        return jsResult(handler, "{code:0, img:'data:" + mimeType + ";base64," + base64 + "'}");
    }

    /**
     * 网页回到前台时通知 H5 的语句（事件名不在代码里，取最直白的 _pageResume_）。
     */
    public static String getResumeScript() {
        return "MTJs.dispatchEvent('_pageResume_');";
    }
}
