/*
 * Checks CameraPreview's choice of preview size on a Robolectric back camera that offers only
 * 1280x720 and 1920x1080.
 */
package app.camera2;

import android.hardware.Camera;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CameraPreviewTest {

    /** A phone whose preview sizes are all 16:9 while its largest picture is 4:3 still gets a preview size. */
    @Test
    public void withNoPreviewSizeOfThePicturesRatioTheLargestSupportedOneIsTaken() {
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Camera.Parameters parameters = Camera.open(0).getParameters();
        // The supported preview sizes start as an empty list, so only the two sizes added below
        // can be chosen.
        shadowOf(parameters).initSupportedPreviewSizes();
        shadowOf(parameters).addSupportedPreviewSize(1280, 720);
        shadowOf(parameters).addSupportedPreviewSize(1920, 1080);

        Camera.Size size = new CameraPreview(RuntimeEnvironment.getApplication()).getPreviewSize(90, 720, 1280, parameters);
        // 1920x1080 is larger than 1280x720 in both dimensions (2,073,600 pixels against 921,600),
        // so it must be the one returned.
        assertEquals(1920, size.width);
        assertEquals(1080, size.height);
    }
}
