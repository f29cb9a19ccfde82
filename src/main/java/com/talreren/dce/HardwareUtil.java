package com.talreren.dce;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;

/**
 * Device capability checks.
 */
public class HardwareUtil {
    /**
     * @return true when the device has the motion sensor that sensor control listens to
     */
    public static boolean judgeSensorSupport(Context context) {
        SensorManager sensorManager = (SensorManager) context.getSystemService(Context.SENSOR_SERVICE);
        return sensorManager != null && sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER) != null;
    }
}
