// Stand-in for CameraX (androidx.camera, not served here): only the members com.talreren.dce calls.
// The surface a preview request asks for is taken on by this view; with no camera feeding it, it
// shows nothing.
package androidx.camera.view;

import android.content.Context;
import android.graphics.Matrix;
import android.graphics.PointF;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.util.Size;
import android.widget.FrameLayout;

import androidx.camera.core.MeteringPointFactory;
import androidx.camera.core.Preview;
import androidx.camera.core.SurfaceRequest;
import androidx.camera.view.transform.OutputTransform;

public class PreviewView extends FrameLayout {
    public enum ScaleType { FILL_START, FILL_CENTER, FILL_END, FIT_START, FIT_CENTER, FIT_END }

    private ScaleType mScaleType = ScaleType.FILL_CENTER;
    private Size mSurfaceResolution;

    public PreviewView(Context context) {
        super(context);
    }

    public PreviewView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ScaleType getScaleType() {
        return mScaleType;
    }

    public void setScaleType(ScaleType scaleType) {
        mScaleType = scaleType;
        requestLayout();
    }

    public Preview.SurfaceProvider getSurfaceProvider() {
        return new Preview.SurfaceProvider() {
            @Override
            public void onSurfaceRequested(SurfaceRequest request) {
                mSurfaceResolution = request.getResolution();
            }
        };
    }

    /** @return the view's transform, or null before a surface was provided or the view is laid out */
    public OutputTransform getOutputTransform() {
        if (mSurfaceResolution == null || getWidth() == 0 || getHeight() == 0) return null;
        Matrix matrix = new Matrix();
        matrix.setRectToRect(TransformUtils.NORMALIZED_RECT, new RectF(0, 0, getWidth(), getHeight()), Matrix.ScaleToFit.FILL);
        return new OutputTransform(matrix, new Size(getWidth(), getHeight()));
    }

    /** Points are given in view pixels and come out normalized to 0..1 of the view. */
    public MeteringPointFactory getMeteringPointFactory() {
        return new MeteringPointFactory() {
            @Override
            protected PointF convertPoint(float x, float y) {
                return new PointF(getWidth() == 0 ? 0 : x / getWidth(), getHeight() == 0 ? 0 : y / getHeight());
            }
        };
    }
}
