/*
 * Retrofit callback for the patient login request from LoginMalesiya. It closes the progress
 * dialog first. When the first result entry carries a positive return value, it keeps that entry
 * in the static loginResponse, saves the patient's details and the typed password to preferences,
 * and moves to LandingActivity. A zero or negative value shows the server's message, and a
 * non-success HTTP status does nothing further.
 */
package app.callback;

import android.app.ProgressDialog;
import android.content.Intent;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.LandingActivity;
import cydanex.mylab.coviself.activity.LoginMalesiya;
import cydanex.mylab.coviself.model.PatientLoginMalaysia;

public class LoginCallback implements Callback<ArrayList<PatientLoginMalaysia.Response>> {

    public final LoginMalesiya activity;
    public final ProgressDialog dialog;

    public LoginCallback(LoginMalesiya activity, ProgressDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<ArrayList<PatientLoginMalaysia.Response>> call, Response<ArrayList<PatientLoginMalaysia.Response>> response) {

        try{
            // Dismissed before parsing so the dialog closes even when reading the body throws.
            dialog.dismiss();
            if (response.isSuccessful()) {
                Log.wtf("SSSSSS ", "" + response.body().get(0).getRetu_Message());
                Log.wtf("SSSSSS ", "" + response.body().get(0).getRetu_Value());
                // Example: a return value of 1 logs the user in, while 0 shows getRetu_Message()
                // as a toast.
                if (response.body().get(0).getRetu_Value() > 0) {

                    LoginMalesiya.loginResponse = response.body().get(0);
                    // The same patient id goes under both PARENT_PATEINT_ID and PATEINT_ID; the ""
                    // + prefix turns a null field into the text "null" instead of failing.
                    activity.prefsEditor.putString("PARENT_PATEINT_ID", "" + response.body().get(0).getPatient_id());
                    activity.prefsEditor.putString("PATEINT_ID", "" + response.body().get(0).getPatient_id());
                    // The password comes from the activity's input field, not from the response,
                    // so the field must still hold what was sent.
                    activity.prefsEditor.putString("password", "" + activity.edt_pass.getText().toString());
                    activity.prefsEditor.putString("NAME", "" + response.body().get(0).getPatient_name());
                    activity.prefsEditor.putString("LOGIN_NAME", "" + response.body().get(0).getPatient_name());
                    activity.prefsEditor.putString("AGE", "" + response.body().get(0).getAge());
                    activity.prefsEditor.putString("MOBILE", "" + response.body().get(0).getContact_number());
                    activity.prefsEditor.putString("YOUTUBE_LINK", "" + response.body().get(0).getVideoUrl());
                    activity.prefsEditor.putString("TITLE", "" + response.body().get(0).getTitle());
                    activity.prefsEditor.putString("ADDRESS", "" + response.body().get(0).getAddress());
                    activity.prefsEditor.putString("GENDER", "" + response.body().get(0).getGender());
                    activity.prefsEditor.putString("EMAIL", "" + response.body().get(0).getEmail());
                    activity.prefsEditor.commit();
                    Intent i4 = new Intent(activity.getBaseContext(), LandingActivity.class);
                    activity.startActivity(i4);
                    activity.finish();
                } else {
                    Toast.makeText(activity, " " + response.body().get(0).getRetu_Message(), Toast.LENGTH_SHORT).show();
                }
            }
        }catch (Exception e){
            // An empty or null body throws on get(0) and ends here as a generic Login failed
            // toast.
            Toast.makeText(activity, "Login failed", Toast.LENGTH_SHORT).show();
        }

    }

    @Override
    public void onFailure(Call<ArrayList<PatientLoginMalaysia.Response>> call, Throwable t) {
        dialog.dismiss();
    }
}
