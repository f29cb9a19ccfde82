/*
 * Tests the India login screen: a correct login, a wrong password, and the forgotten-password flow
 * with an OTP. signedUp registers patients directly on the test backend. Each test then drives the
 * screen by typing into its fields and clicking, and waits for every result that depends on a
 * backend answer. dialogWith, type and signedUp are package-visible so the Malaysia login test can
 * reuse them.
 */
package cydanex.mylab.coviself.activity;

import android.Manifest;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.widget.EditText;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import backend.BackendServer;
import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginActivityTest {

    /** A user who signed up on this phone and allowed the camera and storage then. */
    static int signedUp(String mobile, String password) {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        JsonObject p = new JsonObject();
        p.addProperty("patient_name", "Asha Rao");
        p.addProperty("contact_number", mobile);
        p.addProperty("password", password);
        p.addProperty("age", "34");
        p.addProperty("gender", "F");
        // The returned id is what the tests later expect in PATEINT_ID and in request bodies.
        return TestBackend.server().addPatient(p);
    }

    /** The newest dialog on screen holding the view. */
    static Dialog dialogWith(int viewId) {
        List<Dialog> shown = ShadowDialog.getShownDialogs();
        // Walks from newest to oldest and skips dismissed dialogs, so once the ask dialog closes,
        // the OTP dialog is found by its own view; null means no showing dialog holds that view.
        for (int i = shown.size() - 1; i >= 0; i--) {
            if (shown.get(i).isShowing() && shown.get(i).findViewById(viewId) != null) {
                return shown.get(i);
            }
        }
        return null;
    }

    static void type(Dialog d, int id, String text) {
        ((EditText) d.findViewById(id)).setText(text);
    }

    private static LoginActivity login(String mobile, String password) {
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.edt_uname.setText(mobile);
        a.edt_pass.setText(password);
        // Only starts the request; callers must wait for its outcome.
        a.txt_login.performClick();
        return a;
    }

    private static void assertLands(LoginActivity a) {
        // peek leaves the intent in place so that the following get can read and check it.
        TestBackend.waitFor("the landing screen", 5000, () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LandingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void loginSavesPatientAndOpensLanding() {
        int id = signedUp("9123000001", "Secret#12");
        LoginActivity a = login("9123000001", "Secret#12");
        assertLands(a);
        assertEquals("" + id, a.getSharedPreferences("MY_lAB", Context.MODE_PRIVATE).getString("PATEINT_ID", ""));
        List<JsonObject> device = TestBackend.server().received("updateDeviceInfo");
        // After login, the device info must be sent with the same patient id and the device type
        // Android.
        assertEquals("" + id, device.get(device.size() - 1).get("patient_id").getAsString());
        assertEquals("Android", device.get(device.size() - 1).get("DeviceType").getAsString());
    }

    @Test
    public void wrongPasswordIsRefused() {
        signedUp("9123000002", "Secret#12");
        LoginActivity a = login("9123000002", "Secret#13");
        TestBackend.waitFor("the refusal", 5000, () -> ShadowToast.getLatestToast() != null);
        // The expected toast text begins with a space, and a refused login must leave PATEINT_ID
        // unset.
        assertEquals(" Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(a).getNextStartedActivity());
        assertEquals("", a.getSharedPreferences("MY_lAB", Context.MODE_PRIVATE).getString("PATEINT_ID", ""));
    }

    @Test
    public void forgotPasswordWithOtpSetsTheNewPassword() {
        String mobile = "9123000003";
        int id = signedUp(mobile, "Secret#12");
        BackendServer server = TestBackend.server();
        LoginActivity a = Robolectric.buildActivity(LoginActivity.class).setup().get();
        a.txt_password_forgot.performClick();
        Dialog ask = dialogWith(R.id.get_mobile_no);
        type(ask, R.id.get_mobile_no, mobile);
        ask.findViewById(R.id.btn_send_otp).performClick();

        TestBackend.waitFor("the OTP dialog", 5000, () -> dialogWith(R.id.get_new_pwd) != null);
        Dialog otp = dialogWith(R.id.get_new_pwd);
        // Prefixing x makes the code wrong while keeping it non-empty. The screen must reject it
        // with a toast right away and keep the dialog open.
        type(otp, R.id.get_otp, "x" + server.otps().get(mobile));
        type(otp, R.id.get_new_pwd, "Changed#34");
        otp.findViewById(R.id.btn_submit).performClick();
        assertEquals("Please enter valid OTP", ShadowToast.getTextOfLatestToast());
        assertTrue(otp.isShowing());

        // Only the OTP field is retyped; the new password typed earlier is still in the dialog.
        type(otp, R.id.get_otp, server.otps().get(mobile));
        otp.findViewById(R.id.btn_submit).performClick();
        TestBackend.waitFor("the login screen again", 5000, () -> shadowOf(a).peekNextStartedActivity() != null);
        Intent next = shadowOf(a).getNextStartedActivity();
        // Success restarts the login screen instead of landing, and the password update must carry
        // the same patient id.
        assertEquals(LoginActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("" + id, server.received("updatePassword").get(server.received("updatePassword").size() - 1).get("patient_id").getAsString());

        // A fresh login with the new password must then reach the landing screen.
        assertLands(login(mobile, "Changed#34"));
    }
}
