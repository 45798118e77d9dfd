package com.renvozo.cloudphotos.callback;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.renvozo.cloudphotos.galleryUtil.network.CloudPhotoApi;

/**
 * 删除云端照片的请求, ids 以逗号分隔
 */
public class ActivityRecorder {

    public static void deletePhoto(Context context, String ids, ResponseHandlerInterface handler) {
        CloudPhotoApi.deleteMedia(context, ids, handler);
    }
}
