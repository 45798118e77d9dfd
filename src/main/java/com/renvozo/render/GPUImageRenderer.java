package com.renvozo.render;

/**
 * 渲染用的顶点坐标: 覆盖整个画面的矩形 (triangle strip)
 */
public class GPUImageRenderer {

    public static final float CUBE[] = {
            -1.0f, -1.0f,
            1.0f, -1.0f,
            -1.0f, 1.0f,
            1.0f, 1.0f,
    };
}
