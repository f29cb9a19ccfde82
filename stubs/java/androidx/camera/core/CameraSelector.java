// Stand-in for CameraX (androidx.camera, not served here): only the members com.talreren.dce calls.
package androidx.camera.core;

public final class CameraSelector {
    public static final int LENS_FACING_FRONT = 0;
    public static final int LENS_FACING_BACK = 1;
    public static final CameraSelector DEFAULT_FRONT_CAMERA = new CameraSelector(LENS_FACING_FRONT);
    public static final CameraSelector DEFAULT_BACK_CAMERA = new CameraSelector(LENS_FACING_BACK);

    private final Integer mLensFacing;

    /**
     * CameraX builds selectors through CameraSelector.Builder and offers no public constructor
     * like this one.
     */
    public CameraSelector(Integer lensFacing) {
        mLensFacing = lensFacing;
    }

    public Integer getLensFacing() {
        return mLensFacing;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CameraSelector && java.util.Objects.equals(((CameraSelector) o).mLensFacing, mLensFacing);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(mLensFacing);
    }
}
