// Stand-in for CameraX (androidx.camera, not served here): only the members com.talreren.dce calls.
package androidx.camera.core;

import androidx.lifecycle.LiveData;

public interface CameraInfo {
    LiveData<ZoomState> getZoomState();

    LiveData<CameraState> getCameraState();

    /** TorchState: 0 off, 1 on. */
    LiveData<Integer> getTorchState();

    CameraSelector getCameraSelector();
}
