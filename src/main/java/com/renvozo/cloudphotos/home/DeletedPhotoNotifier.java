package com.renvozo.cloudphotos.home;

import com.renvozo.cloudphotos.bean.DayPhotoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 相册详情里删掉照片后, 让首页各列表也去掉它们
 */
public class DeletedPhotoNotifier {
    private static final List<PhotoListFragment> lists = new ArrayList<PhotoListFragment>();

    static void register(PhotoListFragment list) {
        lists.add(list);
    }

    static void unregister(PhotoListFragment list) {
        lists.remove(list);
    }

    public static void notifyDeleted(List<DayPhotoItem> items) {
        for (PhotoListFragment list : lists) {
            list.removePhotos(items);
        }
    }
}
