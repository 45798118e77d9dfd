package com.renvozo.cloudphotos.preview;

import com.renvozo.cloudphotos.bean.DayPhotoItem;

import java.util.ArrayList;
import java.util.List;

/**
 * 交给大图预览的照片 (太多, 不经 Intent 传)
 */
public class PreviewDataHolder {
    private static List<DayPhotoItem> photos;

    public static void setPhotos(List<DayPhotoItem> items) {
        photos = new ArrayList<DayPhotoItem>(items);
    }

    static List<DayPhotoItem> getPhotos() {
        return photos;
    }
}
