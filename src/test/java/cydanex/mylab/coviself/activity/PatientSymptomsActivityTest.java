/*
 * Exercises PatientSymptomsActivity in two ways. The first registers a patient on TestBackend and
 * seeds the MY_lAB preferences. It then opens InstructionActivity with a USER_ROW, follows its
 * next link into the symptoms screen and skips to the barcode scanner. A cassette id fed through
 * validateCassette should then start MainActivity and store the cassette, test id, name and age.
 * The second test opens the screen directly and checks that submitting the asymptomatic question
 * with nothing ticked closes it and leaves patientCategory empty.
 */
package cydanex.mylab.coviself.activity;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import cydanex.mylab.coviself.TestBackend;
import cydanex.mylab.coviself.model.GetSelfDataMalaysia;
import io.gallero.sdk.ui.view.barcode.BarcodeScannerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class PatientSymptomsActivityTest {

    @Test
    public void skipTakesTheScannedCassetteStraightToTheTestSteps() {
        JsonObject p = new JsonObject();
        p.addProperty("patient_name", "Nur Aina");
        p.addProperty("contact_number", "0120000001");
        p.addProperty("age", "29");
        // addPatient returns the id the backend assigned; it goes into both the stored patient id
        // and the row, so each lookup hits the same record.
        int id = TestBackend.server().addPatient(p);
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences("MY_lAB", Context.MODE_PRIVATE);
        // commit writes synchronously, so these values are in place before any activity is built.
        prefs.edit().putString("COUNTRY", "MY").putString("PATEINT_ID", "" + id).commit();
        GetSelfDataMalaysia.Response row = new GetSelfDataMalaysia.Response();
        row.setPatient_id(id);
        row.setPatient_name("Nur Aina");
        row.setAge(29);

        // The row travels on through the next intent: the symptoms screen built from that intent
        // shows the same name.
        Intent in = new Intent(RuntimeEnvironment.getApplication(), InstructionActivity.class)
                .putExtra("USER_ROW", row).putExtra("PATIENT_TEST_ID", 0);
        InstructionActivity instruction = Robolectric.buildActivity(InstructionActivity.class, in).setup().get();
        instruction.nextTv.performClick();
        Intent next = shadowOf(instruction).getNextStartedActivity();
        assertEquals(PatientSymptomsActivity.class.getName(), next.getComponent().getClassName());

        PatientSymptomsActivity screen = Robolectric.buildActivity(PatientSymptomsActivity.class, next).setup().get();
        assertEquals("Nur Aina", screen.edt_name.getText().toString());
        screen.skip_clk.performClick();
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        assertEquals(BarcodeScannerActivity.class.getName(), scan.intent.getComponent().getClassName());
        // The cassette id set below is handled as the result of this request code.
        assertEquals(109, scan.requestCode);
        // Empties the started-activity queue, so the wait below can only be satisfied by what the
        // cassette check starts.
        shadowOf(screen).clearNextStartedActivities();

        // what onActivityResult does with the scanned text for request 109
        screen.cassetteId = "CS10000004";
        // validateCassette completes asynchronously, so the assertions first poll for up to five
        // seconds until it starts an activity.
        screen.validateCassette(screen.cassetteId, 1);
        TestBackend.waitFor("the cassette check", 5000, () -> shadowOf(screen).peekNextStartedActivity() != null);

        assertEquals(MainActivity.class.getName(), shadowOf(screen).getNextStartedActivity().getComponent().getClassName());
        assertTrue(screen.isFinishing());
        assertTrue(screen.skipped);
        assertEquals(View.GONE, screen.btn_qr_code.getVisibility());
        assertEquals("CS10000004", prefs.getString("QR_CODE", ""));
        // On this path the key holds an int, and its value is the patient id.
        assertEquals(id, prefs.getInt("Patient_test_id_new", 0));
        assertEquals("Nur Aina", prefs.getString("FULL_NAME", ""));
        // Age comes back as a string, although the row held the int 29.
        assertEquals("29", prefs.getString("USER_AGE", ""));
    }

    @Test
    public void asymptomaticSubmitWithNothingCheckedClosesTheQuestionAndKeepsTheCategory() {
        GetSelfDataMalaysia.Response row = new GetSelfDataMalaysia.Response();
        row.setPatient_name("Nur Aina");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), PatientSymptomsActivity.class)
                .putExtra("USER_ROW", row).putExtra("PATIENT_TEST_ID", 0);
        PatientSymptomsActivity screen = Robolectric.buildActivity(PatientSymptomsActivity.class, in).setup().get();

        ((RadioButton) screen.radio_symtoms.getChildAt(1)).performClick();
        AlertDialog question = (AlertDialog) ShadowDialog.getLatestDialog();
        question.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // The button click posts the dismiss, so the looper must run before isShowing is checked.
        shadowOf(Looper.getMainLooper()).idle();

        assertFalse(question.isShowing());
        // An empty category shows that submitting with no symptom ticked picks no category.
        assertEquals("", screen.patientCategory);
    }
}
