package com.commonsware.cwac.camera;

import android.content.Context;

/**
 * Stand-in for com.commonsware.cwac.camera.DeviceProfile (CWAC-Camera, not served by any registry):
 * the per-device quirks. Only the generic profile exists here; it reports a device without limits.
 */
public class DeviceProfile {
    private static DeviceProfile instance;

    public static synchronized DeviceProfile getInstance(Context context) {
        if (instance == null) {
            instance = new DeviceProfile();
        }
        return instance;
    }

    /**
     * True on a device that can neither deliver preview frames to a callback nor take full-quality
     * JPEGs.
     */
    public boolean isLimitedDevice() {
        return false;
    }

    /**
     * Delay in ms between the take-picture request and the capture.
     */
    public int getPictureDelay() {
        return 0;
    }
}
