/*
 * Signs up through ActivityNewAccountMalay against the test backend, then logs in with the new
 * mobile number and password. The test fills the form fields directly, then checks the
 * insertPatientDetailsMalaysia request the server received and that the login screen was started.
 */
package cydanex.mylab.coviself.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.List;

import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.TestBackend;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class ActivityNewAccountMalayTest {

    @Test
    public void registersMalaysianAccountThenLogsIn() {
        String mobile = "0123000007";
        TestBackend.server();
        // The country and language prefs are written before the activity is built, so it reads
        // them from the start.
        RuntimeEnvironment.getApplication().getSharedPreferences("MY_lAB", Context.MODE_PRIVATE)
                .edit().putString("COUNTRY", "MY").putString("LANG", "ms").commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ActivityNewAccountMalay.class).putExtra("IS_PARENT", "parent");
        ActivityNewAccountMalay a = Robolectric.buildActivity(ActivityNewAccountMalay.class, intent).setup().get();
        // The relation list comes from the backend, so the test waits for the adapter before
        // reading it.
        TestBackend.waitFor("the relations", 5000, () -> a.spinner_relation.getAdapter() != null);
        assertEquals("Bapa", a.spinner_relation.getAdapter().getItem(2));

        a.spinner_title_name.setSelection(1);
        a.edt_name.setText("Siti Aminah");
        a.edi_age.setText("41");
        a.radio_btn_sex.check(R.id.radio_female);
        a.edt_emailid.setText("siti@example.com");
        a.edt_address.setText("Jalan Ampang 5");
        a.edt_ssn_no.setText("830412-10-5566");
        a.edt_mobile_no.setText(mobile);
        a.edt_password.setText("Rahsia#9");
        a.edt_confirm_password.setText("Rahsia#9");
        a.txt_signupbtn.performClick();

        TestBackend.waitFor("the login screen", 5000, () -> shadowOf(a).peekNextStartedActivity() != null);
        assertEquals(LoginMalesiya.class.getName(), shadowOf(a).getNextStartedActivity().getComponent().getClassName());
        List<JsonObject> sent = TestBackend.server().received("insertPatientDetailsMalaysia");
        JsonObject request = sent.get(sent.size() - 1);
        // The female radio button is sent as "F".
        assertEquals("F", request.get("gender").getAsString());
        assertEquals("MY", request.get("Countrycode").getAsString());
        // With IS_PARENT set to "parent" and no relation chosen, the request carries "Self".
        assertEquals("Self", request.get("patient_relation").getAsString());

        // Camera and storage permissions are granted before the login, so the screens reached
        // after it have that access.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.CAMERA, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        // The expected patient id is the one the server stored for this mobile, found among its
        // patients.
        LoginMalesiyaTest.assertLands(LoginMalesiyaTest.login(mobile, "Rahsia#9"),
                TestBackend.server().patients().stream().filter(p -> p.get("contact_number").getAsString().equals(mobile))
                        .findFirst().get().get("patient_id").getAsInt());
    }
}
