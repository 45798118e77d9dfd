/*
 * Names the four clockwise image rotations in quarter-turn steps.
 */
package com.renvozo.render;

/**
 * 图片顺时针的角度
 */

public enum Rotation {
    NORMAL,
    ROTATION_90,
    ROTATION_180,
    ROTATION_270;
    private Rotation() {
    }
}
