package com.renvozo.library.camera;

import android.content.res.Resources;
import android.util.DisplayMetrics;

/**
 * Preview aspect ratios of the camera.
 */
public class MTCamera {

    /**
     * A preview aspect ratio: long side / short side.
     */
    public static class PreviewRatio {
        private final String name;
        private int shortSide;
        private int longSide;

        PreviewRatio(String name, int shortSide, int longSide) {
            this.name = name;
            this.shortSide = shortSide;
            this.longSide = longSide;
        }

        public void setShortSide(int shortSide) {
            this.shortSide = shortSide;
        }

        public void setLongSide(int longSide) {
            this.longSide = longSide;
        }

        public float getRatio() {
            return longSide * 1.0f / shortSide;
        }

        @Override
        public String toString() {
            return name;
        }
    }

    /**
     * The preview aspect ratios offered; the full-screen one takes its sides from the camera layout.
     */
    public static class PreviewRatioType {
        public static final PreviewRatio RATIO_FULL;
        public static final PreviewRatio RATIO_SQUARE = new PreviewRatio("1:1", 1, 1);
        public static final PreviewRatio RATIO_NORMAL = new PreviewRatio("4:3", 3, 4);
        public static final PreviewRatio RATIO_16_9 = new PreviewRatio("16:9", 9, 16);

        static {
            DisplayMetrics metrics = Resources.getSystem().getDisplayMetrics();
            RATIO_FULL = new PreviewRatio("full", Math.min(metrics.widthPixels, metrics.heightPixels),
                    Math.max(metrics.widthPixels, metrics.heightPixels));
        }

        public static PreviewRatio[] values() {
            return new PreviewRatio[]{RATIO_FULL, RATIO_SQUARE, RATIO_NORMAL, RATIO_16_9};
        }
    }
}
