/*
 * Configures a CommonsWare camera host: which camera to open, which preview size to use, cropped
 * or whole preview, the shutter callback, and whether autofocus results reach the library. The
 * configuration lives in mutable public fields that are read each time the library calls back. A
 * change therefore takes effect on the next callback. Captured JPEGs go from saveImage to every
 * registered FrameListener together with the current finderRect.
 */
package app.camera2;

import android.content.Context;
import android.graphics.PointF;
import android.hardware.Camera;

import app.camera3.CameraUtils;
import app.log.Logger;
import app.log.LoggerHolder;

import com.commonsware.cwac.camera.PictureTransaction;
import com.commonsware.cwac.camera.SimpleCameraHost;

import core.lib.impl.util.check.ThreadChecker;
import core.lib.impl.util.check.ThreadCheckerHolder;

import io.gallero.sdk.camera.CameraModule;
import io.gallero.sdk.camera.CameraPreviewMode;
import io.gallero.sdk.exceptions.camera.CameraParametersException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

import kotlin.NoWhenBranchMatchedException;
import kotlin.collections.EmptyList;
import kotlin.jvm.internal.Intrinsics;

public final class CameraPreview extends SimpleCameraHost
{
    /**
     * saveImage iterates this set in insertion order. Because it is a set, a listener added twice
     * receives each picture once.
     */
    public final Set<FrameListener> frameListeners = new LinkedHashSet<>();

    public final Logger logger = LoggerHolder.logger;

    public final ThreadChecker threadChecker = ThreadCheckerHolder.instance;

    /**
     * When false, onAutoFocus does not pass results on to SimpleCameraHost.
     */
    public boolean autoFocusEnabled = true;

    public boolean focusLocked = true;

    /**
     * getShutterCallback returns whatever is stored here, by default a callback that does nothing.
     */
    public Camera.ShutterCallback shutterCallback = NoOpShutterCallback.INSTANCE;

    /**
     * Passed to frame listeners with each picture. It starts as an empty list rather than null.
     */
    public List<? extends PointF> finderRect = EmptyList.INSTANCE;

    public CameraModule cameraModule = CameraModule.BACK;

    public CameraPreviewMode previewMode = CameraPreviewMode.FILL_IN;

    public Camera.Size pictureSize;

    /**
     * When set, getPreviewSize returns it directly and skips the ratio search.
     */
    public Camera.Size previewSize;

    public CameraPreview(Context context)
    {
        super(context);

        Intrinsics.checkNotNullParameter(context, "context");

    }

    /**
     * With no fixed previewSize, takes the width/height ratio of the largest picture size. It
     * keeps the supported preview sizes whose ratio lies within 0.1 of that ratio and returns
     * their maximum under CameraUtils.SizeComparator.
     */
    @Override
    public Camera.Size getPreviewSize(int displayOrientation, int viewportWidth, int viewportHeight, Camera.Parameters parameters)
    {
        try
        {
            Intrinsics.checkNotNullParameter(parameters, "parameters");

            logger.flush();

            Camera.Size size = this.previewSize;

            if (size == null)
            {
                this.logger.flush();
                Camera.Size pictureSize = CameraUtils.getLargestPictureSize(parameters);
                List<Camera.Size> previewSizes = parameters.getSupportedPreviewSizes();

                //region>PRECONDITIONS
                if (previewSizes == null || previewSizes.isEmpty())
                {
                    // A null or empty list is rejected before Collections.max, which throws on an
                    // empty collection.
                    throw new CameraParametersException("Could not get a list of camera preview sizes. Camera parameters are invalid.");
                }
                //endregion

                double maxSizeRatio = pictureSize.width / (double)pictureSize.height;

                CameraUtils.SizeComparator comparator = new CameraUtils.SizeComparator();
                List<Camera.Size> filteredList = new ArrayList<>();
                for (Camera.Size it : previewSizes)
                {
                    // Example: a 4000x3000 picture gives 1.333. A 1920x1080 preview (1.778)
                    // differs by 0.44 and is dropped, while 1440x1080 and 640x480 (both 1.333) are
                    // kept.
                    if (Math.abs(maxSizeRatio - (it.width / (double) it.height)) < 0.1)
                    {
                        filteredList.add(it);
                    }
                }
                // When no preview size matches the ratio, the largest of all supported sizes is
                // taken.
                size = Collections.max(filteredList.isEmpty() ? previewSizes : filteredList, comparator);
            }

            return size;
        }
        catch (Throwable thrown)
        {
            // Rethrows unchanged, so CameraParametersException reaches the caller unwrapped.
            throw sneakyThrow(thrown);
        }
    }

    public static final class NoOpShutterCallback implements Camera.ShutterCallback
    {
        public static final NoOpShutterCallback INSTANCE = new NoOpShutterCallback();

        @Override
        public final void onShutter()
        {
        }
    }

    @Override
    public boolean useFrontFacingCamera()
    {
        // Ordinal 0 yields the back camera and ordinals 1 and 2 the front one. Any other ordinal
        // throws NoWhenBranchMatchedException, so a new CameraModule constant needs a case here.
        switch (this.cameraModule.ordinal())
        {
            case 0:
                return false;

            case 1:
            case 2:
                return true;

            default:
                throw new NoWhenBranchMatchedException();
        }
    }

    @Override
    public final void onAutoFocus(boolean success, Camera camera)
    {
        Intrinsics.checkNotNullParameter(camera, "camera");

        // With the flag off, the callback is swallowed and the library's own autofocus handling
        // does not run for it.
        if (this.autoFocusEnabled)
        {
            super.onAutoFocus(success, camera);
        }
    }

    @Override
    public Camera.ShutterCallback getShutterCallback()
    {
        return this.shutterCallback;
    }

    /**
     * FILL_IN crops the preview to fill the view; FIT_IN shows it whole.
     */
    @Override
    public boolean useFullBleedPreview()
    {
        return this.previewMode == CameraPreviewMode.FILL_IN;
    }

    /**
     * Hands the JPEG to the picture listeners with its rotation and the finder polygon.
     */
    @Override
    public void saveImage(PictureTransaction xact, byte[] image)
    {
        // The same byte array reference goes to every listener, so a listener that modifies it
        // affects the listeners after it.
        for (FrameListener listener : this.frameListeners)
        {
            listener.onFrame(image, xact.displayOrientation, this.finderRect);
        }
    }

    // Rethrows checked exceptions without declaring them.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T
    {
        throw (T) thrown;
    }
}
