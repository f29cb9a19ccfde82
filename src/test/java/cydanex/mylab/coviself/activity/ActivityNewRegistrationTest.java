/*
 * Drives the new-test registration screen end to end under Robolectric, against the in-process
 * TestBackend. A patient is logged in and his own row is taken from CreateAccountActivity. The row
 * is passed through InstructionActivity into ActivityNewRegistration, and the form is filled
 * through its radio groups, dialogs, spinner, date pickers and a faked scanner result. Backend
 * answers arrive asynchronously, so each step that needs one polls with TestBackend.waitFor before
 * touching the UI, and the main looper is idled after clicks so posted dialog work runs.
 * Assertions read both the screen (toasts, visibility, started activities) and the records the
 * backend server stored.
 */
package cydanex.mylab.coviself.activity;

import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import cydanex.mylab.coviself.LoggedInPatient;
import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.TestBackend;
import cydanex.mylab.coviself.model.GetRelativeData;
import io.gallero.sdk.ui.view.barcode.BarcodeScannerActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityNewRegistrationTest {

    /** The own row that Landing -> NEW TEST -> Self Test (CreateAccountActivity) passes on, as the backend serves it. */
    private static GetRelativeData.Response ownRow() {
        // Clearing the static first means the wait below succeeds only on the response fetched for
        // this new screen, not on a value left over from an earlier call.
        CreateAccountActivity.relativeResponse = null;
        CreateAccountActivity screen = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
        // Polls for up to 5000 ms until the asynchronous fetch has filled the static field, so the
        // Self click runs only once the record is there.
        TestBackend.waitFor("the own record", 5000, () -> CreateAccountActivity.relativeResponse != null);
        screen.txt_self.performClick();
        // The row is read from the USER_ROW extra of the activity the click started, so it is
        // exactly what the app itself carries forward.
        return (GetRelativeData.Response) shadowOf(screen).getNextStartedActivity().getSerializableExtra("USER_ROW");
    }

    /** A signed-up patient, logged in as LoginCallback leaves it, and his own row. */
    private static GetRelativeData.Response loggedInPatient() {
        // The name given here is what the registration tests later expect to find prefilled in
        // edt_name.
        LoggedInPatient.login("Asha Rao", "IN");
        return ownRow();
    }

    /**
     * Opens InstructionActivity with the row and PATIENT_TEST_ID 0 and presses its next control.
     * It asserts that this launches ActivityNewRegistration, then builds that screen from the very
     * intent that was sent, so any extras InstructionActivity added are kept. It returns only once
     * the vaccine spinner has an adapter, which marks that the backend's vaccine list has loaded.
     */
    private ActivityNewRegistration openFromInstruction(GetRelativeData.Response row) {
        Intent in = new Intent(RuntimeEnvironment.getApplication(), InstructionActivity.class)
                .putExtra("USER_ROW", row).putExtra("PATIENT_TEST_ID", 0);
        InstructionActivity instruction = Robolectric.buildActivity(InstructionActivity.class, in).setup().get();
        instruction.nextTv.performClick();
        Intent next = shadowOf(instruction).getNextStartedActivity();
        assertEquals(ActivityNewRegistration.class.getName(), next.getComponent().getClassName());
        ActivityNewRegistration reg = Robolectric.buildActivity(ActivityNewRegistration.class, next).setup().get();
        TestBackend.waitFor("the vaccine list", 5000, () -> reg.spinner_type_vaccine.getAdapter() != null);
        return reg;
    }

    /**
     * Idles the main looper first, so a dialog shown through a posted message exists before it is
     * fetched; the cast fails if the latest dialog is not an AndroidX AlertDialog.
     */
    private static AlertDialog latestDialog() {
        shadowOf(Looper.getMainLooper()).idle();
        return (AlertDialog) ShadowDialog.getLatestDialog();
    }

    /**
     * Clicks a dialog button by its DialogInterface constant, then drains the main looper so the
     * button's listener, and any dialog it opens, have run before the caller continues.
     */
    private static void press(AlertDialog dialog, int which) {
        dialog.getButton(which).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Clicks the group's second child, which these tests use as the No answer; this depends on the
     * order of children in the layout.
     */
    private static void answerNo(Dialog dialog, int groupId) {
        ((RadioButton) ((RadioGroup) dialog.findViewById(groupId)).getChildAt(1)).performClick();
    }

    /** Asymptomatic, no contact, no medical history, no vaccine: the shortest form. */
    private void fillShortForm(ActivityNewRegistration reg) {
        ((RadioButton) reg.radio_symtoms.getChildAt(1)).performClick();
        // Choosing asymptomatic opens a contact question dialog that has to be answered and
        // confirmed before the other groups are set.
        AlertDialog contact = latestDialog();
        answerNo(contact, R.id.radio_quest1_medical);
        press(contact, DialogInterface.BUTTON_POSITIVE);
        ((RadioButton) reg.radio_medical.getChildAt(1)).performClick();
        ((RadioButton) reg.radio_VaccineReceived.getChildAt(1)).performClick();
    }

    /** The cassette id the user typed, as the scanner screen hands it back (result 127, "MESSAGE"). */
    private void typeCassette(ActivityNewRegistration reg, String id) {
        // Pressing the QR button must start BarcodeScannerActivity for a result with request code
        // 100; both are asserted before the answer is faked.
        reg.btn_qr_code.performClick();
        ShadowActivity.IntentForResult scan = shadowOf(reg).getNextStartedActivityForResult();
        assertEquals(BarcodeScannerActivity.class.getName(), scan.intent.getComponent().getClassName());
        assertEquals(100, scan.requestCode);
        // Clearing the queue stops the scanner intent from being read later as the activity that
        // submit launches.
        shadowOf(reg).clearNextStartedActivities();
        // Returns the id against the scanner's own intent, so the screen receives it as the answer
        // to the request it issued.
        shadowOf(reg).receiveResult(scan.intent, 127, new Intent().putExtra("MESSAGE", id));
    }

    /**
     * Opens the picker by clicking the field, sets the date and confirms it. Months are zero-based
     * as in DatePickerDialog, so (2021, 2, 5) is shown as 2021/3/5.
     */
    private static void setDate(TextView field, int year, int month, int day) {
        field.performClick();
        DatePickerDialog picker = (DatePickerDialog) ShadowDialog.getLatestDialog();
        picker.updateDate(year, month, day);
        picker.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Full path: symptomatic with Fever, one medical condition, vaccinated with two doses and a
     * typed cassette. It checks the saved record field by field, then registers a second test for
     * the same patient and expects that one to be flagged as a retest.
     */
    @Test
    public void registersTestWithSymptomsVaccineAndTypedCassette() {
        GetRelativeData.Response row = loggedInPatient();
        ActivityNewRegistration reg = openFromInstruction(row);
        // The name is prefilled from the row, and submit stays hidden until a cassette id has been
        // accepted.
        assertEquals("Asha Rao", reg.edt_name.getText().toString());
        assertEquals(View.GONE, reg.txt_signupbtn.getVisibility());

        // Symptomatic: the backend's symptom list, then the two follow-up questions
        ((RadioButton) reg.radio_symtoms.getChildAt(0)).performClick();
        // The symptom list comes from the backend, so the test polls until the latest dialog is a
        // list-style AlertDialog.
        TestBackend.waitFor("the symptoms list", 5000, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog symptomsDialog = latestDialog();
        ListView symptomList = symptomsDialog.getListView();
        assertEquals("Fever", symptomList.getAdapter().getItem(0));
        // Checks the first entry, Fever, which the saved record must later hold as its symptoms.
        symptomList.performItemClick(symptomList.getAdapter().getView(0, null, symptomList), 0, 0);
        press(symptomsDialog, DialogInterface.BUTTON_POSITIVE);
        AlertDialog questions = latestDialog();
        // No to both follow-up questions; with these answers the record is later expected to carry
        // category NCat4.
        answerNo(questions, R.id.radio_quest1);
        answerNo(questions, R.id.radio_que2);
        press(questions, DialogInterface.BUTTON_POSITIVE);

        // Medical history: pick one condition from the backend's list
        ((RadioButton) reg.radio_medical.getChildAt(0)).performClick();
        // The symptoms and questions dialogs are excluded by identity, because ShadowDialog keeps
        // reporting the last of them until the new list dialog appears.
        TestBackend.waitFor("the medical conditions", 5000, () -> ShadowDialog.getLatestDialog() != symptomsDialog
                && ShadowDialog.getLatestDialog() != questions && ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog medical = latestDialog();
        ListView conditions = medical.getListView();
        // Picks the first condition, which the saved record below expects to be Diabetes.
        conditions.performItemClick(conditions.getAdapter().getView(0, null, conditions), 0, 0);
        press(medical, DialogInterface.BUTTON_POSITIVE);

        // Vaccinated: type and both dose dates
        ((RadioButton) reg.radio_VaccineReceived.getChildAt(0)).performClick();
        // Answering Yes to the vaccine question reveals the dose section.
        assertEquals(View.VISIBLE, reg.relative_date_doew.getVisibility());
        // The saved vaccine_type is compared later with vaccineTypeList.get(1), the entry selected
        // here.
        reg.spinner_type_vaccine.setSelection(1);
        shadowOf(Looper.getMainLooper()).idle();
        // With zero-based months these are 5 March and 1 June 2021, so dose 2 comes after dose 1
        // and the date order check on submit passes.
        setDate(reg.edt_dateOfVaccineDose1, 2021, 2, 5);
        setDate(reg.edt_dateOfVaccineDose2, 2021, 5, 1);
        assertEquals("2021/3/5", reg.edt_dateOfVaccineDose1.getText().toString());

        typeCassette(reg, "CS10000001");
        // Submit becomes visible only after the backend has accepted the cassette id.
        TestBackend.waitFor("the cassette check", 5000, () -> reg.txt_signupbtn.getVisibility() == View.VISIBLE);
        assertEquals("Your Cassette id is \n\nCS10000001", reg.editText_CassetteIdelse.getText().toString());

        reg.txt_signupbtn.performClick();
        // Saving is asynchronous, so the test polls until the screen has started its next
        // activity, which must be MainActivity, shown with a Test saved toast.
        TestBackend.waitFor("the test to be saved", 5000, () -> shadowOf(reg).peekNextStartedActivity() != null);
        assertEquals(MainActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        assertEquals("Test saved", ShadowToast.getTextOfLatestToast());

        // The record is found by cassette id, because the server may already hold other tests.
        JsonObject saved = TestBackend.server().tests().stream()
                .filter(t -> t.get("cassetteid").getAsString().equals("CS10000001")).findFirst().get();
        assertEquals(row.getPatient_id(), saved.get("patient_id").getAsInt());
        assertEquals("Symptomatic", saved.get("status").getAsString());
        assertEquals("Fever", saved.get("symptoms").getAsString());
        assertEquals("NCat4", saved.get("patient_category").getAsString());
        assertEquals("Diabetes", saved.get("underlying_medical_condition").getAsString());
        assertEquals("Yes", saved.get("vaccine_recevied").getAsString());
        assertEquals(reg.vaccineTypeList.get(1), saved.get("vaccine_type").getAsString());
        assertEquals("2021/6/1", saved.get("vaccine_dose_2").getAsString());
        assertEquals("Pending", saved.get("final_result_of_sample").getAsString());
        // no Play services here, so no location fix: the coordinates stay at 0, as on such a device
        assertEquals("0.0", saved.get("latitude").getAsString());
        // The accepted cassette id is also kept in the screen's preferences under QR_CODE.
        assertEquals("CS10000001", reg.prefs.getString("QR_CODE", ""));
        // The first test for this patient is sent with IsReTest 0.
        assertEquals("0", saved.get("IsReTest").getAsString());

        // The same patient's next test goes out as a retest.
        ActivityNewRegistration again = openFromInstruction(ownRow());
        fillShortForm(again);
        typeCassette(again, "CS10000010");
        TestBackend.waitFor("the cassette check", 5000, () -> again.txt_signupbtn.getVisibility() == View.VISIBLE);
        again.txt_signupbtn.performClick();
        TestBackend.waitFor("the retest to be saved", 5000, () -> shadowOf(again).peekNextStartedActivity() != null);
        // The second test for the same patient is stored with IsReTest 1.
        assertEquals("1", TestBackend.server().tests().stream().filter(t -> t.get("cassetteid").getAsString().equals("CS10000010"))
                .findFirst().get().get("IsReTest").getAsString());
    }

    /**
     * A cassette id the backend rejects shows the backend's message in an AlertDialog, and the
     * submit button never appears.
     */
    @Test
    public void unknownCassetteShowsTheBackendMessageAndKeepsSubmitHidden() {
        ActivityNewRegistration reg = openFromInstruction(loggedInPatient());
        typeCassette(reg, "XX123");
        // The refusal comes back asynchronously, so the test waits until an AlertDialog is
        // actually showing.
        TestBackend.waitFor("the refusal", 5000, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ShadowDialog.getLatestDialog().isShowing());
        // android.R.id.message is the standard message view of an AlertDialog.
        TextView message = ShadowDialog.getLatestDialog().findViewById(android.R.id.message);
        assertEquals("Invalid cassette id", message.getText().toString());
        assertEquals(View.GONE, reg.txt_signupbtn.getVisibility());
    }

    /**
     * When the patient already has a Pending test on the entered cassette, submit opens the
     * countdown instead of saving a new test. The id is typed in lower case against the stored
     * upper-case one, so case differences are covered as well.
     */
    @Test
    public void pendingTestOnTheSameCassetteGoesToTheCountdown() {
        LoggedInPatient.addTest(LoggedInPatient.login("Asha Rao", "IN").id, "CS10000002", "Pending");
        GetRelativeData.Response row = ownRow();
        // The number of stored tests before submit must be the same afterwards, which shows that
        // no new record was created.
        int before = TestBackend.server().tests().size();

        ActivityNewRegistration reg = openFromInstruction(row);
        fillShortForm(reg);
        typeCassette(reg, "cs10000002");
        TestBackend.waitFor("the cassette check", 5000, () -> reg.txt_signupbtn.getVisibility() == View.VISIBLE);
        reg.txt_signupbtn.performClick();

        assertEquals(CountDownResultActivity.class.getName(), shadowOf(reg).getNextStartedActivity().getComponent().getClassName());
        assertEquals(before, TestBackend.server().tests().size());
    }

    /**
     * Submit validates in a fixed order: the symptoms choice first, then vaccine type and dose
     * dates, then that dose 2 comes after dose 1. Each failure only shows a toast, and nothing is
     * saved.
     */
    @Test
    public void submitChecksTheFormInOrder() {
        ActivityNewRegistration reg = openFromInstruction(loggedInPatient());
        typeCassette(reg, "CS10000003");
        TestBackend.waitFor("the cassette check", 5000, () -> reg.txt_signupbtn.getVisibility() == View.VISIBLE);

        reg.txt_signupbtn.performClick();
        assertEquals("Please select Symptoms type", ShadowToast.getTextOfLatestToast());

        fillShortForm(reg);
        ((RadioButton) reg.radio_VaccineReceived.getChildAt(0)).performClick();
        reg.txt_signupbtn.performClick();
        assertEquals("Please select Vaccine type, date of Vaccine Dose ", ShadowToast.getTextOfLatestToast());

        reg.spinner_type_vaccine.setSelection(2);
        shadowOf(Looper.getMainLooper()).idle();
        setDate(reg.edt_dateOfVaccineDose1, 2021, 5, 1);
        // Both doses fall on the same day, 2021/6/1, so the rule that the second date must be
        // later fails.
        setDate(reg.edt_dateOfVaccineDose2, 2021, 5, 1);
        reg.txt_signupbtn.performClick();
        assertEquals("Second vaccine dose date should be greater than first dose ", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reg).getNextStartedActivity());
        // No record with this cassette id reached the server.
        assertTrue(TestBackend.server().tests().stream().noneMatch(t -> t.get("cassetteid").getAsString().equals("CS10000003")));
    }

    /**
     * Confirming the follow-up dialogs with nothing chosen closes them, but the symptoms choice
     * stays incomplete, so submit still asks for the symptoms type.
     */
    @Test
    public void followUpQuestionsDoneWithNothingChosenCloseAndSubmitAsksAgain() {
        ActivityNewRegistration reg = openFromInstruction(loggedInPatient());
        typeCassette(reg, "CS10000003");
        TestBackend.waitFor("the cassette check", 5000, () -> reg.txt_signupbtn.getVisibility() == View.VISIBLE);

        // Asymptomatic: the contact question left unanswered
        ((RadioButton) reg.radio_symtoms.getChildAt(1)).performClick();
        AlertDialog contact = latestDialog();
        press(contact, DialogInterface.BUTTON_POSITIVE);
        assertFalse(contact.isShowing());
        // The reset makes sure the toast read next comes from this submit and not from an earlier
        // step.
        ShadowToast.reset();
        reg.txt_signupbtn.performClick();
        assertEquals("Please select Symptoms type", ShadowToast.getTextOfLatestToast());

        // Symptomatic: one symptom, then both follow-up questions left unanswered
        ((RadioButton) reg.radio_symtoms.getChildAt(0)).performClick();
        TestBackend.waitFor("the symptoms list", 5000, () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
                && ((AlertDialog) ShadowDialog.getLatestDialog()).getListView() != null);
        AlertDialog symptomsDialog = latestDialog();
        ListView symptomList = symptomsDialog.getListView();
        symptomList.performItemClick(symptomList.getAdapter().getView(0, null, symptomList), 0, 0);
        press(symptomsDialog, DialogInterface.BUTTON_POSITIVE);
        AlertDialog questions = latestDialog();
        press(questions, DialogInterface.BUTTON_POSITIVE);
        assertFalse(questions.isShowing());
        ShadowToast.reset();
        reg.txt_signupbtn.performClick();
        assertEquals("Please select Symptoms type", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(reg).getNextStartedActivity());
    }

    /**
     * A patient id the backend does not know makes it refuse the test; the screen only shows the
     * backend's message as a toast and starts nothing.
     */
    @Test
    public void refusedTestShowsTheBackendMessageAndStays() {
        GetRelativeData.Response row = loggedInPatient();
        // The test relies on the backend having no patient with this id.
        row.setPatient_id(99999);
        ActivityNewRegistration reg = openFromInstruction(row);
        fillShortForm(reg);
        typeCassette(reg, "CS10000009");
        TestBackend.waitFor("the cassette check", 5000, () -> reg.txt_signupbtn.getVisibility() == View.VISIBLE);
        reg.txt_signupbtn.performClick();
        // The refusal arrives asynchronously, so the test waits for the toast text.
        TestBackend.waitFor("the refusal", 5000, () -> "Patient not found".equals(ShadowToast.getTextOfLatestToast()));
        assertNull(shadowOf(reg).getNextStartedActivity());
    }
}
