/*
 * Base for shake sensors: an accelerometer listener that can be started with a callback and
 * stopped.
 */
package com.renvozo.camera.sensor;

import android.hardware.SensorEventListener;

public abstract class ShakeSensorBase implements SensorEventListener{
    public abstract void start(OnShakeListener listener);

    public abstract void stop();
}
