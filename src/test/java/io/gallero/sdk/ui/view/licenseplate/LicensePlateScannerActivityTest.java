/*
 * Robolectric tests that start the license plate scanner with camera permission granted, a back
 * camera prepared by ScreenCamera and a configuration Bundle, then check what the screen shows and
 * how it ends. The shared open() helper builds the activity through setup() and drains the main
 * looper, and each test starts from the activity it returns. One test sends a camera frame and
 * expects the activity to finish with result code 501. Another hands a scan result straight to the
 * fragment's presenter and reads the confirmation dialog, and the last clicks cancel and expects
 * RESULT_CANCELED.
 */
package io.gallero.sdk.ui.view.licenseplate;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import io.gallero.sdk.ui.view.ScreenCamera;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.camera2.Result2;
import app.licenseplate.LicensePlateScanResult;
import app.licenseplate.camera.LicensePlateScannerFragment;
import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.TestBackend;
import io.gallero.sdk.ui.view.licenseplate.configuration.LicensePlateScannerConfigurationParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LicensePlateScannerActivityTest {

    /**
     * The same text goes into the configuration and is later read back from the finder description
     * view, which shows that the configured hint reached the screen.
     */
    private static final String HINT = "Hold the plate inside the frame";

    private static LicensePlateScannerActivity open() {
        // Permission and camera are set before the activity is built, because setup() runs
        // onCreate, onStart and onResume in one call and the screen is already in front when it
        // returns.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScreenCamera.giveBackCamera();
        Bundle config = new Bundle();
        config.putSerializable(LicensePlateScannerConfigurationParams.FINDER_TEXT_HINT.getKey(), HINT);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), LicensePlateScannerActivity.class)
                .putExtra("CUSTOM_CONFIGURATION", config);
        LicensePlateScannerActivity activity =
                Robolectric.buildActivity(LicensePlateScannerActivity.class, intent).setup().get();
        // Runs work posted to the main thread during setup, so the fragment is in place before a
        // test looks it up.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensItsFragmentCancelsAndEndsWith501WithoutLicence() {
        LicensePlateScannerActivity activity = open();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(fragment instanceof LicensePlateScannerFragment);
        assertEquals("LicensePlateFragmentTAG", fragment.getTag());
        View view = fragment.getView();
        assertTrue(view.findViewById(R.id.licensePlateCameraView) instanceof LicensePlateScannerView);
        assertEquals(HINT, ((TextView) view.findViewById(R.id.finder_description)).getText().toString());

        // The camera comes up; its first preview frame meets the refusing licence.
        ScreenCamera.sendFrame(activity);
        // waitFor is given a 5000 ms limit and isFinishing as its condition, so the result code is
        // read only once the activity is closing.
        TestBackend.waitFor("the licence cancel", 5000, activity::isFinishing);
        assertEquals(501, shadowOf(activity).getResultCode());
    }

    /** A validated plate from the recognizer opens the confirmation dialog with the plate and its country. */
    @Test
    public void aScannedPlateOpensTheConfirmationDialog() {
        LicensePlateScannerActivity activity = open();
        LicensePlateScannerFragment fragment = (LicensePlateScannerFragment) activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        // Leaves out the camera and the recognizer: the result, wrapped as a success, goes
        // straight into the presenter held by the fragment.
        fragment.licensePlateScannerPresenter.onLicensePlateResult(
                new Result2.Success<>(new LicensePlateScanResult("D", "B AB 123", "D B AB 123", 0.9, true, null)));
        // Drained so that the dialog opened in answer to the result is attached before it is
        // looked up by its tag.
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager().findFragmentByTag("LicensePlateConfirmationFragmentTAG");
        // The dialog's views live in its own window, not in the activity's, so they are searched
        // from that window's decor view.
        View view = dialog.getDialog().getWindow().getDecorView();
        assertEquals("B AB 123", ((TextView) view.findViewById(R.id.gallero_sdk_view_license_plate_text)).getText().toString());
        assertEquals("D", ((TextView) view.findViewById(R.id.gallero_sdk_view_license_plate_country)).getText().toString());
    }

    @Test
    public void cancelReturnsCanceled() {
        LicensePlateScannerActivity activity = open();
        // The button is reached through the activity, since its findViewById also searches the
        // views of the attached fragment.
        activity.findViewById(R.id.cancelBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

}
