/*
 * Plain holder for one device model's camera preview and picture values and effect-mode support.
 */
package com.renvozo.camera.config;

public final class CameraValue {
    public String deviceModel;
    public int frontPreviewValue;
    public int frontPictureValue;
    public int backPreviewValue;
    public int backPictureValue;
    public boolean supportEffectMode;
}
