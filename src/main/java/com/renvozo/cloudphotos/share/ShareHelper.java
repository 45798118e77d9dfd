package com.renvozo.cloudphotos.share;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

/**
 * 把照片链接交给系统分享面板; 页面销毁时 release() 放开它持有的页面
 */
public class ShareHelper {
    private static ShareHelper current;

    private Activity activity;
    private final ShareListener listener;

    public ShareHelper(Activity activity, ShareListener listener) {
        this.activity = activity;
        this.listener = listener;
        current = this;
    }

    public void share(String text) {
        if (activity == null) {
            return;
        }
        Intent intent = new Intent(Intent.ACTION_SEND);
        intent.setType("text/plain");
        intent.putExtra(Intent.EXTRA_TEXT, text);
        activity.startActivity(Intent.createChooser(intent, null));
        if (listener != null) {
            listener.onShared();
        }
    }

    /** 换成这个页面来打开分享面板 */
    public void attach(Activity activity) {
        this.activity = activity;
        current = this;
    }

    /** 分享到 platform (如 "sina"): 各平台的 SDK 不在, 文字, 链接和图片地址交给系统分享面板 */
    public void share(String imageUrl, String text, String platform, String url) {
        share(TextUtils.isEmpty(imageUrl) ? text + " " + url : text + " " + url + " " + imageUrl);
    }

    public static void release() {
        if (current != null) {
            current.activity = null;
            current = null;
        }
    }
}
