// Stand-in for CameraX (androidx.camera, not served here): only the members com.talreren.dce calls.
package androidx.camera.core;

import android.util.Size;
import android.view.Surface;

public final class Preview extends UseCase {
    private final Size mTargetResolution;
    private SurfaceProvider mSurfaceProvider;

    Preview(Builder builder) {
        super(builder.mTargetRotation);
        mTargetResolution = builder.mTargetResolution;
    }

    /** Sets the provider and, once the preview is bound with a surface size, asks it for a surface. */
    public void setSurfaceProvider(SurfaceProvider surfaceProvider) {
        mSurfaceProvider = surfaceProvider;
        if (surfaceProvider != null && getAttachedSurfaceResolution() != null) {
            surfaceProvider.onSurfaceRequested(new SurfaceRequest(getAttachedSurfaceResolution()));
        }
    }

    public Size getTargetResolution() {
        return mTargetResolution;
    }

    public interface SurfaceProvider {
        void onSurfaceRequested(SurfaceRequest request);
    }

    public static final class Builder {
        Size mTargetResolution;
        int mTargetRotation = Surface.ROTATION_0;

        public Builder setTargetResolution(Size resolution) {
            mTargetResolution = resolution;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            mTargetRotation = rotation;
            return this;
        }

        public Preview build() {
            return new Preview(this);
        }
    }
}
