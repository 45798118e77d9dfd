package com.renvozo.library.camera.component.focusmanager;

import android.graphics.Rect;
import android.support.annotation.NonNull;

/**
 * Auto focus of the camera; its listener is told how each focus on an area goes.
 */
public class FocusManager {

    public interface OnAutoFocusListener {
        void onAutoFocusStart(@NonNull Rect rect);

        void onAutoFocusSuccess(@NonNull Rect rect);

        void onAutoFocusFailed(@NonNull Rect rect);

        void onAutoFocusCanceled();
    }
}
