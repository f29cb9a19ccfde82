/*
 * Tests ActivitySymptoms directly, building it with a hand-made USER_ROW for a freshly logged-in
 * patient instead of going through the screens that come before it. One test walks the symptomatic
 * path, feeds back a scanned cassette id, submits, and inspects the request body the backend
 * received on insertPatientDetails. The other opens the first dose's date picker and checks its
 * lower bound.
 */
package cydanex.mylab.coviself.activity;

import android.app.DatePickerDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;

import java.util.Calendar;

import cydanex.mylab.coviself.LoggedInPatient;
import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.TestBackend;
import cydanex.mylab.coviself.model.GetRelativeData;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivitySymptomsTest {

    /** The symptoms screen for a logged-in patient, opened with the extras it reads. */
    private static ActivitySymptoms open() {
        // Only the patient id comes from the login; the other row fields are set by hand, with
        // NCat1 as the starting category.
        LoggedInPatient patient = LoggedInPatient.login("Asha Rao", "IN");
        GetRelativeData.Response row = new GetRelativeData.Response();
        row.setPatient_id(patient.id);
        row.setPatient_name("Asha Rao");
        row.setIcmr_id("0");
        row.setPatient_category("NCat1");
        row.setUnderlying_medical_condition("No");
        Intent in = new Intent(RuntimeEnvironment.getApplication(), ActivitySymptoms.class).putExtra("USER_ROW", row);
        return Robolectric.buildActivity(ActivitySymptoms.class, in).setup().get();
    }

    /**
     * After a symptom is chosen, No to the first follow-up question must put NCat4 into the
     * category sent to the backend, even though the row starts as NCat1.
     */
    @Test
    public void noToTheFirstSymptomsQuestionSendsCategoryNCat4() {
        ActivitySymptoms screen = open();

        // Symptomatic: one symptom from the backend's list, then No to the first follow-up question
        ((RadioButton) screen.radio_symtoms.getChildAt(0)).performClick();
        // The list dialog is filled from the backend, so the test polls for it before picking the
        // first symptom.
        TestBackend.waitFor("the symptoms list", 5000, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog symptomsDialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ListView symptomList = symptomsDialog.getListView();
        symptomList.performItemClick(symptomList.getAdapter().getView(0, null, symptomList), 0, 0);
        symptomsDialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        // Idling lets the click's listener open the follow-up questions dialog that is read next.
        shadowOf(Looper.getMainLooper()).idle();
        AlertDialog questions = (AlertDialog) ShadowDialog.getLatestDialog();
        ((RadioButton) ((RadioGroup) questions.findViewById(R.id.radio_quest1)).getChildAt(1)).performClick();
        questions.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        // the cassette id as the scanner screen hands it back (result 127, "MESSAGE")
        screen.btn_qr_code.performClick();
        ShadowActivity.IntentForResult scan = shadowOf(screen).getNextStartedActivityForResult();
        shadowOf(screen).receiveResult(scan.intent, 127, new Intent().putExtra("MESSAGE", "CS10000007"));
        // Submit is shown only once the backend's cassette check has succeeded.
        TestBackend.waitFor("the cassette check", 5000, () -> screen.txt_signupbtn.getVisibility() == View.VISIBLE);
        screen.txt_signupbtn.performClick();
        TestBackend.waitFor("the test to be saved", 5000, () -> shadowOf(screen).peekNextStartedActivity() != null);

        // Reads the raw request bodies the server logged for this endpoint rather than a stored
        // record, so the check is on exactly what the app sent.
        JsonObject sent = TestBackend.server().received("insertPatientDetails").stream()
                .filter(b -> b.get("cassetteid").getAsString().equals("CS10000007")).findFirst().get();
        assertEquals("NCat4", sent.get("patient_category").getAsString());
    }

    /**
     * The first dose picker's minimum date must lie at or before the same date one year ago, so
     * doses from an earlier year can be chosen.
     */
    @Test
    public void aVaccineDoseFromAnEarlierYearCanBePicked() {
        ActivitySymptoms screen = open();
        Calendar lastYearsDose = Calendar.getInstance();
        lastYearsDose.add(Calendar.YEAR, -1);
        screen.edt_dateOfVaccineDose1.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        assertTrue(picker.getDatePicker().getMinDate() <= lastYearsDose.getTimeInMillis());
    }
}
