/*
 * Holds a list of WaterMark entries in one field; the setter and getter store and return the list
 * reference itself.
 */
package com.renvozo.boxxcam.bean;

import java.util.List;

public class WaterMarks {

    private List<WaterMark> watermark;

    public void setWatermark(List<WaterMark> watermark) {
        this.watermark = watermark;
    }

    public List<WaterMark> getWatermark() {
        return watermark;
    }

    @Override
    public String toString() {
        return "WaterMarks{" +
                "watermark=" + watermark +
                '}';
    }
}
