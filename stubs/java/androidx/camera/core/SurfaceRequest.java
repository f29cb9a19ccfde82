// Stand-in for CameraX (androidx.camera, not served here): only the members com.talreren.dce calls.
package androidx.camera.core;

import android.util.Size;

/** A request from a Preview for a surface of the given resolution. */
public final class SurfaceRequest {
    private final Size mResolution;

    public SurfaceRequest(Size resolution) {
        mResolution = resolution;
    }

    public Size getResolution() {
        return mResolution;
    }
}
