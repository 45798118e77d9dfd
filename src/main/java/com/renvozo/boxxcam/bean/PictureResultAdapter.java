/*
 * Builds a PictureResult from an image file already on disk. It takes the image's two dimensions
 * from BitmapSaver and snaps their ratio to one of the camera's preview ratio types, setting the
 * rotation to match.
 */
package com.renvozo.boxxcam.bean;

import com.renvozo.library.camera.MTCamera;

import unnamed.BitmapSaver;

public class PictureResultAdapter extends PictureResult {

    public PictureResultAdapter(String filePath) {
        setPath(filePath);
        int[] size = BitmapSaver.getImageSize(filePath);
        // ratio is size[0] / size[1]. If size[1] is 0, the result is Infinity, or NaN when both
        // are 0. NaN fails both comparisons below and falls into the square branch.
        float ratio = size[0] * 1.0f / size[1];
        // Any ratio of 1 or more gets rotation 90, which makes AbsResult treat the result as not
        // upright.
        setRotation(ratio >= 1 ? 90 : 0);
        MTCamera.PreviewRatio previewRatio = null;
        // For example, 4000x3000 gives 1.333, which is full only if it reaches the full ratio and
        // is normal otherwise. Ratios below 1 are compared against the reciprocal of the full
        // ratio instead.
        if (ratio > 1) {
            if (ratio >= MTCamera.PreviewRatioType.RATIO_FULL.getRatio()) {
                previewRatio = MTCamera.PreviewRatioType.RATIO_FULL;
            } else {
                previewRatio = MTCamera.PreviewRatioType.RATIO_NORMAL;
            }
        } else if (ratio < 1) {
            if (ratio <= 1.0f / MTCamera.PreviewRatioType.RATIO_FULL.getRatio()) {
                previewRatio = MTCamera.PreviewRatioType.RATIO_FULL;
            } else {
                previewRatio = MTCamera.PreviewRatioType.RATIO_NORMAL;
            }
        } else {
            setRotation(90);
            previewRatio = MTCamera.PreviewRatioType.RATIO_SQUARE;
        }
        setRatio(previewRatio.getRatio());
    }

}
