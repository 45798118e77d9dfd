package com.renvozo.cloudphotos.api;

import android.content.Context;

import com.loopj.android.http.ResponseHandlerInterface;
import com.renvozo.cloudphotos.galleryBean.Album;
import com.renvozo.cloudphotos.galleryUtil.network.CloudPhotoApi;

/**
 * 相册详情页的请求: 以游标分页取相册中的照片; 页面关闭时取消它的请求
 */
public class ActivityRecorder {
    public static final int PAGE_SIZE = 30;

    /** cursor 为上一页最后一张的 id, 第一页为 "0" */
    public static void requestAlbumMedia(Context context, String albumId, String cursor, ResponseHandlerInterface handler) {
        Album album = new Album();
        album.setId(albumId);
        CloudPhotoApi.getAlbumMediaList(context, album, cursor, null, PAGE_SIZE, handler);
    }

    public static void release(Context context, boolean mayInterruptIfRunning) {
        CloudPhotoApi.cancelRequests(context, mayInterruptIfRunning);
    }
}
