/*
 * Creates shake sensors. The first call caches the application context and SensorManager in static
 * fields, and every call returns a new ShakeSensor built with the cached context.
 */
package com.renvozo.camera.rotate;

import android.content.Context;
import android.hardware.SensorManager;

import com.renvozo.camera.sensor.ShakeSensor;
import com.renvozo.camera.sensor.ShakeSensorBase;

public final class SensorFactory {

	private static SensorManager sensorManager;
	private static Context mContext;

	public static ShakeSensorBase create(Context context){
		if(mContext == null){
			mContext = context.getApplicationContext();
		}
		if(sensorManager == null){
			sensorManager = (SensorManager) context.getApplicationContext().getSystemService(Context.SENSOR_SERVICE);
		}

		return new ShakeSensor(mContext);
	}
}
