package cydanex.mylab.coviself;

import android.content.Context;
import android.content.SharedPreferences;

import com.google.gson.JsonObject;

import org.robolectric.RuntimeEnvironment;

/** A patient on the backend stand-in, with the prefs the country choice and login leave ("MY_lAB"). */
public final class LoggedInPatient {
    private static int nextMobile = 9100000;

    public final int id;
    public final String name;
    public final String mobile;

    private LoggedInPatient(int id, String name, String mobile) {
        this.id = id;
        this.name = name;
        this.mobile = mobile;
    }

    /** Signs up an account holder on the server and stores what PatientLoginCallback/LoginCallback store. */
    public static LoggedInPatient login(String name, String country) {
        String mobile = "98" + (nextMobile++);
        int id = TestBackend.server().addPatient(fields(name, mobile, 0));
        SharedPreferences.Editor editor = RuntimeEnvironment.getApplication()
                .getSharedPreferences("MY_lAB", Context.MODE_PRIVATE).edit();
        editor.putString("COUNTRY", country);
        editor.putString("LANG", "en");
        editor.putString("PARENT_PATEINT_ID", "" + id);
        editor.putString("PATEINT_ID", "" + id);
        editor.putString("password", "secret1");
        editor.putString("NAME", name);
        editor.putString("LOGIN_NAME", name);
        editor.putString("AGE", "34");
        editor.putString("MOBILE", mobile);
        editor.putString("GENDER", "Female");
        editor.commit();
        return new LoggedInPatient(id, name, mobile);
    }

    /** Adds a relative of this account on the server; returns its patient id. */
    public int addRelative(String name) {
        return TestBackend.server().addPatient(fields(name, mobile, id));
    }

    /** Adds a test for a patient; result "" leaves it in progress. Returns the patient_test_id. */
    public static int addTest(int patientId, String cassetteId, String result) {
        JsonObject t = new JsonObject();
        t.addProperty("patient_id", "" + patientId);
        t.addProperty("cassetteid", cassetteId);
        t.addProperty("final_result_of_sample", result);
        return TestBackend.server().addTest(t);
    }

    private static JsonObject fields(String name, String mobile, int parentId) {
        JsonObject p = new JsonObject();
        p.addProperty("patient_name", name);
        p.addProperty("contact_number", mobile);
        p.addProperty("password", "secret1");
        p.addProperty("age", "34");
        p.addProperty("gender", "Female");
        p.addProperty("parent_id", parentId);
        return p;
    }
}
