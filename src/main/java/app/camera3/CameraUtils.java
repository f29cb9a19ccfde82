/*
 * Picks the camera's largest supported picture size by pixel area, and offers a comparator that
 * orders sizes by area. A missing or empty size list is reported as a CameraParametersException
 * that is thrown unchecked.
 */
package app.camera3;

import android.hardware.Camera;

import kotlin.jvm.internal.Intrinsics;

import io.gallero.sdk.exceptions.camera.CameraParametersException;

import java.util.Comparator;
import java.util.List;

public final class CameraUtils {

    public static final class SizeComparator implements Comparator {

        @Override
        public int compare(Object lhs, Object rhs) {
            Intrinsics.checkNotNullParameter(lhs, "lhs");
            Intrinsics.checkNotNullParameter(rhs, "rhs");

            // Returns the difference in area, so sizes sort in ascending order of width times
            // height.
            return (((Camera.Size) lhs).width * ((Camera.Size) lhs).height) -
                    (((Camera.Size) rhs).width * ((Camera.Size) rhs).height);
        }
    }

    public static final Camera.Size getLargestPictureSize(Camera.Parameters parameters) {
        Intrinsics.checkNotNullParameter(parameters, "parameters");
        List<Camera.Size> sizes = parameters.getSupportedPictureSizes();
        if (sizes != null && !sizes.isEmpty()) {
            Camera.Size maxSize = null;
            for (Camera.Size next : sizes) {
                if (maxSize != null) {
                    int maxArea = maxSize.width * maxSize.height;
                    // Only a strictly larger area replaces the current choice, so among equal
                    // areas the first listed size wins.
                    if (next.width * next.height <= maxArea)
                        continue;
                }
                maxSize = next;
            }
            Intrinsics.checkNotNull(maxSize);
            return maxSize;
        }
        throw sneakyThrow(new CameraParametersException("Could not get a list of camera picture sizes. Camera parameters are invalid."));
    }

    // Throws the given exception without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The declared RuntimeException return type lets callers write throw sneakyThrow(...), so
        // the compiler sees the path end there.
        throw (T) thrown;
    }
}
