package io.gallero.sdk.ui.view.generictext;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import org.junit.After;
import io.gallero.sdk.generictext.TextFilterStrategy;
import io.gallero.sdk.ui.view.ScreenCamera;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Collections;

import app.camera2.Result2;
import app.generictext.recognition.GenericTextRecognitionResult;
import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.TestBackend;
import io.gallero.sdk.ui.view.generictext.configuration.TextDataScannerConfigurationParams;
import text.scanner.step.TextDataScannerStep;
import text.scanner.step.TextDataScannerStepResult;
import text.scanner.step.TextScannerSteps;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class TextDataScannerActivityTest {

    @After
    public void clearSteps() {
        TextScannerSteps.steps = Collections.emptyList();
    }

    private static TextDataScannerActivity open() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA);
        ScreenCamera.giveBackCamera();
        // The screen scans the steps its caller has set; with none it closes at once.
        TextDataScannerStep step = new TextDataScannerStep();
        step.stepTag = "meter";
        step.guidanceText = "Read the meter";
        step.allowedSymbols = Collections.emptySet();
        step.textFilterStrategy = TextFilterStrategy.Document;
        step.unzoomedFinderHeight = 40;
        TextScannerSteps.steps = Collections.singletonList(step);
        Bundle configuration = new Bundle();
        configuration.putSerializable(TextDataScannerConfigurationParams.CANCEL_BUTTON_TITLE.getKey(), "Abort");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), TextDataScannerActivity.class)
                .putExtra("CUSTOM_CONFIGURATION", configuration);
        TextDataScannerActivity activity = Robolectric.buildActivity(TextDataScannerActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void opensTheTextFragmentAndCancelReturnsCanceled() {
        TextDataScannerActivity activity = open();

        Fragment fragment = activity.getSupportFragmentManager().findFragmentById(R.id.fragmentContainer);
        assertTrue(fragment instanceof app.textdata.TextDataScannerFragment);
        assertEquals("GenericTextFragmentTAG", fragment.getTag());
        View view = fragment.getView();
        assertTrue(view.findViewById(R.id.genericTextCameraView) instanceof TextDataScannerView);
        TextView cancel = view.findViewById(R.id.cancelBtn);
        assertEquals("Abort", cancel.getText().toString());
        assertEquals(View.GONE, view.findViewById(R.id.cameraPermissionView).getVisibility());
        assertEquals("Read the meter", ((TextView) view.findViewById(R.id.finder_description)).getText().toString());

        cancel.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_CANCELED, shadowOf(activity).getResultCode());
    }

    @Test
    public void anUnlicensedCameraFrameEndsWith501() {
        TextDataScannerActivity activity = open();
        ScreenCamera.sendFrame(activity);
        TestBackend.waitFor("the licence cancel", 5000, activity::isFinishing);
        assertEquals(501, shadowOf(activity).getResultCode());
    }

    /** The recognizer hands the screen's frame listener a read, as a licensed engine does. */
    private static void read(TextDataScannerActivity activity, String text, boolean valid) {
        TextDataScannerView view = activity.findViewById(R.id.genericTextCameraView);
        view.getFrameHandler().notifyListeners(
                new Result2.Success<>(new GenericTextRecognitionResult(text, 0.9, Collections.emptyList(), valid)));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void aValidReadEndsWithTheStepsText() {
        TextDataScannerActivity activity = open();
        ScreenCamera.startPreview(activity, activity.findViewById(R.id.galleroCameraView));
        read(activity, "004217", true);

        assertTrue(activity.isFinishing());
        assertEquals(Activity.RESULT_OK, shadowOf(activity).getResultCode());
        TextDataScannerStepResult result = (TextDataScannerStepResult)
                shadowOf(activity).getResultIntent().getParcelableArrayExtra("extractedFields")[0];
        assertEquals("meter", result.tag);
        assertEquals("004217", result.text);
    }

    @Test
    public void anInvalidOrBlankReadKeepsScanning() {
        TextDataScannerActivity activity = open();
        ScreenCamera.startPreview(activity, activity.findViewById(R.id.galleroCameraView));
        read(activity, "004217", false);
        read(activity, " ", true);
        assertFalse(activity.isFinishing());
    }

}
