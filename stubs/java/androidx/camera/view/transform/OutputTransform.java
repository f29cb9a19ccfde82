// Stand-in for CameraX (androidx.camera, not served here): only the members com.talreren.dce calls.
package androidx.camera.view.transform;

import android.graphics.Matrix;
import android.util.Size;

/** Maps an output's normalized coordinates to its buffer of the given size. */
public final class OutputTransform {
    private final Matrix mMatrix;
    private final Size mViewPortSize;

    public OutputTransform(Matrix matrix, Size viewPortSize) {
        mMatrix = matrix;
        mViewPortSize = viewPortSize;
    }

    public Matrix getMatrix() {
        return mMatrix;
    }

    public Size getViewPortSize() {
        return mViewPortSize;
    }
}
