// Stand-in for CameraX (androidx.camera, not served here): only the members com.talreren.dce calls.
package androidx.camera.core;

import android.util.Rational;

public final class ViewPort {
    public static final int FILL_START = 0;
    public static final int FILL_CENTER = 1;
    public static final int FILL_END = 2;
    public static final int FIT = 3;

    private final int mScaleType;
    private final Rational mAspectRatio;
    private final int mRotation;

    ViewPort(int scaleType, Rational aspectRatio, int rotation) {
        mScaleType = scaleType;
        mAspectRatio = aspectRatio;
        mRotation = rotation;
    }

    public int getScaleType() {
        return mScaleType;
    }

    public Rational getAspectRatio() {
        return mAspectRatio;
    }

    public int getRotation() {
        return mRotation;
    }

    public static final class Builder {
        private final Rational mAspectRatio;
        private final int mRotation;
        /**
         * No layout direction is kept. CameraX's builder also has setLayoutDirection, which
         * defaults to left-to-right.
         */
        private int mScaleType = FILL_CENTER;

        public Builder(Rational aspectRatio, int rotation) {
            if (aspectRatio == null) throw new NullPointerException("The crop aspect ratio must be set.");
            mAspectRatio = aspectRatio;
            mRotation = rotation;
        }

        public Builder setScaleType(int scaleType) {
            mScaleType = scaleType;
            return this;
        }

        public ViewPort build() {
            return new ViewPort(mScaleType, mAspectRatio, mRotation);
        }
    }
}
