package io.gallero.sdk.ui.view.genericdocument;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.Collections;

import app.tallavan.activity.GenericDocumentFragment;
import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.TestBackend;
import io.gallero.genericdocument.entity.RootDocumentType;
import io.gallero.sdk.ui.view.ScreenCamera;
import io.gallero.sdk.ui.view.genericdocument.configuration.GenericDocumentRecognizerConfigurationParams;
import io.gallero.sdk.ui.view.genericdocument.list.GenericDocumentFieldListView;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GenericDocumentRecognizerActivityTest {

    private static ActivityController<GenericDocumentRecognizerActivity> launch() {
        ScreenCamera.giveBackCamera();
        Bundle configuration = new Bundle();
        configuration.putSerializable(GenericDocumentRecognizerConfigurationParams.CANCEL_BUTTON_TITLE.key, "Abort");
        configuration.putSerializable(GenericDocumentRecognizerConfigurationParams.ACCEPTED_DOCUMENT_TYPES.key,
                new ArrayList<>(Collections.singletonList(RootDocumentType.DePassport)));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), GenericDocumentRecognizerActivity.class)
                .putExtra("CUSTOM_CONFIGURATION", configuration);
        ActivityController<GenericDocumentRecognizerActivity> controller =
                Robolectric.buildActivity(GenericDocumentRecognizerActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        return controller;
    }

    private static GenericDocumentRecognizerActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        return launch().get();
    }

    @Test
    public void opensTheDocumentFragmentAndCancelReturnsCanceled() {
        GenericDocumentRecognizerActivity activity = open();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(fragment instanceof GenericDocumentFragment);
        assertEquals("GenericDocumentCameraFragmentTAG", fragment.getTag());
        View view = fragment.getView();
        assertTrue(view.findViewById(R.id.genericDocumentCameraView) instanceof GenericDocumentCameraView);
        assertTrue(view.findViewById(R.id.genericDocumentListView) instanceof GenericDocumentFieldListView);
        assertEquals(View.GONE, view.findViewById(R.id.cameraPermissionView).getVisibility());
        TextView cancel = view.findViewById(R.id.cancelBtn);
        assertEquals("Abort", cancel.getText().toString());

        cancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void anUnlicensedDocumentTypeEndsWith501() {
        GenericDocumentRecognizerActivity activity = open();
        ScreenCamera.sendFrame(activity);
        TestBackend.waitFor("the licence cancel", 5000, activity::isFinishing);
        assertEquals(501, shadowOf(activity).getResultCode());
    }

    @Test
    public void theCameraStartsWhenTheUserComesBackHavingAllowedIt() {
        ActivityController<GenericDocumentRecognizerActivity> controller = launch();
        View permissionView = controller.get().findViewById(R.id.cameraPermissionView);
        assertEquals(View.VISIBLE, permissionView.getVisibility());

        // the user allows the camera in the system settings and comes back
        controller.pause().stop();
        shadowOf(Looper.getMainLooper()).idle();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        controller.restart().resume();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(View.GONE, permissionView.getVisibility());
        ScreenCamera.startPreview(controller.get(), controller.get().findViewById(R.id.galleroCameraView));
    }
}
