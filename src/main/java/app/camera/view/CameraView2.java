/*
 * A ConstraintLayout that holds camera settings and draws a focus rectangle over its children.
 * Most setters only store values in public fields. The zoom methods check their input against a 0
 * to 1 scale and pass it to the object in the camera field when one is there. Each use of the
 * camera field is null-checked, so focus and zoom calls made before a camera is set are dropped
 * without error; the one exception is the zoom range, which is still stored.
 */
package app.camera.view;

import a0.e.b.g3;
import a0.e.b.r1;
import a0.s.g;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.hardware.display.DisplayManager;
import android.util.AttributeSet;
import android.util.Size;

import androidx.camera.core.CameraControl;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.lifecycle.LiveData;

import app.camera2.Action;
import app.camera2.Finishable;
import app.camera2.FrameListener;
import app.camera2.FrameProcessor;
import app.camera2.Lifecycle2;

import kotlin.jvm.internal.Intrinsics;

import io.gallero.sdk.camera.CameraModule;
import io.gallero.sdk.camera.CameraPreviewMode;
import io.gallero.sdk.camera.ZoomRange;
import io.gallero.sdk.exceptions.camera.CameraConfigurationException;

import java.util.Set;

import kotlin.NoWhenBranchMatchedException;

public final class CameraView2 extends ConstraintLayout implements CameraViewController, UiZoomable {
    /**
     * Explicit lifecycle owner; while it is null, getLifecycleOwner falls back to the view's
     * context.
     */
    public g lifecycleOwner;
    private final DisplayManager getDisplayManager() { return null; }
    public Set<Lifecycle2> stateCallbacks;
    /**
     * Last range accepted by setOpticalZoomRange; setOpticalZoomLevel does not consult it, so a
     * level outside this range but within 0 to 1 still goes through.
     */
    public ZoomRange zoomRange;
    public CameraPreviewMode previewMode;
    public Rect focusRect;
    public boolean autoFocusOnTouch;
    public long delayAfterFocusCompleteMs;
    public Action cameraOpenCallback;
    /**
     * Null until set from outside this class; cancelFocus and both zoom setters skip their camera
     * work while it is null.
     */
    public r1 camera;
    public Size previewSize;
    public Size pictureSize;
    /**
     * Both size arrays start null, and their getters return null until the matching setter has
     * run.
     */
    public Size[] previewSizes;
    public Size[] pictureSizes;
    /**
     * Within this class only setCameraModule writes it, always as 1 or 0.
     */
    public int cameraFacing;
    /**
     * Stroke style makes dispatchDraw outline the focus rectangle instead of filling it; other
     * paint settings keep their defaults.
     */
    private final Paint focusPaint = createFocusPaint();

    private static Paint createFocusPaint() {
        Paint paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        return paint;
    }

    @Override
    public void takePicture(boolean autoFocus) {

    }

    @Override
    public void cancelFocus() {
        CameraControl control;
        r1 localCamera = this.camera;
        // A missing camera or a null CameraControl ends the call quietly; the assignment inside
        // the condition runs only once the camera is known to be non-null.
        if (localCamera == null || (control = localCamera.e()) == null) { return; }
        control.e();
    }

    @Override
    public void setFrameHandler(FrameProcessor frameHandler) {
        Intrinsics.checkNotNullParameter(frameHandler, "frameHandler");
    }

    @Override
    public void dispatchDraw(Canvas canvas) {
        Intrinsics.checkNotNullParameter(canvas, "canvas");
        // Children are drawn first, so the focus outline painted afterwards lies on top of them; a
        // null focusRect adds nothing.
        super.dispatchDraw(canvas);
        Rect rect = this.focusRect;
        if (rect != null) {
            canvas.drawRect(rect, focusPaint);
        }
    }

    @Override
    public void setUiZoomLevel(float zoomLevel) {
        // Scales this whole view about its pivot, which by default is the centre: 1.0 restores
        // normal size and 2.0 doubles both axes. The camera's own zoom is left alone.
        setScaleX(zoomLevel);
        setScaleY(zoomLevel);
    }

    @Override
    public void setCameraStateCallback(Lifecycle2 cameraStateCallback) {
        Intrinsics.checkNotNullParameter(cameraStateCallback, "cameraStateCallback");
    }

    @Override
    public void setTakePictureCallback(Finishable cameraTakePictureCallback) {
        Intrinsics.checkNotNullParameter(cameraTakePictureCallback, "cameraTakePictureCallback");
    }

    @Override
    public void setPictureCallback(FrameListener pictureCallback) {
        Intrinsics.checkNotNullParameter(pictureCallback, "pictureCallback");
    }

    public long getDelayAfterFocusCompleteMs() { return delayAfterFocusCompleteMs; }
    public int getFinderViewId() { return 0; }
    public final g getLifecycleOwner() {
        Context context;
        g owner = this.lifecycleOwner;
        if (owner == null && (context = getContext()) != null) {
            // A context that is not a g is dropped, so the method returns null when neither the
            // field nor the context supplies an owner.
            if (!(context instanceof g)) {
                context = null;
            }
            owner = (g) context;
        }
        return owner;
    }

    public final Size[] getSupportedPictureSizes() {
        return pictureSizes;
    }

    public final Size[] getSupportedPreviewSizes() {
        return previewSizes;
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
    }

    public void setAutoFocusOnTouch(boolean autoFocusOnTouch) { this.autoFocusOnTouch = autoFocusOnTouch; }

    public void setCameraModule(CameraModule cameraModule) {
        Intrinsics.checkNotNullParameter(cameraModule, "cameraModule");
        // The mapping goes by enum position, not name: ordinal 0 gives facing 1, ordinals 1 and 2
        // give 0, and any higher ordinal throws NoWhenBranchMatchedException, so reordering or
        // extending CameraModule changes the result.
        int ordinal = cameraModule.ordinal();
        int facing = 0;
        switch (ordinal)
        {
            case 0:
                facing = 1;
                break;
            case 1:
            case 2:
                break;
            default:
                throw new NoWhenBranchMatchedException();
        }
        cameraFacing = facing;
    }

    public void setCameraOpenCallback(Action cameraOpenCallback) {
        Intrinsics.checkNotNullParameter(cameraOpenCallback, "cameraOpenCallback");
        this.cameraOpenCallback = cameraOpenCallback;
    }

    public void setDelayAfterFocusCompleteMs(long delayAfterFocusCompleteMs) { this.delayAfterFocusCompleteMs = delayAfterFocusCompleteMs; }
    public final void setLifecycleOwner(g owner) { this.lifecycleOwner = owner; }

    public void setOpticalZoomLevel(float zoomLevel) {
        // The double comparisons reject anything outside 0 to 1 inclusive, NaN included, since NaN
        // fails both tests; 0.5 passes and 1.2 throws CameraConfigurationException.
        if (!((double) zoomLevel >= 0.0D && (double) zoomLevel <= 1.0D)) {
            throw new CameraConfigurationException("Invalid zoom level value!");
        } else {
            // With no camera, a valid level is neither applied nor stored.
            r1 it = camera;
            if (it != null)
            {
                it.e().c(zoomLevel);

            }
        }
    }

    public void setOpticalZoomRange(ZoomRange zoomRange) {
        Intrinsics.checkNotNullParameter(zoomRange, "zoomRange");
        // Each bound must lie in 0 to 1 and the minimum must not exceed the maximum; equal bounds
        // such as 0.4 to 0.4 are accepted.
        if (!((double) zoomRange.minZoomFactor >= 0.0D && (double) zoomRange.minZoomFactor <= 1.0D) || !((double) zoomRange.maxZoomFactor >= 0.0D && (double) zoomRange.maxZoomFactor <= 1.0D) || zoomRange.minZoomFactor > zoomRange.maxZoomFactor) {
            throw new CameraConfigurationException("Invalid zoom range value!");
        } else {
            // The range is stored before the camera check, so it is kept even when no camera is
            // set yet.
            this.zoomRange = zoomRange;
            r1 it = this.camera;
            if (it != null)
            {
                LiveData<g3> live = it.a().j();
                Intrinsics.checkNotNullExpressionValue(live, "camera.cameraInfo.zoomState");
                g3 st = live.d();
                // An empty LiveData counts as level 0, so with a minimum above 0 the level is
                // pushed up to that minimum.
                float currentZoom = st != null ? st.c() : 0.0F;
                // The current level is clamped into the new range. With range 0.2 to 0.6 and
                // current 0.8, only the second test fires and sets 0.6; with 0.4, neither fires.
                // Because min never exceeds max, at most one of the two calls runs.
                if (currentZoom < zoomRange.minZoomFactor) { setOpticalZoomLevel(zoomRange.minZoomFactor); }
                if (currentZoom > zoomRange.maxZoomFactor) { setOpticalZoomLevel(zoomRange.maxZoomFactor); }
            }
        }
    }

    public final void setPictureSize(Size pictureSize) {
        Intrinsics.checkNotNullParameter(pictureSize, "pictureSize");
        this.pictureSize = pictureSize;
    }

    public void setPreviewMode(CameraPreviewMode previewMode) {
        Intrinsics.checkNotNullParameter(previewMode, "previewMode");
        this.previewMode = previewMode;
    }

    public final void setPreviewSize(Size previewSize) {
        Intrinsics.checkNotNullParameter(previewSize, "previewSize");
        this.previewSize = previewSize;
    }

    /**
     * The given array reference is stored as is; a null argument throws before the field changes.
     */
    public final void setSupportedPictureSizes(Size[] sizes) {
        Intrinsics.checkNotNullParameter(sizes, "<set-?>");
        this.pictureSizes = sizes;
    }

    public final void setSupportedPreviewSizes(Size[] sizes) {
        Intrinsics.checkNotNullParameter(sizes, "<set-?>");
        this.previewSizes = sizes;
    }

    protected CameraView2() { super(null, null); }

    /**
     * Two-argument constructor used when the view is inflated from an XML layout.
     */
    public CameraView2(Context context, AttributeSet attrs) { super(context, attrs); }
}
