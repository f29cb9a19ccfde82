// Stand-in for CameraX (androidx.camera, not served here): only the members com.talreren.dce calls.
package androidx.camera.core;

import android.graphics.PointF;

public abstract class MeteringPointFactory {
    public static final float DEFAULT_POINT_SIZE = 0.15f;

    protected abstract PointF convertPoint(float x, float y);

    public final MeteringPoint createPoint(float x, float y) {
        PointF point = convertPoint(x, y);
        return new MeteringPoint(point.x, point.y, DEFAULT_POINT_SIZE);
    }
}
