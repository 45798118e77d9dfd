package com.renvozo.library.camera;

/**
 * Told by {@link MTCameraLayout} when the activity orientation or the layout size changes.
 */
public interface PreviewLayoutListener {
    void onActivityOrientationChanged(int orientation);

    void onLayoutSizeChanged(int width, int height);
}
