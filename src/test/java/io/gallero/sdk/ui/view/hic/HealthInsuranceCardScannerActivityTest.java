package io.gallero.sdk.ui.view.hic;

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

import app.camera2.CameraView2;
import app.hic.camera.HealthInsuranceCardFragment;
import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.TestBackend;
import io.gallero.sdk.camera.GalleroCameraView;
import io.gallero.sdk.ui.view.hic.configuration.HealthInsuranceCardScannerConfigurationParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthInsuranceCardScannerActivityTest {

    private static final String HINT = "Hold the card inside the frame";

    private static HealthInsuranceCardScannerActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        Camera.CameraInfo back = new Camera.CameraInfo();
        back.facing = Camera.CameraInfo.CAMERA_FACING_BACK;
        ShadowCamera.addCameraInfo(0, back);
        Bundle config = new Bundle();
        config.putSerializable(HealthInsuranceCardScannerConfigurationParams.FINDER_TEXT_HINT.getKey(), HINT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), HealthInsuranceCardScannerActivity.class)
                .putExtra("CUSTOM_CONFIGURATION", config);
        HealthInsuranceCardScannerActivity activity =
                Robolectric.buildActivity(HealthInsuranceCardScannerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensItsFragmentCancelsAndEndsWith501WithoutLicence() {
        HealthInsuranceCardScannerActivity activity = open();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(fragment instanceof HealthInsuranceCardFragment);
        assertEquals("HealthInsuranceCardCameraFragmentTAG", fragment.getTag());
        View view = fragment.getView();
        assertTrue(view.findViewById(R.id.hicCameraView) instanceof HealthInsuranceCardCameraView);
        assertEquals(HINT, ((TextView) view.findViewById(R.id.finder_description)).getText().toString());

        // The camera comes up; its first preview frame meets the refusing licence.
        GalleroCameraView galleroCameraView = activity.findViewById(R.id.galleroCameraView);
        CameraView2 cameraView = findChild(galleroCameraView, CameraView2.class);
        TextureView preview = findChild(cameraView, TextureView.class);
        preview.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 720, 1280);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
        assertNotNull("camera opened", cameraView.camera);
        assertFalse(activity.isFinishing());
        ShadowCamera camera = shadowOf(cameraView.camera);
        camera.invokePreviewCallback(camera.getAddedCallbackBuffers().get(0));
        TestBackend.waitFor("the licence cancel", 5000, activity::isFinishing);
        assertEquals(501, shadowOf(activity).getResultCode());
    }

    @Test
    public void cancelReturnsCanceled() {
        HealthInsuranceCardScannerActivity activity = open();
        activity.findViewById(R.id.cancelBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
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
