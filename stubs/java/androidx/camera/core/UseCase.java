// Stand-in for CameraX (androidx.camera, not served here): only the members com.talreren.dce calls.
package androidx.camera.core;

import android.util.Size;
import android.view.Surface;

/** Base of the use cases a camera is bound with. The target rotation is a Surface.ROTATION_* value. */
public abstract class UseCase {
    private int mTargetRotation = Surface.ROTATION_0;
    private Size mAttachedSurfaceResolution;

    protected UseCase(int targetRotation) {
        mTargetRotation = targetRotation;
    }

    public int getTargetRotation() {
        return mTargetRotation;
    }

    public void setTargetRotation(int rotation) {
        mTargetRotation = rotation;
    }

    public Size getAttachedSurfaceResolution() {
        return mAttachedSurfaceResolution;
    }

    /** Called by the camera provider when the use case is bound with a surface of this size. */
    public void updateSuggestedResolution(Size resolution) {
        mAttachedSurfaceResolution = resolution;
    }
}
