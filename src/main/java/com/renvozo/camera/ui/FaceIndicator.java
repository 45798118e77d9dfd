/*
 * Contract for a view that shows detected face rectangles and can be paused and resumed.
 */
package com.renvozo.camera.ui;

import android.graphics.Rect;

import java.util.List;

public interface FaceIndicator
{
    public abstract void setFaces(List<Rect> list);
    public abstract void clear();
    public abstract void onResume();
    public abstract void onPause();
}
