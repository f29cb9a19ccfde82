package io.gallero.sdk.ui.view.mrz;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Looper;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowCamera;

import java.time.Duration;

import app.mrz.camera.BaseMRZCameraFragment;
import app.camera2.CameraView2;
import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.TestBackend;
import io.gallero.sdk.camera.GalleroCameraView;
import io.gallero.sdk.ui.view.mrz.configuration.MRZScannerConfigurationParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MRZScannerActivityTest {

    private static MRZScannerActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Bundle config = new Bundle();
        config.putSerializable(MRZScannerConfigurationParams.CANCEL_BUTTON_TITLE.getKey(), "Back");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MRZScannerActivity.class)
                .putExtra("CUSTOM_CONFIGURATION", config);
        MRZScannerActivity activity = Robolectric.buildActivity(MRZScannerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensTheMrzFragmentAndCancelReturnsCanceled() {
        MRZScannerActivity activity = open();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(fragment instanceof BaseMRZCameraFragment);
        assertEquals("MRZCameraFragmentTAG", fragment.getTag());
        View view = fragment.getView();
        assertTrue(view.findViewById(R.id.mrzCameraView) instanceof MRZCameraView);
        assertEquals("Back", ((TextView) view.findViewById(R.id.cancelBtn)).getText().toString());

        view.findViewById(R.id.cancelBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void anUnlicensedCameraFrameEndsWith501() {
        MRZScannerActivity activity = open();
        CameraView2 cameraView = findChild(activity.findViewById(R.id.galleroCameraView), CameraView2.class);
        TextureView preview = findChild(cameraView, TextureView.class);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000));
        assertNotNull("camera opened", cameraView.camera);
        assertFalse(activity.isFinishing());

        ShadowCamera camera = shadowOf(cameraView.camera);
        camera.invokePreviewCallback(camera.getAddedCallbackBuffers().get(0));
        TestBackend.waitFor("the licence cancel", 5000, activity::isFinishing);
        assertEquals(501, shadowOf(activity).getResultCode());
    }

    private static <T extends View> T findChild(View root, Class<T> type) {
        if (type.isInstance(root)) {
            return type.cast(root);
        }
        if (root instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) root;
            for (int i = 0; i < group.getChildCount(); i++) {
                T found = findChild(group.getChildAt(i), type);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }
}
