package com.renvozo.cloudphotos.share;

import android.app.Activity;

import com.renvozo.cloudphotos.bean.DayPhotoItem;

import java.util.List;

/**
 * 分享云端的照片: 每张一行它的链接
 */
public class CloudPhotoShareHelper {

    /** 分享选中的照片, 没有选中时什么也不做 */
    public static void share(Activity activity, List<DayPhotoItem> selected, ShareListener listener) {
        if (selected != null && !selected.isEmpty()) {
            shareItems(activity, selected, listener);
        }
    }

    public static void shareItems(Activity activity, List<DayPhotoItem> items, ShareListener listener) {
        StringBuilder text = new StringBuilder();
        for (DayPhotoItem item : items) {
            if (item.getMedia() != null) {
                text.append(item.getMedia().getFilename()).append('\n');
            }
        }
        new ShareHelper(activity, listener).share(text.toString().trim());
    }
}
