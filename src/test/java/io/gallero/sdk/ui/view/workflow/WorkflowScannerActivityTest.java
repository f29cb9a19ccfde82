/*
 * Robolectric tests for the workflow scanner screen, opened with camera permission, a back camera
 * from ScreenCamera, a configuration Bundle, a one-step Workflow and an empty map of custom
 * scanners. The first test checks that the camera fragment shows the first step's title and the
 * configured cancel text, then cancels and expects RESULT_CANCELED. The second sends a camera
 * frame and expects the activity to finish with result code 502.
 */
package io.gallero.sdk.ui.view.workflow;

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

import java.util.Collections;
import java.util.HashMap;

import app.scan.workflow.Workflow;
import app.workflow.camera.WorkflowCameraFragment;
import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.TestBackend;
import io.gallero.sdk.camera.GalleroCameraView;
import io.gallero.sdk.ui.entity.workflow.ScanDocumentPageWorkflowStep;
import io.gallero.sdk.ui.view.ScreenCamera;
import io.gallero.sdk.ui.view.workflow.configuration.WorkflowScannerConfigurationParams;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class WorkflowScannerActivityTest {

    private static WorkflowScannerActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScreenCamera.giveBackCamera();
        Bundle config = new Bundle();
        config.putSerializable(WorkflowScannerConfigurationParams.CANCEL_BUTTON_TITLE.getKey(), "Back");
        // With a single ScanDocumentPageWorkflowStep, its title "Front side" is the one the finder
        // title must show on opening.
        Workflow workflow = new Workflow(Collections.singletonList(
                new ScanDocumentPageWorkflowStep("Front side", "Scan the front of the card")), "Card");
        // Besides the configuration and the workflow, an empty HashMap is passed under
        // "CUSTOM_WORKFLOW_SCANNERS", so the extra is present but names no custom scanner.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WorkflowScannerActivity.class)
                .putExtra("CUSTOM_CONFIGURATION", config)
                .putExtra("WORKFLOW", workflow)
                .putExtra("CUSTOM_WORKFLOW_SCANNERS", new HashMap<>());
        WorkflowScannerActivity activity = Robolectric.buildActivity(WorkflowScannerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensTheFirstStepAndCancelReturnsCanceled() {
        WorkflowScannerActivity activity = open();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(fragment instanceof WorkflowCameraFragment);
        assertEquals("CameraFragmentTAG", fragment.getTag());
        View view = fragment.getView();
        // The fragment's layout holds both a WorkflowCameraView and a GalleroCameraView, and each
        // is checked by type through its own id.
        assertTrue(view.findViewById(R.id.workflowCameraView) instanceof WorkflowCameraView);
        assertTrue(view.findViewById(R.id.galleroCameraView) instanceof GalleroCameraView);
        TextView title = view.findViewById(R.id.finder_title);
        // The title must be visible as well as carry the step's text.
        assertEquals(View.VISIBLE, title.getVisibility());
        assertEquals("Front side", title.getText().toString());
        TextView cancel = view.findViewById(R.id.cancelBtn);
        assertEquals("Back", cancel.getText().toString());

        // The click is followed by draining the main looper so that work it posts has run before
        // isFinishing is checked.
        cancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void anUnlicensedCameraFrameEndsWith502() {
        WorkflowScannerActivity activity = open();
        ScreenCamera.sendFrame(activity);
        TestBackend.waitFor("the licence cancel", 5000, activity::isFinishing);
        // 502, as for the multiple objects detector, not the 501 expected by the other scanner
        // tests.
        assertEquals(502, shadowOf(activity).getResultCode());
    }

}
