/*
 * Robolectric tests for the MRZ scanner screen, built by an open() helper that grants camera
 * permission, prepares a back camera with ScreenCamera and passes a Bundle that renames the cancel
 * button to "Back". One test checks the fragment, its camera view and the renamed button, then
 * clicks the button and expects RESULT_CANCELED. The other sends a camera frame and expects the
 * activity to finish with result code 501.
 */
package io.gallero.sdk.ui.view.mrz;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.gallero.sdk.ui.view.ScreenCamera;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.mrz.camera.BaseMRZCameraFragment;
import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.TestBackend;
import io.gallero.sdk.ui.view.mrz.configuration.MRZScannerConfigurationParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MRZScannerActivityTest {

    private static MRZScannerActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScreenCamera.giveBackCamera();
        Bundle config = new Bundle();
        config.putSerializable(MRZScannerConfigurationParams.CANCEL_BUTTON_TITLE.getKey(), "Back");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MRZScannerActivity.class)
                .putExtra("CUSTOM_CONFIGURATION", config);
        MRZScannerActivity activity = Robolectric.buildActivity(MRZScannerActivity.class, intent).setup().get();
        // Drains work posted during setup() so the fragment and its views exist when a test reads
        // them.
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
        // Reading "Back" here shows that the value put into the configuration reached the button.
        assertEquals("Back", ((TextView) view.findViewById(R.id.cancelBtn)).getText().toString());

        // The click goes through the fragment's own button, and the looper then runs so that any
        // work the click posts is done before isFinishing is checked.
        view.findViewById(R.id.cancelBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void anUnlicensedCameraFrameEndsWith501() {
        MRZScannerActivity activity = open();
        ScreenCamera.sendFrame(activity);
        // The result code is checked only after waitFor, given 5000 ms, sees the activity
        // finishing.
        TestBackend.waitFor("the licence cancel", 5000, activity::isFinishing);
        assertEquals(501, shadowOf(activity).getResultCode());
    }

}
