// Stand-in for CameraX (androidx.camera, not served here): only the members com.talreren.dce calls.
package androidx.camera.camera2.interop;

import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CameraDevice;

import androidx.camera.core.ImageAnalysis;

public final class Camera2Interop {
    private Camera2Interop() {
    }

    /** Adds Camera2 callbacks to a use case builder. */
    public static final class Extender<T> {
        private final T mBuilder;

        public Extender(T builder) {
            mBuilder = builder;
        }

        /**
         * Unlike CameraX, whose Extender works with any use case builder, these setters act only
         * on an ImageAnalysis.Builder and ignore others.
         */
        public Extender<T> setDeviceStateCallback(CameraDevice.StateCallback callback) {
            if (mBuilder instanceof ImageAnalysis.Builder) ((ImageAnalysis.Builder) mBuilder).setCamera2Callbacks(callback, null, null);
            return this;
        }

        public Extender<T> setSessionStateCallback(CameraCaptureSession.StateCallback callback) {
            if (mBuilder instanceof ImageAnalysis.Builder) ((ImageAnalysis.Builder) mBuilder).setCamera2Callbacks(null, callback, null);
            return this;
        }

        public Extender<T> setSessionCaptureCallback(CameraCaptureSession.CaptureCallback callback) {
            if (mBuilder instanceof ImageAnalysis.Builder) ((ImageAnalysis.Builder) mBuilder).setCamera2Callbacks(null, null, callback);
            return this;
        }
    }
}
