// Stand-in for CameraX (androidx.camera, not served here): only the members com.talreren.dce calls.
package androidx.camera.view;

import android.graphics.Matrix;
import android.graphics.RectF;

public class TransformUtils {
    /** The normalized space (-1, -1) - (1, 1). */
    public static final RectF NORMALIZED_RECT = new RectF(-1, -1, 1, 1);

    private TransformUtils() {
    }

    public static boolean is90or270(int rotationDegrees) {
        if (rotationDegrees == 90 || rotationDegrees == 270) return true;
        if (rotationDegrees == 0 || rotationDegrees == 180) return false;
        throw new IllegalArgumentException("Invalid rotation degrees: " + rotationDegrees);
    }

    /** Maps source to target, rotating by rotationDegrees about the centre. */
    public static Matrix getRectToRect(RectF source, RectF target, int rotationDegrees) {
        Matrix matrix = new Matrix();
        matrix.setRectToRect(source, NORMALIZED_RECT, Matrix.ScaleToFit.FILL);
        matrix.postRotate(rotationDegrees);
        Matrix normalizedToTarget = new Matrix();
        normalizedToTarget.setRectToRect(NORMALIZED_RECT, target, Matrix.ScaleToFit.FILL);
        matrix.postConcat(normalizedToTarget);
        return matrix;
    }
}
