/*
 * Drives CameraEnhancer under Robolectric with one registered back camera and a hand-built frame
 * passed straight to its image analyzer. The static mErrorCode is checked after construction and
 * again after the frame, and a listener records the quality of each frame handed out. frame and
 * plane build a minimal ImageProxy around byte arrays, so no real camera is involved.
 */
package com.talreren.dce;

import android.content.Context;
import android.graphics.Rect;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import androidx.appcompat.app.AppCompatActivity;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraEnhancerTest {

    /** The camera algorithm's licence is refused, so even with the frame filter on, frames go out unfiltered (quality 2). */
    @Test
    public void refusedLicenceLeavesFramesUnfiltered() throws Exception {
        AppCompatActivity activity = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        // Registers camera "0" as back-facing with the shadow CameraManager, so the enhancer has a
        // camera to find.
        shadowOf((CameraManager) activity.getSystemService(Context.CAMERA_SERVICE)).addCamera("0", back);

        CameraEnhancer enhancer = new CameraEnhancer(activity);
        // Runs the work the constructor posted to the main looper before mErrorCode is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(-20000, CameraEnhancer.mErrorCode);

        List<Integer> qualities = new ArrayList<>();
        enhancer.addListener((frame, timeStamp) -> qualities.add(frame.getQuality()));
        enhancer.enableFeatures(1);
        // Calls the analyzer directly with an 8x4 frame instead of waiting for a camera to deliver
        // one.
        enhancer.mImageAnalyzer.analyze(frame(8, 4));

        assertEquals(-20000, CameraEnhancer.mErrorCode);
        // Exactly one frame reached the listener.
        assertEquals(List.of(2), qualities);
    }

    /** An 8x4 YUV_420_888 camera frame, chroma interleaved (pixel stride 2). */
    public static ImageProxy frame(int width, int height) {
        ImageProxy.PlaneProxy y = plane(width, 1, new byte[width * height]);
        // Each chroma plane is 8*4/2-1 = 15 bytes. The 4x2 chroma samples, at pixel stride 2 and
        // row stride 8, sit at the even indices 0 to 14, so the plane ends on its last sample.
        ImageProxy.PlaneProxy u = plane(width, 2, new byte[width * height / 2 - 1]);
        ImageProxy.PlaneProxy v = plane(width, 2, new byte[width * height / 2 - 1]);
        return new ImageProxy() {
            public void close() { }
            public Rect getCropRect() { return new Rect(0, 0, width, height); }
            public int getFormat() { return 35; }
            public int getHeight() { return height; }
            public int getWidth() { return width; }
            public PlaneProxy[] getPlanes() { return new PlaneProxy[]{y, u, v}; }
            public ImageInfo getImageInfo() {
                return new ImageInfo() {
                    public long getTimestamp() { return 0; }
                    public int getRotationDegrees() { return 90; }
                };
            }
        };
    }

    private static ImageProxy.PlaneProxy plane(int rowStride, int pixelStride, byte[] bytes) {
        return new ImageProxy.PlaneProxy() {
            // The buffer is made once per plane, so repeated getBuffer calls share one position.
            final ByteBuffer buffer = ByteBuffer.wrap(bytes);
            public int getRowStride() { return rowStride; }
            public int getPixelStride() { return pixelStride; }
            public ByteBuffer getBuffer() { return buffer; }
        };
    }
}
