// Stand-in for CameraX (androidx.camera, not served here): only the members com.talreren.dce calls.
package androidx.camera.core;

public final class CameraState {
    public enum Type { PENDING_OPEN, OPENING, OPEN, CLOSING, CLOSED }

    private final Type mType;

    public CameraState(Type type) {
        mType = type;
    }

    public Type getType() {
        return mType;
    }
}
