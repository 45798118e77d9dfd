/*
 * Names the four right-angle rotations a texture image can take.
 */
package com.renvozo.realtime.util;

/**
 * 纹理图像的旋转角度
 */
public enum Rotation {
    NORMAL,
    ROTATION_90,
    ROTATION_180,
    ROTATION_270
}
