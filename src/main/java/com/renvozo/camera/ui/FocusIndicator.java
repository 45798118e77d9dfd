/*
 * Contract for a focus marker: place it at a touch point, show start, success or fail states, and
 * clear or recenter it.
 */
package com.renvozo.camera.ui;

public interface FocusIndicator
{
    public abstract void showStart();
    public abstract void showSuccess();
    public abstract void showFail();
    public abstract void clear();
    public abstract void onTouch(float x, float y, int previewWidth, int previewHeight, boolean successBool);

    /**
     * reset FocusIndicator setting.
     */
    public abstract void resetTouchFocus();
}
