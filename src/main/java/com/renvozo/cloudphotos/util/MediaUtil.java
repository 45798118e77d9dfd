package com.renvozo.cloudphotos.util;

import android.media.MediaMetadataRetriever;

import java.io.IOException;

/**
 * 读取视频文件的信息
 */
public class MediaUtil {

    /** 视频时长 (毫秒), 读不出时为 null */
    public static String getVideoDuration(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            return retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
        } catch (RuntimeException e) {
            return null;
        } finally {
            try {
                retriever.release();
            } catch (IOException e) {
                // 已经读完, 释放失败不影响结果
            }
        }
    }
}
