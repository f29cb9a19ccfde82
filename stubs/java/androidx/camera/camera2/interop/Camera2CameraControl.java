// Stand-in for CameraX (androidx.camera, not served here): only the members com.talreren.dce calls.
package androidx.camera.camera2.interop;

import androidx.camera.core.CameraControl;

import androidx.camera.core.impl.utils.futures.Futures;
import com.google.common.util.concurrent.ListenableFuture;

import java.util.Map;
import java.util.WeakHashMap;

public final class Camera2CameraControl {
    private static final Map<CameraControl, Camera2CameraControl> sControls = new WeakHashMap<>();
    private CaptureRequestOptions mOptions = new CaptureRequestOptions.Builder().build();

    private Camera2CameraControl() {
    }

    /**
     * Unlike CameraX, which throws for a control without a Camera2 implementation, this stub makes
     * and caches one for any control.
     */
    public static synchronized Camera2CameraControl from(CameraControl cameraControl) {
        Camera2CameraControl control = sControls.get(cameraControl);
        if (control == null) {
            control = new Camera2CameraControl();
            sControls.put(cameraControl, control);
        }
        return control;
    }

    public ListenableFuture<Void> setCaptureRequestOptions(CaptureRequestOptions options) {
        mOptions = options;
        return Futures.immediateFuture(null);
    }

    public CaptureRequestOptions getCaptureRequestOptions() {
        return mOptions;
    }
}
