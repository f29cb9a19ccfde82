// Stand-in for CameraX (androidx.camera, not served here): only the members com.talreren.dce calls.
package androidx.camera.core;

/** A point in normalized (0..1) sensor coordinates. */
public class MeteringPoint {
    private final float mX;
    private final float mY;
    private final float mSize;

    public MeteringPoint(float x, float y, float size) {
        mX = x;
        mY = y;
        mSize = size;
    }

    public float getX() {
        return mX;
    }

    public float getY() {
        return mY;
    }

    public float getSize() {
        return mSize;
    }
}
