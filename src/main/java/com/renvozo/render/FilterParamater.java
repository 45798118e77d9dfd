/*
 * Mutable public-field holder for filter inputs: face box, face count, image size, orientation and
 * camera side.
 */
package com.renvozo.render;

public class FilterParamater {

    public int int_value = 0;
    public float float_value = 0;
    public int orientation = 0;
    public int face_count = 0;
    public float face_width = 0;
    public float face_height = 0;
    public float face_top = 0;
    public float face_left = 0;
    public int imageWidth;
    public int imageHeight;

    public boolean isBackCamera = false;

    public FilterParamater() {

        // Orientation starts at 90, replacing the field's 0, while the other fields keep their
        // defaults.
        orientation = 90;


    }
}
