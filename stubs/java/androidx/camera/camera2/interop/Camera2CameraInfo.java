// Stand-in for CameraX (androidx.camera, not served here): only the members com.talreren.dce calls.
package androidx.camera.camera2.interop;

import androidx.camera.core.CameraInfo;

public final class Camera2CameraInfo {
    /** Implemented by camera infos that come from a Camera2 camera. */
    public interface Camera2Backed {
        String getCameraId();
    }

    private final Camera2Backed mInfo;

    private Camera2CameraInfo(Camera2Backed info) {
        mInfo = info;
    }

    public static Camera2CameraInfo from(CameraInfo cameraInfo) {
        if (!(cameraInfo instanceof Camera2Backed)) {
            throw new IllegalArgumentException("CameraInfo doesn't contain Camera2 implementation.");
        }
        return new Camera2CameraInfo((Camera2Backed) cameraInfo);
    }

    public String getCameraId() {
        return mInfo.getCameraId();
    }
}
