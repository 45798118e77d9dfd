package com.renvozo.cloudphotos.util.mp4Transcoder.engine;

public enum QueuedMuxer$SampleType {VIDEO, AUDIO}
