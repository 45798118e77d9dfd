package com.renvozo.cloudphotos.util.mp4Transcoder.engine;

import android.annotation.TargetApi;
import android.os.Build;

/**
 * 聚队列媒体复用器
 *
 * Muxer for mixing video and audio streams.
 */
@TargetApi(Build.VERSION_CODES.JELLY_BEAN_MR2)
public class QueuedMuxer {

    public enum SampleType {VIDEO, AUDIO}
}
