/*
 * Covers the Malaysia login screen's forgotten-password flow and checks that afterwards only the
 * new password logs in. It reuses the dialog and sign-up helpers from LoginActivityTest, so the
 * same OTP dialog view ids and the same backend OTP store apply.
 */
package cydanex.mylab.coviself.activity;

import android.app.Dialog;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.TestBackend;

import static cydanex.mylab.coviself.activity.LoginActivityTest.dialogWith;
import static cydanex.mylab.coviself.activity.LoginActivityTest.signedUp;
import static cydanex.mylab.coviself.activity.LoginActivityTest.type;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoginMalesiyaTest {

    static LoginMalesiya login(String mobile, String password) {
        LoginMalesiya a = Robolectric.buildActivity(LoginMalesiya.class).setup().get();
        a.edt_uname.setText(mobile);
        a.edt_pass.setText(password);
        a.txt_login.performClick();
        return a;
    }

    /**
     * Besides checking the started screen and the saved PATEINT_ID, it checks that the static
     * loginResponse holds the same id, so it can be called only after the login completes.
     */
    static void assertLands(LoginMalesiya a, int id) {
        TestBackend.waitFor("the landing screen", 5000, () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LandingActivity.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        assertEquals("" + id, a.getSharedPreferences("MY_lAB", Context.MODE_PRIVATE).getString("PATEINT_ID", ""));
        assertEquals(id, LoginMalesiya.loginResponse.getPatient_id());
    }

    @Test
    public void forgotPasswordThenOnlyTheNewPasswordLogsIn() {
        String mobile = "0123000004";
        int id = signedUp(mobile, "Lama#123");
        LoginMalesiya a = Robolectric.buildActivity(LoginMalesiya.class).setup().get();
        a.txt_password_forgot.performClick();
        Dialog ask = dialogWith(R.id.get_mobile_no);
        type(ask, R.id.get_mobile_no, mobile);
        ask.findViewById(R.id.btn_send_otp).performClick();

        TestBackend.waitFor("the OTP dialog", 5000, () -> dialogWith(R.id.get_new_pwd) != null);
        Dialog otp = dialogWith(R.id.get_new_pwd);
        type(otp, R.id.get_otp, TestBackend.server().otps().get(mobile));
        type(otp, R.id.get_new_pwd, "Baru#4567");
        otp.findViewById(R.id.btn_submit).performClick();
        TestBackend.waitFor("the login screen again", 5000, () -> shadowOf(a).peekNextStartedActivity() != null);
        // The OTP is submitted unchanged here, so success restarts this same login screen.
        assertEquals(LoginMalesiya.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());

        LoginMalesiya old = login(mobile, "Lama#123");
        // The wait checks the toast's text as well as its presence, so an earlier toast is not
        // taken as the refusal.
        TestBackend.waitFor("the refusal", 5000, () -> ShadowToast.getLatestToast() != null
                && ShadowToast.getTextOfLatestToast().contains("Invalid"));
        assertEquals(" Invalid mobile number or password", ShadowToast.getTextOfLatestToast());
        // The old password must be refused, and no screen may start from it.
        assertNull(shadowOf(old).getNextStartedActivity());

        // Only the new password, entered in a fresh screen, lands and yields the signed-up id.
        assertLands(login(mobile, "Baru#4567"), id);
    }
}
