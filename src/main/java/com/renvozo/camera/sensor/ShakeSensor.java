/*
 * Detects shakes from the accelerometer. start registers this listener at normal delay and raises
 * the threshold to 120, and stop unregisters it. Readings are sampled at most every 100 ms, and
 * the size of the change since the last sample, divided by the elapsed milliseconds and multiplied
 * by 10000, is compared with the threshold.
 */
package com.renvozo.camera.sensor;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorManager;
import android.util.FloatMath;

public final class ShakeSensor extends ShakeSensorBase{

    private Context mContext;
    private SensorManager sensorManager;
    private Sensor accelerometer;
    private OnShakeListener listener;

    public int threshold = 80;

    private long lastShakeTime;
    float lastX,lastY,lastZ;
    float[] lastValues = new float[3];

    public ShakeSensor(Context context) {
        mContext = context;
        sensorManager = (SensorManager) mContext.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
        accelerometer = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
    }

    @Override
    public void start(OnShakeListener listener) {
        // start replaces the initial threshold of 80 with 120.
        threshold = 120;
        sensorManager.registerListener(this, accelerometer, SensorManager.SENSOR_DELAY_NORMAL);
        this.listener = listener;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        if (event.sensor.getType() != Sensor.TYPE_ACCELEROMETER)
            return;
        long now = System.currentTimeMillis();
        long timediff = now - lastShakeTime;
        // Events less than 100 ms after the last sample are dropped and do not move the baseline.
        if (timediff >= 100) {
             lastShakeTime = now;

            // This keeps a reference to the event's array rather than a copy.
            lastValues = event.values;
            float dx = lastValues[0] - lastX;
            float dy = lastValues[1] - lastY;
            float dz = lastValues[2] - lastZ;

            lastX = lastValues[0];
            lastY = lastValues[1];
            lastZ = lastValues[2];

            // For example a change of 1.5 on one axis over 100 ms gives 1.5 / 100 × 10000 = 150,
            // above 120, so onShake fires; the first event's huge time gap since 0 keeps its speed
            // near zero.
            double speed = FloatMath.sqrt(dx * dx + dy * dy + dz * dz) / timediff * 10000;
            if (speed > threshold) {
                listener.onShake();
            }
        }
    }

        @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {

    }

    @Override
    public void stop() {
        	sensorManager.unregisterListener(this);
    }

}
