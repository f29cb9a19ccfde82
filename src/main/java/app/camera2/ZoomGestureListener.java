/*
 * Turns pinch gestures into camera zoom steps. Each scale event posts a ZoomTask on the preview's
 * handler. The task multiplies the current zoom ratio by the gesture's scale factor, snaps the
 * result to the nearest supported ratio and clamps it to the preview's zoomRange. When the ratio
 * changes, it animates to the matching zoom level, and ApplyZoomTask then writes the camera's
 * parameters back through the preview's synchronous setter.
 */
package app.camera2;

import android.hardware.Camera;
import android.os.Handler;
import android.view.ScaleGestureDetector;

import com.commonsware.cwac.camera.ZoomTransaction;

import kotlin.jvm.internal.Intrinsics;

import java.util.Iterator;
import java.util.List;

public final class ZoomGestureListener extends ScaleGestureDetector.SimpleOnScaleGestureListener
{
    public final CameraView2 preview;

    public ZoomGestureListener(CameraView2 preview)
    {
        super();

        this.preview = preview;
    }

    @Override
    public boolean onScale(ScaleGestureDetector detector)
    {
        Intrinsics.checkNotNullParameter(detector, "detector");

        final float scaleFactor = detector.getScaleFactor();
        // The handler is null while the view is detached, and the gesture step is then dropped.
        Handler mHandler = this.preview.getHandler();

        if (mHandler != null)
        {
            mHandler.post(new ZoomTask(this, scaleFactor));
        }

        // Returning true makes the detector measure the next scale factor from this event, so each
        // ZoomTask applies only the change since the previous event.
        return true;
    }

    public final class ZoomTask implements Runnable
    {
        public final ZoomGestureListener zoomListener;

        public final float scaleFactor;

        @Override
        public final void run()
        {
            Camera camera = this.zoomListener.preview.camera;

            if (camera != null)
            {
                try
                {
                    Camera.Parameters cameraParameters = camera.getParameters();

                    int currentZoomLevel = cameraParameters.getZoom();
                    List zoomRatios = cameraParameters.getZoomRatios();

                    // Android reports zoom ratios as percentages, one entry per zoom level. The
                    // current level indexes the current ratio.
                    Integer currentZoomRatio = (Integer) zoomRatios.get(currentZoomLevel);
                    // Example: ratios [100, 120, 150, 200] at level 1 with scale 1.3 give 120 *
                    // 1.3 = 156, which truncates to 156.
                    int desiredZoomRatio = (int)(currentZoomRatio * this.scaleFactor);

                    Iterator iterator = zoomRatios.iterator();

                    Integer closestZoomRatio;

                    if (!(iterator.hasNext()))
                    {
                        throw new UnsupportedOperationException("Empty collection can't be reduced.");
                    }

                    Object accumulator = iterator.next();

                    while (iterator.hasNext())
                    {
                        Object ratio = iterator.next();
                        // Uses >= so that a tie moves to the later ratio. For 156, the loop
                        // settles on 150 (distance 6). A desired 135 ties between 120 and 150 and
                        // takes 150.
                        if (Math.abs(desiredZoomRatio - ((Number) accumulator).intValue()) >= Math.abs(desiredZoomRatio - ((Number) ratio).intValue()))
                        {
                            accumulator = ratio;
                        }
                    }

                    closestZoomRatio = (Integer) accumulator;

                    float maxZoom = (float)cameraParameters.getMaxZoom();
                    // A zoom factor scales maxZoom into a level index, truncated. With maxZoom 3,
                    // factors 0.0 and 1.0 select levels 0 and 3, that is ratios 100 and 200, and
                    // 0.5 gives 1.5, which becomes level 1.
                    Integer minAvailableZoomRatio = (Integer) zoomRatios.get((int)(this.zoomListener.preview.zoomRange.getMinZoomFactor() * maxZoom));
                    Integer maxAvailableZoomRatio = (Integer) zoomRatios.get((int)(this.zoomListener.preview.zoomRange.getMaxZoomFactor() * maxZoom));

                    if (closestZoomRatio < minAvailableZoomRatio)
                    {
                        closestZoomRatio = minAvailableZoomRatio;
                    }

                    if (closestZoomRatio > maxAvailableZoomRatio)
                    {
                        closestZoomRatio = maxAvailableZoomRatio;
                    }

                    // areEqual compares the boxed values with equals. A pinch that still rounds
                    // and clamps to the current ratio starts no animation.
                    if (!Intrinsics.areEqual(closestZoomRatio, currentZoomRatio))
                    {
                        // indexOf returns the first level with this ratio, so repeated ratios map
                        // to the lowest level.
                        int closestZoomLevel = zoomRatios.indexOf(closestZoomRatio);

                        ZoomTransaction zoomAnimation = this.zoomListener.preview.zoomTo(closestZoomLevel);
                        zoomAnimation.onComplete(new ApplyZoomTask(camera, this));
                        zoomAnimation.go();
                    }
                }
                catch (RuntimeException e)
                {
                    // Any runtime failure while reading or applying parameters is logged at info
                    // level without the exception, and this scale step is dropped.
                    this.zoomListener.preview.logger.logInfo("Camera", "getCameraParameters(). Could not work with camera parameters.");
                }
            }

        }

        /**
         * Runs when the zoom animation finishes. It reads the camera's parameters as they stand
         * then and passes them to the preview's synchronous setter.
         */
        public final class ApplyZoomTask implements Runnable
        {
            public final Camera camera;

            public final ZoomTask zoomTask;

            public ApplyZoomTask(Camera camera, ZoomTask zoomTask)
            {
                this.camera = camera;
                this.zoomTask = zoomTask;
            }

            @Override
            public final void run()
            {
                zoomTask.zoomListener.preview.setCameraParametersSync(this.camera.getParameters());
            }
        }

        public ZoomTask(ZoomGestureListener zoomListener, float scaleFactor)
        {
            this.zoomListener = zoomListener;
            this.scaleFactor = scaleFactor;
        }
    }
}
