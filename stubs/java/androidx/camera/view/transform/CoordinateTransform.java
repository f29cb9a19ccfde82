// Stand-in for CameraX (androidx.camera, not served here): only the members com.talreren.dce calls.
package androidx.camera.view.transform;

import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;

/** Maps coordinates of one output (source) to another (target). */
public final class CoordinateTransform {
    private final Matrix mMatrix = new Matrix();

    public CoordinateTransform(OutputTransform source, OutputTransform target) {
        source.getMatrix().invert(mMatrix);
        mMatrix.postConcat(target.getMatrix());
    }

    public void transform(Matrix outMatrix) {
        outMatrix.set(mMatrix);
    }

    public void mapPoints(float[] points) {
        mMatrix.mapPoints(points);
    }

    public void mapPoint(PointF point) {
        float[] xy = new float[]{point.x, point.y};
        mMatrix.mapPoints(xy);
        point.x = xy[0];
        point.y = xy[1];
    }

    public void mapRect(RectF rect) {
        mMatrix.mapRect(rect);
    }
}
