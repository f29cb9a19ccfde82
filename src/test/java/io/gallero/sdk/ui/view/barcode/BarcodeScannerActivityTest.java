/*
 * Opens the barcode scanner screen, with or without the camera permission, using the same
 * configuration the app's kit-QR buttons build. It checks the camera fragment, its cancel button,
 * the permission request and refusal view, and the result after an unlicensed frame. A last test
 * round-trips a parsed QR result through a Parcel. ScreenCamera supplies the back camera and the
 * preview frame, and TestBackend.waitFor polls for the screen to finish.
 */
package io.gallero.sdk.ui.view.barcode;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.os.Parcel;
import android.provider.Settings;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;

import io.gallero.sdk.ui.view.ScreenCamera;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;


import app.barcode.camera.config.BarcodeScannerConfig2;
import app.barcode.result.BarcodeItem2;
import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.TestBackend;
import io.gallero.barcodescanner.model.BarcodeItem;
import io.gallero.sdk.barcode.entity.BarcodeFormat;
import io.gallero.sdk.camera.GalleroCameraView;
import io.gallero.sdk.ui.view.barcode.configuration.BarcodeImageGenerationType;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BarcodeScannerActivityTest {

    /**
     * Also the expected finder text, so the test checks that the configured hint reaches the
     * fragment.
     */
    private static final String HINT = "Please align the QR-/Barcode in the frame above to scan it.";

    /** The intent the app's kit-QR buttons build (ActivityNewRegistration, ActivitySymptoms...). */
    private static Intent appIntent() {
        android.app.Application app = RuntimeEnvironment.getApplication();
        BarcodeScannerConfig2 config = new BarcodeScannerConfig2();
        config.setTopBarButtonsColor(ContextCompat.getColor(app, android.R.color.white));
        config.setTopBarBackgroundColor(ContextCompat.getColor(app, R.color.colorPrimaryDark));
        config.setFinderTextHint(HINT);
        config.setImageGenerationType(BarcodeImageGenerationType.NONE);
        return BarcodeScannerActivity.createIntent(app, config);
    }

    private static BarcodeScannerActivity open(boolean cameraGranted) {
        if (cameraGranted) {
            shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
            ScreenCamera.giveBackCamera();
        } else {
            shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.CAMERA);
        }
        BarcodeScannerActivity activity = Robolectric.buildActivity(BarcodeScannerActivity.class, appIntent()).setup().get();
        // Idling commits the fragment transaction and runs posted work, so the fragment and its
        // views exist when the tests look them up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensTheCameraFragmentAndCancelReturnsCanceled() {
        BarcodeScannerActivity activity = open(true);

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(fragment instanceof InternalBarcodeCameraFragment);
        assertEquals("BarcodeCameraFragmentTAG", fragment.getTag());
        View view = fragment.getView();
        assertTrue(view.findViewById(R.id.barcodeCameraView) instanceof BarcodeCameraView);
        assertTrue(view.findViewById(R.id.galleroCameraView) instanceof GalleroCameraView);
        assertEquals(HINT, ((TextView) view.findViewById(R.id.finder_description)).getText().toString());
        // With the permission held, the enable-camera view stays hidden.
        assertEquals(View.GONE, view.findViewById(R.id.cameraPermissionView).getVisibility());

        view.findViewById(R.id.cancelBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        // Cancel both finishes the screen and sets RESULT_CANCELED as its result.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void missingPermissionIsRequestedAndRefusalShowsTheEnableCameraView() {
        BarcodeScannerActivity activity = open(false);

        ShadowActivity.PermissionsRequest request = shadowOf(activity).getLastRequestedPermission();
        assertNotNull(request);
        assertEquals(Manifest.permission.CAMERA, request.requestedPermissions[0]);
        // The fragment asked: the activity's code carries the fragment's 2728 in its low 16 bits.
        assertEquals(2728, request.requestCode & 0xffff);

        // Answers with the full code the activity received, so the activity can route the refusal
        // to the fragment that asked.
        activity.onRequestPermissionsResult(request.requestCode, new String[]{Manifest.permission.CAMERA},
                new int[]{PackageManager.PERMISSION_DENIED});
        // Runs any work the refusal posted before the view is checked.
        shadowOf(Looper.getMainLooper()).idle();
        View permissionView = activity.findViewById(R.id.cameraPermissionView);
        assertEquals(View.VISIBLE, permissionView.getVisibility());
        // The refusal leaves the screen open so the user can still enable the camera.
        assertFalse(activity.isFinishing());

        // "Enable camera": no rationale is due, so the app's settings page opens.
        activity.findViewById(R.id.enableCameraBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        Intent settings = shadowOf(activity).getNextStartedActivity();
        assertEquals(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, settings.getAction());
    }

    @Test
    public void anUnlicensedCameraFrameEndsWith503() {
        BarcodeScannerActivity activity = open(true);
        ScreenCamera.sendFrame(activity);
        // The outcome arrives asynchronously, so this polls for up to 5000 ms for the screen to
        // finish before reading its result code.
        TestBackend.waitFor("the licence cancel", 5000, activity::isFinishing);
        assertEquals(503, shadowOf(activity).getResultCode());
    }

    /** A result as the detector makes it from a parsed Swiss QR bill, through the result intent's parcel. */
    @Test
    public void aParsedSwissQrBillStaysParsedInTheResult() {
        // The formatted result is built from a JSON string marking it SwissQR and parsed
        // successfully.
        BarcodeItem found = new BarcodeItem("SPC", "{\"documentFormat\":\"SwissQR\",\"parsedSuccessful\":true}", new byte[0], 11, null);
        // The new item carries the first one's formatted result, so the parsed flag must survive
        // its parceling.
        BarcodeItem2 item = new BarcodeItem2("SPC", new byte[0], 0, null, BarcodeFormat.QR_CODE, found.getFormattedResult(), null);
        Parcel parcel = Parcel.obtain();
        parcel.writeParcelable(item, 0);
        // Rewinds to the start; otherwise reading would begin after the data just written.
        parcel.setDataPosition(0);
        // readParcelable needs a class loader that can find BarcodeItem2.
        BarcodeItem2 received = parcel.readParcelable(BarcodeItem2.class.getClassLoader());
        assertTrue(found.getFormattedResult().getParsedSuccessful());
        // The flag is checked before and after the round trip, so a loss can only come from
        // writing or reading the item.
        assertTrue(received.result.getParsedSuccessful());
    }
}
