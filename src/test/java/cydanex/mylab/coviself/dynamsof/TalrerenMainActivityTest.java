package cydanex.mylab.coviself.dynamsof;

import android.Manifest;
import android.content.Context;
import android.hardware.camera2.CameraCharacteristics;
import android.hardware.camera2.CameraManager;
import android.os.Looper;

import androidx.camera.core.CameraState;
import androidx.lifecycle.MutableLiveData;

import com.talreren.dce.CameraEnhancerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowCameraCharacteristics;

import cydanex.mylab.coviself.R;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TalrerenMainActivityTest {

    /**
     * The screen shows the camera view and detects documents on the camera's frames. Detecting needs
     * a licence, and none is granted (the normalizer's licence core refuses every key): each frame's
     * detection is refused, detecting goes on with the next frame, and the quad editor never opens.
     */
    @Test
    public void detectingWithoutALicenceOpensNoEditor() throws Exception {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        CameraCharacteristics back = ShadowCameraCharacteristics.newCameraCharacteristics();
        shadowOf(back).set(CameraCharacteristics.LENS_FACING, CameraCharacteristics.LENS_FACING_BACK);
        shadowOf((CameraManager) RuntimeEnvironment.getApplication().getSystemService(Context.CAMERA_SERVICE)).addCamera("0", back);
        ActivityController<TalrerenMainActivity> controller = Robolectric.buildActivity(TalrerenMainActivity.class).setup();
        TalrerenMainActivity activity = controller.get();
        assertNotNull(activity.findViewById(R.id.camera_view));
        assertSame(activity.findViewById(R.id.camera_view), activity.cameraEnhancer.getCameraView());
        assertSame(activity.cameraEnhancer, activity.normalizer.mImageSource);

        // The camera opens and sends two frames: detecting takes each one from the enhancer.
        ((MutableLiveData<CameraState>) activity.cameraEnhancer.mCamera.getCameraInfo().getCameraState()).setValue(new CameraState(CameraState.Type.OPEN));
        for (int i = 0; i < 2; i++) {
            activity.cameraEnhancer.mImageAnalyzer.analyze(CameraEnhancerTest.frame(8, 4));
            for (int wait = 0; wait < 1000 && !activity.cameraEnhancer.mFrameList.isEmpty(); wait++) {
                Thread.sleep(10);
            }
            assertTrue(activity.cameraEnhancer.mFrameList.isEmpty());
        }
        shadowOf(Looper.getMainLooper()).idle();
        controller.pause();

        assertNull(shadowOf(activity).getNextStartedActivity());
        assertNull(TalrerenMainActivity.detectedQuads);
        assertNull(activity.normalizer.executorService);
    }
}
