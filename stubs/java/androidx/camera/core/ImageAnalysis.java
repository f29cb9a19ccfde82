// Stand-in for CameraX (androidx.camera, not served here): only the members com.talreren.dce calls.
package androidx.camera.core;

import android.graphics.Matrix;
import android.graphics.Rect;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;
import android.util.Size;
import android.view.Surface;

import java.util.concurrent.Executor;

public final class ImageAnalysis extends UseCase {
    private final Size mTargetResolution;
    private final boolean mOutputImageRotationEnabled;
    private Executor mExecutor;
    private Analyzer mAnalyzer;
    /** Camera2 interop callbacks set through Camera2Interop.Extender. */
    public CameraDevice.StateCallback mDeviceStateCallback;
    public CameraCaptureSession.StateCallback mSessionStateCallback;
    public CameraCaptureSession.CaptureCallback mSessionCaptureCallback;

    ImageAnalysis(Builder builder) {
        super(builder.mTargetRotation);
        mTargetResolution = builder.mTargetResolution;
        mOutputImageRotationEnabled = builder.mOutputImageRotationEnabled;
        mDeviceStateCallback = builder.mDeviceStateCallback;
        mSessionStateCallback = builder.mSessionStateCallback;
        mSessionCaptureCallback = builder.mSessionCaptureCallback;
    }

    public void setAnalyzer(Executor executor, Analyzer analyzer) {
        mExecutor = executor;
        mAnalyzer = analyzer;
    }

    public void clearAnalyzer() {
        mExecutor = null;
        mAnalyzer = null;
    }

    /** Hands a camera frame to the analyzer on its executor (the frame is closed by the analyzer). */
    public void deliver(final ImageProxy image) {
        final Analyzer analyzer = mAnalyzer;
        if (analyzer == null || mExecutor == null) {
            image.close();
            return;
        }
        // Every frame is queued to the executor. By default, CameraX keeps only the latest frame
        // and drops new ones until the analyzer closes the frame it holds.
        mExecutor.execute(() -> analyzer.analyze(image));
    }

    /** @return the resolution of the bound surface, or null while unbound */
    public ResolutionInfo getResolutionInfo() {
        Size size = getAttachedSurfaceResolution();
        if (size == null) return null;
        // The rotation is fixed at 0 and the crop is the whole surface. CameraX works out the
        // rotation from the target rotation and the sensor, and may crop to a view port.
        return new ResolutionInfo(size, new Rect(0, 0, size.getWidth(), size.getHeight()), 0);
    }

    public Size getTargetResolution() {
        return mTargetResolution;
    }

    public boolean isOutputImageRotationEnabled() {
        return mOutputImageRotationEnabled;
    }

    public interface Analyzer {
        void analyze(ImageProxy image);

        default Size getTargetResolutionOverride() {
            return null;
        }

        default int getTargetCoordinateSystem() {
            return 0;
        }

        default void updateTransform(Matrix matrix) {
        }
    }

    public static final class Builder {
        Size mTargetResolution;
        int mTargetRotation = Surface.ROTATION_0;
        boolean mOutputImageRotationEnabled;
        CameraDevice.StateCallback mDeviceStateCallback;
        CameraCaptureSession.StateCallback mSessionStateCallback;
        CameraCaptureSession.CaptureCallback mSessionCaptureCallback;

        public Builder setTargetResolution(Size resolution) {
            mTargetResolution = resolution;
            return this;
        }

        public Builder setTargetRotation(int rotation) {
            mTargetRotation = rotation;
            return this;
        }

        public Builder setOutputImageRotationEnabled(boolean enabled) {
            mOutputImageRotationEnabled = enabled;
            return this;
        }

        /** Used by Camera2Interop.Extender. */
        public void setCamera2Callbacks(CameraDevice.StateCallback device, CameraCaptureSession.StateCallback session,
                                        CameraCaptureSession.CaptureCallback capture) {
            if (device != null) mDeviceStateCallback = device;
            if (session != null) mSessionStateCallback = session;
            if (capture != null) mSessionCaptureCallback = capture;
        }

        public ImageAnalysis build() {
            return new ImageAnalysis(this);
        }
    }
}
