package com.renvozo.face.bean;

import android.support.annotation.Keep;

import java.io.Serializable;

/**
 * A 3D face point (x, y normalized like the 2D face points, z depth)
 */
@Keep
public class MTPoint3F implements Serializable {
    private static final long serialVersionUID = 1L;

    public float x;
    public float y;
    public float z;

    public MTPoint3F(float x, float y, float z) {
        this.x = x;
        this.y = y;
        this.z = z;
    }
}
