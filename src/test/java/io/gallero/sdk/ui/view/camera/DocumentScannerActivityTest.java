package io.gallero.sdk.ui.view.camera;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.gallero.sdk.ui.view.ScreenCamera;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


import app.camera.CameraFragment;
import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.TestBackend;
import cydanex.mylab.coviself.activity.Showimageactivity;
import io.gallero.sdk.camera.GalleroCameraView;
import io.gallero.sdk.ui.view.camera.configuration.DocumentScannerAccessibilityConfiguration;
import io.gallero.sdk.ui.view.camera.configuration.DocumentScannerConfigurationParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class DocumentScannerActivityTest {

    /** Showimageactivity's capture button, as the app reaches it (Malay, so its own cancel title). */
    private static ShadowActivity.IntentForResult captureFromShowimage() {
        Context app = RuntimeEnvironment.getApplication();
        app.getSharedPreferences("MY_lAB", Context.MODE_PRIVATE).edit()
                .putString("LANG", "ms").putString("COUNTRY", "MY").commit();
        Showimageactivity showimage = Robolectric.buildActivity(Showimageactivity.class).setup().get();
        showimage.findViewById(R.id.activity_capture).performClick();
        return shadowOf(showimage).getNextStartedActivityForResult();
    }

    private static DocumentScannerActivity open(Intent intent) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScreenCamera.giveBackCamera();
        DocumentScannerActivity activity = Robolectric.buildActivity(DocumentScannerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void showimageStartsTheScannerWhichOpensTheCameraAndCancelReturnsCanceled() {
        ShadowActivity.IntentForResult started = captureFromShowimage();
        assertEquals(DocumentScannerActivity.class.getName(), started.intent.getComponent().getClassName());
        assertEquals(1111, started.requestCode);
        assertNotNull(started.intent.getBundleExtra("CUSTOM_CONFIGURATION"));

        DocumentScannerActivity activity = open(started.intent);
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(fragment instanceof CameraFragment);
        assertEquals("CameraFragmentTAG", fragment.getTag());
        View view = fragment.getView();
        assertTrue(view.findViewById(R.id.cameraView) instanceof CameraView);
        assertTrue(view.findViewById(R.id.galleroCameraView) instanceof GalleroCameraView);
        TextView cancel = view.findViewById(R.id.cancelBtn);
        assertEquals("Batalkan", cancel.getText().toString());

        cancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void missingPermissionIsRequestedAndRefusalShowsTheEnableCameraView() {
        Intent intent = captureFromShowimage().intent;
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        DocumentScannerActivity activity = Robolectric.buildActivity(DocumentScannerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        assertEquals(2727, request.requestCode & 0xffff);

        activity.onRequestPermissionsResult(request.requestCode, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.VISIBLE, activity.findViewById(R.id.cameraPermissionView).getVisibility());
        assertFalse(activity.isFinishing());

        // "Enable camera": no rationale is due, so the app's settings page opens.
        activity.findViewById(R.id.enableCameraBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void anUnlicensedCameraFrameEndsWith502() {
        DocumentScannerActivity activity = open(captureFromShowimage().intent);
        ScreenCamera.sendFrame(activity);
        TestBackend.waitFor("the licence cancel", 5000, activity::isFinishing);
        assertEquals(502, shadowOf(activity).getResultCode());
    }

    @Test
    public void theAccessibilityConfigurationLabelsTheCancelButton() {
        Intent intent = captureFromShowimage().intent;
        DocumentScannerAccessibilityConfiguration accessibility = new DocumentScannerAccessibilityConfiguration();
        accessibility.cancelButtonAccessibilityLabel = "Close scanner";
        accessibility.cancelButtonAccessibilityHint = "Returns to the app";
        intent.getBundleExtra("CUSTOM_CONFIGURATION")
                .putSerializable(DocumentScannerConfigurationParams.ACCESSIBILITY_CONFIGURATION.key, accessibility);
        DocumentScannerActivity activity = open(intent);
        assertEquals("Close scanner, Returns to the app",
                activity.findViewById(R.id.cancelBtn).getContentDescription().toString());
    }

}
