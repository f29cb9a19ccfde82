/*
 * Robolectric tests for the multiple objects detector screen, opened with camera permission, a
 * back camera from ScreenCamera and a Bundle that titles the cancel button "Close". The first test
 * checks the fragment, its polygon view and the button title. It then sends a frame to the
 * fragment's cameraView and expects the activity to finish with result code 502, not the 501 that
 * the license plate, MRZ and NFC tests expect. The second test clicks the cancel button and
 * expects RESULT_CANCELED.
 */
package io.gallero.sdk.ui.view.multiple_objects;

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

import app.solrarix.MultipleObjectsDetectorFragment2;
import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.TestBackend;
import io.gallero.sdk.camera.GalleroCameraView;
import io.gallero.sdk.ui.multipleobjects.MultiplePolygonsView;
import io.gallero.sdk.ui.view.multiple_objects.configuration.MultipleObjectsDetectorConfigurationParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MultipleObjectsDetectorActivityTest {

    private static MultipleObjectsDetectorActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScreenCamera.giveBackCamera();
        Bundle config = new Bundle();
        config.putSerializable(MultipleObjectsDetectorConfigurationParams.CANCEL_BUTTON_TITLE.getKey(), "Close");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultipleObjectsDetectorActivity.class)
                .putExtra("CUSTOM_CONFIGURATION", config);
        MultipleObjectsDetectorActivity activity =
                Robolectric.buildActivity(MultipleObjectsDetectorActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensItsFragmentAndEndsWith502WithoutLicence() {
        MultipleObjectsDetectorActivity activity = open();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(fragment instanceof MultipleObjectsDetectorFragment2);
        assertEquals("MultipleObjectsDetectorFragmentTAG", fragment.getTag());
        View view = fragment.getView();
        assertTrue(view.findViewById(R.id.polygonView) instanceof MultiplePolygonsView);
        // This screen's cancel button has the id cancelButton, unlike the cancelBtn used by the
        // other scanner screens.
        assertEquals("Close", ((TextView) view.findViewById(R.id.cancelButton)).getText().toString());

        // The camera comes up; its first preview frame meets the refusing licence.
        ScreenCamera.sendFrame(activity, view.findViewById(R.id.cameraView));
        TestBackend.waitFor("the licence cancel", 5000, activity::isFinishing);
        // 502 is checked only after waitFor, given 5000 ms, has seen the activity finishing.
        assertEquals(502, shadowOf(activity).getResultCode());
    }

    @Test
    public void cancelReturnsCanceled() {
        MultipleObjectsDetectorActivity activity = open();
        // The click is followed by draining the main looper so that work it posts has run before
        // the checks.
        activity.findViewById(R.id.cancelButton).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
