/*
 * Receives a callback each time a shake is detected.
 */
package com.renvozo.camera.sensor;

public interface OnShakeListener {
    void onShake();
}
