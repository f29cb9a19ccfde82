package io.gallero.sdk.ui.view.idcard;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import io.gallero.sdk.ui.view.ScreenCamera;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.idcard.camera.IdCardCameraFragment;
import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.TestBackend;
import io.gallero.sdk.ui.view.idcard.configuration.IdCardScannerConfigurationParams;
import io.gallero.sdk.ui.view.idcard.list.IdCardFieldListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class IdCardScannerActivityTest {

    private static IdCardScannerActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScreenCamera.giveBackCamera();
        Bundle config = new Bundle();
        config.putSerializable(IdCardScannerConfigurationParams.CANCEL_BUTTON_TITLE.getKey(), "Close");
        config.putSerializable(IdCardScannerConfigurationParams.SUBMIT_BUTTON_TITLE.getKey(), "Done");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdCardScannerActivity.class)
                .putExtra("CUSTOM_CONFIGURATION", config);
        IdCardScannerActivity activity =
                Robolectric.buildActivity(IdCardScannerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensItsFragmentCancelsAndEndsWith501WithoutLicence() {
        IdCardScannerActivity activity = open();
        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(fragment instanceof IdCardCameraFragment);
        assertEquals("IdCardCameraFragmentTAG", fragment.getTag());
        assertTrue(fragment.getView().findViewById(R.id.idcardCameraView) instanceof IdCardCameraView);
        assertTrue(fragment.getView().findViewById(R.id.idcardListView) instanceof IdCardFieldListView);
        assertEquals("Close", ((TextView) activity.findViewById(R.id.cancelBtn)).getText().toString());
        assertEquals("Done", ((TextView) activity.findViewById(R.id.id_card_submit_button)).getText().toString());

        // The camera comes up; its first preview frame meets the refusing licence.
        ScreenCamera.sendFrame(activity);
        TestBackend.waitFor("the licence cancel", 5000, activity::isFinishing);
        assertEquals(501, shadowOf(activity).getResultCode());
    }

    /** A configuration naming none of the screen's settings still opens it. */
    @Test
    public void opensWithAnEmptyConfiguration() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), IdCardScannerActivity.class)
                .putExtra("CUSTOM_CONFIGURATION", new Bundle());
        IdCardScannerActivity activity = Robolectric.buildActivity(IdCardScannerActivity.class, intent).setup().get();
        assertTrue(activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer) instanceof IdCardCameraFragment);
    }

    @Test
    public void cancelReturnsCanceled() {
        IdCardScannerActivity activity = open();
        activity.findViewById(R.id.cancelBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }
}
