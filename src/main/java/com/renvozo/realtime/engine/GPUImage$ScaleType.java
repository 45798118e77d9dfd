package com.renvozo.realtime.engine;

public enum GPUImage$ScaleType {
    CENTER_INSIDE, CENTER_CROP
}
