package com.renvozo.boxxcam.utils;

import com.renvozo.library.camera.MTCamera;

public class PreviewRatioParser {

    /**
     * @param value a saved preview ratio, as {@link MTCamera.PreviewRatio#toString()} wrote it
     * @return that ratio, or 4:3 when the value names none
     */
    public static MTCamera.PreviewRatio parse(String value) {
        for (MTCamera.PreviewRatio ratio : MTCamera.PreviewRatioType.values()) {
            if (ratio.toString().equals(value)) {
                return ratio;
            }
        }
        return MTCamera.PreviewRatioType.RATIO_NORMAL;
    }
}
