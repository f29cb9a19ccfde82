/*
 * Drives the screen that chooses between a test for the logged-in patient and a test for a
 * relative, under Robolectric against the test backend. Each test logs a patient in and builds the
 * activity through setup(). On the self path it then waits until the activity's static response
 * field is filled before clicking, because the click forwards that fetched record as the USER_ROW
 * extra. The India and Malaysia cases differ in which static field and endpoint carry the
 * patient's own record and in how the patient id is written in the request body.
 */
package cydanex.mylab.coviself.activity;

import android.content.Intent;
import android.util.Base64;

import com.google.gson.JsonObject;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.util.List;

import cydanex.mylab.coviself.LoggedInPatient;
import cydanex.mylab.coviself.TestBackend;
import cydanex.mylab.coviself.model.GetRelativeData;
import cydanex.mylab.coviself.model.GetSelfDataMalaysia;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CreateAccountActivityTest {

    /**
     * Reads patient_id from the most recent body recorded for the endpoint, so earlier recorded
     * requests do not matter; an endpoint with no recorded body makes get(-1) throw.
     */
    private static String lastPatientId(String endpoint) {
        List<JsonObject> bodies = TestBackend.server().received(endpoint);
        return bodies.get(bodies.size() - 1).get("patient_id").getAsString();
    }

    @Test
    public void selfTestCarriesOwnRowToInstructions() {
        LoggedInPatient patient = LoggedInPatient.login("Asha Rao", "IN");
        // Cleared first so that the wait below sees the value stored by this screen's own fetch,
        // not one left in the static field by an earlier test.
        CreateAccountActivity.relativeResponse = null;
        CreateAccountActivity screen = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
        TestBackend.waitFor("the own record", 5000, () -> CreateAccountActivity.relativeResponse != null);

        // India ids travel Base64-encoded.
        String sent = lastPatientId("getSelfData");
        // Decoding the sent value with Base64.DEFAULT and reading it as UTF-8 must give back the
        // decimal id; for example, id 7 is sent as the Base64 form of the text "7".
        assertEquals(patient.id + "", new String(Base64.decode(sent, Base64.DEFAULT), StandardCharsets.UTF_8));

        // Clicked only after the record has arrived, so the forwarded row can hold the patient's
        // own data.
        screen.txt_self.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(InstructionActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("parent", next.getStringExtra("IS_PARENT"));
        assertEquals("No", next.getStringExtra("IS_RETEST"));
        // Even for the patient's own test, the row travels as a Serializable extra of the
        // relative-record type.
        GetRelativeData.Response row = (GetRelativeData.Response) next.getSerializableExtra("USER_ROW");
        assertEquals(patient.id, row.getPatient_id());
        assertEquals("Asha Rao", row.getPatient_name());
    }

    @Test
    public void relativeTestOpensRelativesAndCallDialsSupport() {
        LoggedInPatient.login("Ravi Kumar", "IN");
        CreateAccountActivity screen = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();

        // The relative path needs no fetched record and is expected to open the home screen with
        // NEW_TEST set to "0".
        screen.txt_relative.performClick();
        Intent home = shadowOf(screen).getNextStartedActivity();
        assertEquals(HomeActivity.class.getName(), home.getComponent().getClassName());
        assertEquals("0", home.getStringExtra("NEW_TEST"));

        // The support line shows the number after a fixed prefix. Clicking it must start
        // ACTION_DIAL with the same digits as a tel: URI, which opens the dialer without placing a
        // call.
        assertEquals("Customer Support : 18005550100", screen.txt_call_us.getText().toString());
        screen.txt_call_us.performClick();
        Intent dial = shadowOf(screen).getNextStartedActivity();
        assertEquals(Intent.ACTION_DIAL, dial.getAction());
        assertEquals("tel:18005550100", dial.getDataString());
    }

    @Test
    public void malaysiaSelfTestUsesPlainIdAndMalaysiaRow() {
        LoggedInPatient patient = LoggedInPatient.login("Siti Aminah", "MY");
        // Malaysia fills a separate static field, so that field is the one cleared and awaited.
        CreateAccountActivity.malaysiaResponse = null;
        CreateAccountActivity screen = Robolectric.buildActivity(CreateAccountActivity.class).setup().get();
        TestBackend.waitFor("the own record", 5000, () -> CreateAccountActivity.malaysiaResponse != null);
        // Unlike India, the id is sent as plain decimal text and is compared directly, with no
        // decoding.
        assertEquals(patient.id + "", lastPatientId("getSelfDataMalaysia"));

        screen.txt_self.performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(InstructionActivity.class.getName(), next.getComponent().getClassName());
        // The forwarded row must be the Malaysia record type; the cast throws if the India type
        // arrives instead.
        GetSelfDataMalaysia.Response row = (GetSelfDataMalaysia.Response) next.getSerializableExtra("USER_ROW");
        assertEquals(patient.id, row.getPatient_id());
    }
}
