/*
 * Exercises ActivityNewAccount, the sign-up form used with country IN, against the test backend.
 * It covers a full sign-up with Aadhaar photo, OTP and login, a relative added under a logged-in
 * parent, two validation refusals, and the age computed from a birth date. openForm builds the
 * activity with country and language prefs and waits for the spinners the backend fills. filled
 * makes the selections, sets the birth date through its dialog and fills the text fields, and
 * filledForm adds the mobile number and password. Gallery is a content provider that answers the
 * form's image query with a chosen file path.
 */
package cydanex.mylab.coviself.activity;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Looper;
import android.widget.DatePicker;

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

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.LocalDate;
import java.time.Period;
import java.util.List;

import backend.BackendServer;
import cydanex.mylab.coviself.LoggedInPatient;
import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.TestBackend;

import static cydanex.mylab.coviself.activity.LoginActivityTest.dialogWith;
import static cydanex.mylab.coviself.activity.LoginActivityTest.type;
import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityNewAccountTest {

    /** The gallery as the app asks it: a picked content Uri answers with the file path in "_data". */
    public static class Gallery extends ContentProvider {
        /**
         * The path is static so the test can set it before the provider is registered. Every query
         * returns it.
         */
        static String path;

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            // Returns one row whatever Uri or projection is asked for, with the file path in
            // "_data".
            MatrixCursor c = new MatrixCursor(new String[]{"_id", "_data"});
            c.addRow(new Object[]{1, path});
            return c;
        }

        @Override
        public String getType(Uri uri) {
            return "image/jpeg";
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /** Opens the form as the sign-up landing does. */
    private static ActivityNewAccount openForm() {
        return openForm("parent");
    }

    /**
     * isParent goes into the IS_PARENT extra: "parent" for a new account holder, "relative" for
     * someone added under a logged-in account.
     */
    private static ActivityNewAccount openForm(String isParent) {
        TestBackend.server();
        RuntimeEnvironment.getApplication().getSharedPreferences("MY_lAB", Context.MODE_PRIVATE)
                .edit().putString("COUNTRY", "IN").putString("LANG", "en").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNewAccount.class).putExtra("IS_PARENT", isParent);
        ActivityNewAccount a = Robolectric.buildActivity(ActivityNewAccount.class, intent).setup().get();
        // The nationality and district adapters are filled from backend answers, so waitFor runs
        // the main looper until both exist.
        TestBackend.waitFor("the lists", 8000, () -> a.spinner_nationality.getAdapter() != null
                && a.spinner_district.getAdapter() != null);
        assertEquals("Maharashtra", a.spinner_city.getAdapter().getItem(1));
        assertEquals("Father", a.spinner_relation.getAdapter().getItem(2));
        assertEquals("Student", a.spinner_occupation.getAdapter().getItem(1));
        assertEquals("India", a.spinner_nationality.getAdapter().getItem(0));
        return a;
    }

    /** Opens the form and fills every field but the Aadhaar pair and the OTP. */
    private static ActivityNewAccount filledForm(String mobile) {
        ActivityNewAccount a = filled(openForm());
        a.edt_mobile_no.setText(mobile);
        a.edt_password.setText("Secret#12");
        a.edt_confirm_password.setText("Secret#12");
        return a;
    }

    private static ActivityNewAccount filled(ActivityNewAccount a) {
        a.spinner_city.setSelection(1);
        // Choosing a city reloads the district list. The wait needs its four entries and no shown
        // dialog still on screen.
        TestBackend.waitFor("the districts", 5000, () -> a.spinner_district.getAdapter().getCount() == 4
                && ShadowDialog.getShownDialogs().stream().noneMatch(Dialog::isShowing));
        assertEquals("Pune", a.spinner_district.getAdapter().getItem(2));
        a.spinner_district.setSelection(2);
        a.spinner_relation.setSelection(1);
        a.spinner_occupation.setSelection(2);
        a.spinner_title_name.setSelection(1);

        a.edt_name.setText("Ravi Kumar");
        a.edt_birthdate.performClick();
        // updateDate takes a zero-based month, so (1990, 4, 15) is 15 May 1990, matching
        // LocalDate.of(1990, 5, 15) in the Aadhaar test.
        Dialog birth = dialogWith(R.id.datePicker_birth);
        ((DatePicker) birth.findViewById(R.id.datePicker_birth)).updateDate(1990, 4, 15);
        ((AlertDialog) birth).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Runs the work posted by the positive button, so the age field is set before the next
        // steps.
        shadowOf(Looper.getMainLooper()).idle();
        a.radio_btn_sex.check(R.id.radio_male);
        a.radio_download_app.check(R.id.radio_app_no);
        a.edt_emailid.setText("ravi@example.com");
        a.edt_address.setText("12 MG Road");
        a.edt_picode.setText("411001");
        // Waits until the activity's own index fields reflect the city and occupation choices.
        TestBackend.waitFor("the selections", 2000, () -> a.cityIndex == 2 && a.occupationIndex == 2);
        return a;
    }

    @Test
    public void registersWithAadhaarPhotoThenLogsIn() throws Exception {
        String mobile = "9123000005";
        BackendServer server = TestBackend.server();
        // The file's content ends with System.nanoTime, so its bytes differ between runs and can
        // be matched exactly against what the server stored.
        File photo = File.createTempFile("aadhaar", ".jpg");
        byte[] bytes = ("\u00ff\u00d8 Aadhaar card photo " + System.nanoTime()).getBytes(StandardCharsets.ISO_8859_1);
        Files.write(photo.toPath(), bytes);
        Gallery.path = photo.getAbsolutePath();
        // Registers Gallery under the authority "aadhaar.gallery", the same authority as the Uri
        // returned as the pick result below.
        Robolectric.setupContentProvider(Gallery.class, "aadhaar.gallery");
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE,
                Manifest.permission.RECEIVE_SMS);

        ActivityNewAccount a = filledForm(mobile);
        // Period.between counts whole years, so the expected age rises only once the 15 May
        // birthday has passed in the current year.
        assertEquals("" + Period.between(LocalDate.of(1990, 5, 15), LocalDate.now()).getYears(), a.edi_age.getText().toString());
        a.edt_so.setText("234567890123");
        // Item 1 of the photo source chooser leads to a gallery pick, as the ACTION_PICK check
        // below shows.
        a.image_aadhar.performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(a).getNextStartedActivityForResult();
        assertEquals(Intent.ACTION_PICK, pick.intent.getAction());
        // The same pick Intent must also appear as an ordinary started activity.
        assertEquals(pick.intent, shadowOf(a).getNextStartedActivity());
        // The result Uri points at the Gallery provider, whose cursor returns the temporary file's
        // path.
        shadowOf(a).receiveResult(pick.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://aadhaar.gallery/1")));

        a.txt_getotp.performClick();
        TestBackend.waitFor("the OTP dialog", 5000, () -> dialogWith(R.id.btn_send_otp) != null);
        Dialog otp = dialogWith(R.id.btn_send_otp);
        // Types in the code the backend generated for this mobile number, so verification
        // succeeds.
        type(otp, R.id.get_otp, server.otps().get(mobile));
        otp.findViewById(R.id.btn_send_otp).performClick();
        assertEquals("Verified", ShadowToast.getTextOfLatestToast());

        a.txt_signupbtn.performClick();
        TestBackend.waitFor("the login screen", 5000, () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        // Takes the last register request, since other tests in the same sandbox may have sent
        // earlier ones.
        JsonObject sent = server.received("insertPatientDetailsRegister").get(server.received("insertPatientDetailsRegister").size() - 1);
        assertEquals("Ravi Kumar", sent.get("patient_name").getAsString());
        assertEquals("M", sent.get("gender").getAsString());
        // The district is sent as a code, not as the name shown at index 2.
        assertEquals("2702", sent.get("district").getAsString());
        assertEquals("Self", sent.get("patient_relation").getAsString());

        // The wait needs an upload record whose AadharImage contains "/storage/". The stored file
        // name follows that part of the URL.
        TestBackend.waitFor("the Aadhaar image record", 8000, () -> !server.received("uploadAadharImage").isEmpty()
                && server.received("uploadAadharImage").stream().anyMatch(r -> r.get("AadharImage").getAsString().contains("/storage/")));
        List<JsonObject> uploads = server.received("uploadAadharImage");
        String url = uploads.get(uploads.size() - 1).get("AadharImage").getAsString();
        // The stored file must equal the bytes written, so the image reached the server unchanged.
        assertArrayEquals(bytes, server.storedFile(url.substring(url.indexOf("/storage/") + "/storage/".length())));

        // A fresh LoginActivity must accept the new mobile number and password and move on to
        // LandingActivity.
        LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
        login.edt_uname.setText(mobile);
        login.edt_pass.setText("Secret#12");
        login.txt_login.performClick();
        TestBackend.waitFor("the landing screen", 5000, () -> shadowOf(login).peekNextStartedActivity() != null);
        assertEquals(LandingActivity.class.getName(), shadowOf(login).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void relativeIsRegisteredUnderTheParentWithTheParentsPassword() {
        LoggedInPatient parent = LoggedInPatient.login("Asha Rao", "IN");
        // The relative is registered with this MOBILE pref as its contact number, which is checked
        // below.
        RuntimeEnvironment.getApplication().getSharedPreferences("MY_lAB", Context.MODE_PRIVATE)
                .edit().putString("MOBILE", "9123000008").commit();
        // filled never sets a password, yet the request carries "secret1", the parent's password
        // that LoggedInPatient.login stored.
        ActivityNewAccount a = filled(openForm("relative"));
        a.txt_signupbtn.performClick();

        // The wait matches on parent_id, so it does not depend on other patients the server
        // already holds.
        TestBackend.waitFor("the relative's record", 5000, () -> TestBackend.server().patients().stream()
                .anyMatch(p -> p.get("parent_id").getAsInt() == parent.id));
        JsonObject sent = TestBackend.server().received("insertPatientDetailsRegister").stream()
                .filter(r -> r.get("parent_id").getAsString().equals("" + parent.id)).findFirst().get();
        assertEquals("9123000008", sent.get("contact_number").getAsString());
        assertEquals("secret1", sent.get("password").getAsString());
    }

    @Test
    public void emptyFormAsksForTheName() {
        openForm().txt_signupbtn.performClick();
        // With nothing filled in, the refusal names the full name field.
        assertEquals("Enter Full Name", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aadhaarNumberNeedsPhotoAndMobileNeedsOtp() {
        ActivityNewAccount a = filledForm("9123000006");
        a.edt_so.setText("234567890123");
        // An Aadhaar number without a photo is refused with a toast.
        a.txt_signupbtn.performClick();
        assertEquals("Please enter aadhaar no. and Capture Aadhaar card photo.", ShadowToast.getTextOfLatestToast());

        a.edt_so.setText("");
        a.txt_signupbtn.performClick();
        // Once the Aadhaar number is cleared, the unverified mobile number is refused in a dialog
        // instead of a toast.
        Dialog verify = ShadowDialog.getLatestDialog();
        assertEquals("Please verify your mobile no. using OTP first",
                ((android.widget.TextView) verify.findViewById(android.R.id.message)).getText().toString());
        assertNull(shadowOf(a).getNextStartedActivity());
        // Neither refusal started an activity or sent a register request for this mobile number.
        assertEquals(0, TestBackend.server().received("insertPatientDetailsRegister").stream()
                .filter(r -> r.get("contact_number").getAsString().equals("9123000006")).count());
    }

    @Test
    public void birthdayTodayInALeapYearCountsTheWholeYear() {
        ActivityNewAccount a = openForm();
        LocalDate today = LocalDate.now();
        a.edt_birthdate.performClick();
        // 2000 is a leap year. The picker gets today's month (zero-based, hence minus one) and
        // today's day in that year, so the birthday falls today and the age is exactly the current
        // year minus 2000.
        Dialog birth = dialogWith(R.id.datePicker_birth);
        ((DatePicker) birth.findViewById(R.id.datePicker_birth)).updateDate(2000, today.getMonthValue() - 1, today.getDayOfMonth());
        ((AlertDialog) birth).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("" + (today.getYear() - 2000), a.edi_age.getText().toString());
    }
}
