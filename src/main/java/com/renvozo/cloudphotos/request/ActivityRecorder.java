package com.renvozo.cloudphotos.request;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.renvozo.cloudphotos.galleryUtil.network.CloudPhotoApi;

/**
 * 标签详情页的请求: 以游标分页取一个标签下的照片
 */
public class ActivityRecorder {

    /** cursor 为上一页最后一张的 id, 第一页为 "0" */
    public static void getTagPhotos(Context context, String tagId, String cursor, ResponseHandlerInterface handler) {
        CloudPhotoApi.getTagMediaList(context, Long.parseLong(tagId), cursor, null,
                com.renvozo.cloudphotos.api.ActivityRecorder.PAGE_SIZE, handler);
    }
}
