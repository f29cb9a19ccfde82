package io.gallero.sdk.ui.view.hic;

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

import java.util.Collections;

import app.camera2.Result2;
import app.hic.camera.HealthInsuranceCardFragment;
import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.TestBackend;
import io.gallero.hicscanner.model.HealthInsuranceCardDetectionStatus;
import io.gallero.hicscanner.model.HealthInsuranceCardRecognitionResult;
import io.gallero.sdk.ui.view.hic.configuration.HealthInsuranceCardScannerConfigurationParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HealthInsuranceCardScannerActivityTest {

    private static final String HINT = "Hold the card inside the frame";

    private static HealthInsuranceCardScannerActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScreenCamera.giveBackCamera();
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
        ScreenCamera.sendFrame(activity);
        TestBackend.waitFor("the licence cancel", 5000, activity::isFinishing);
        assertEquals(501, shadowOf(activity).getResultCode());
    }

    /** No status texts are configured: a failed validation from the recognizer shows the theme's text. */
    @Test
    public void aStatusShowsTheThemesText() {
        HealthInsuranceCardScannerActivity activity = open();
        HealthInsuranceCardCameraView view = activity.findViewById(R.id.hicCameraView);
        view.onResult(new Result2.Success<>(new HealthInsuranceCardRecognitionResult(
                Collections.emptyList(), HealthInsuranceCardDetectionStatus.FAILED_VALIDATION)));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(activity.getString(R.string.gallero_sdk_hic_status_failed_validation),
                ((TextView) activity.findViewById(R.id.finder_description)).getText().toString());
    }

    @Test
    public void cancelReturnsCanceled() {
        HealthInsuranceCardScannerActivity activity = open();
        activity.findViewById(R.id.cancelBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

}
