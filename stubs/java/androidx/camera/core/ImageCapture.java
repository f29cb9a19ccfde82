// Stand-in for CameraX (androidx.camera, not served here): only the members com.talreren.dce calls.
package androidx.camera.core;

import android.view.Surface;

import java.util.concurrent.Executor;

public final class ImageCapture extends UseCase {
    private Executor mExecutor;
    private OnImageCapturedCallback mCallback;

    ImageCapture(Builder builder) {
        super(builder.mTargetRotation);
    }

    /** Queues a capture; the bound camera delivers the picture with deliver(). */
    public void takePicture(Executor executor, OnImageCapturedCallback callback) {
        // This only stores the executor and callback, and no capture starts. CameraX takes a
        // picture at once and reports to the callback.
        mExecutor = executor;
        mCallback = callback;
    }

    public void deliver(final ImageProxy image) {
        final OnImageCapturedCallback callback = mCallback;
        mCallback = null;
        if (callback == null) {
            image.close();
            return;
        }
        mExecutor.execute(() -> callback.onCaptureSuccess(image));
    }

    public abstract static class OnImageCapturedCallback {
        public void onCaptureSuccess(ImageProxy image) {
            image.close();
        }

        public void onError(Exception exception) {
        }
    }

    public static final class Builder {
        int mTargetRotation = Surface.ROTATION_0;

        public Builder setTargetRotation(int rotation) {
            mTargetRotation = rotation;
            return this;
        }

        public ImageCapture build() {
            return new ImageCapture(this);
        }
    }
}
