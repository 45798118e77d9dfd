/*
 * Process-wide mutable state held in public static fields: two media lists plus flags for select
 * mode, thumbnail display and paused uploads, which other code reads and writes directly.
 */
package com.renvozo.cloudphotos.galleryConstant;

import com.renvozo.cloudphotos.galleryBean.Media;
import com.renvozo.cloudphotos.galleryBean.MediaModel;

import java.util.ArrayList;

public class GalleryConstants {
    public static ArrayList<MediaModel> mediaModels = new ArrayList<>();
    public static ArrayList<Media> medias = new ArrayList<>();

    public static boolean selectMode = false;

    public static boolean showThumbnails = true;

    public static boolean uploadPaused = false;

    /** 关于页显示真实的版本号 */
    public static boolean useRealVersionName = true;
}
