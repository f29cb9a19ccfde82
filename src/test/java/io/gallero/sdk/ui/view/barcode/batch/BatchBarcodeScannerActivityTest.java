package io.gallero.sdk.ui.view.barcode.batch;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.Button;

import androidx.fragment.app.Fragment;

import io.gallero.sdk.ui.view.ScreenCamera;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;


import app.barcode.batch.BatchBarcodeCameraFragment;
import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.TestBackend;
import io.gallero.sdk.ui.view.barcode.BarcodeCameraView;
import io.gallero.sdk.ui.view.barcode.batch.configuration.BatchBarcodeScannerConfigurationParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class BatchBarcodeScannerActivityTest {

    private static BatchBarcodeScannerActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScreenCamera.giveBackCamera();
        Bundle config = new Bundle();
        config.putSerializable(BatchBarcodeScannerConfigurationParams.SUBMIT_BUTTON_TITLE.getKey(), "Send codes");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), BatchBarcodeScannerActivity.class)
                .putExtra("CUSTOM_CONFIGURATION", config);
        BatchBarcodeScannerActivity activity = Robolectric.buildActivity(BatchBarcodeScannerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensTheBatchFragmentAndCancelReturnsCanceled() {
        BatchBarcodeScannerActivity activity = open();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(fragment instanceof BatchBarcodeCameraFragment);
        View view = fragment.getView();
        assertTrue(view.findViewById(R.id.barcodeCameraView) instanceof BarcodeCameraView);
        assertTrue(view.findViewById(R.id.batchBarcodeListView) instanceof BatchBarcodeListView);
        assertEquals("Send codes", ((Button) view.findViewById(R.id.batch_barcode_submit_button)).getText().toString());

        view.findViewById(R.id.cancelBtn).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void submitReturnsTheScannedCodes() {
        BatchBarcodeScannerActivity activity = open();
        View view = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer).getView();

        view.findViewById(R.id.batch_barcode_submit_button).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        assertTrue(shadowOf(activity).getResultIntent().hasExtra("scannedBarcode"));
    }

    @Test
    public void anUnlicensedCameraFrameEndsWith503() {
        BatchBarcodeScannerActivity activity = open();
        ScreenCamera.sendFrame(activity);
        TestBackend.waitFor("the licence cancel", 5000, activity::isFinishing);
        assertEquals(503, shadowOf(activity).getResultCode());
    }

}
