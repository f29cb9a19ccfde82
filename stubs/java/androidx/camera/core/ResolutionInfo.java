// Stand-in for CameraX (androidx.camera, not served here): only the members com.talreren.dce calls.
package androidx.camera.core;

import android.graphics.Rect;
import android.util.Size;

public final class ResolutionInfo {
    private final Size mResolution;
    private final Rect mCropRect;
    private final int mRotationDegrees;

    public ResolutionInfo(Size resolution, Rect cropRect, int rotationDegrees) {
        mResolution = resolution;
        mCropRect = cropRect;
        mRotationDegrees = rotationDegrees;
    }

    public Size getResolution() {
        return mResolution;
    }

    public Rect getCropRect() {
        return mCropRect;
    }

    public int getRotationDegrees() {
        return mRotationDegrees;
    }
}
