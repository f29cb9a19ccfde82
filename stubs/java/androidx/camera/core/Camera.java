// Stand-in for CameraX (androidx.camera, not served here): only the members com.talreren.dce calls.
package androidx.camera.core;

public interface Camera {
    CameraControl getCameraControl();

    CameraInfo getCameraInfo();
}
