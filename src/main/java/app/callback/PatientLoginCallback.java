/*
 * Processes the patient login response. On success it stores the patient's profile in shared
 * preferences and then starts the device-info update, which finishes the login flow. The progress
 * dialog is dismissed first on the response path and also on network failure. Only the first row
 * of the body is read: a positive Retu_Value means success, otherwise its Retu_Message is shown as
 * a toast. An unsuccessful HTTP status does nothing beyond closing the dialog, and any exception
 * while reading the body shows a generic failure toast.
 */
package app.callback;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.LoginActivity;
import cydanex.mylab.coviself.model.PatientLogin;

public class PatientLoginCallback implements Callback<ArrayList<PatientLogin.Response>> {

    public final LoginActivity activity;
    public final ProgressDialog dialog;

    public PatientLoginCallback(LoginActivity activity, ProgressDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onResponse(Call<ArrayList<PatientLogin.Response>> call, Response<ArrayList<PatientLogin.Response>> response) {
        try {
            dialog.dismiss();
            if (response.isSuccessful() == true) {
                // Logs the server message at wtf level before the value is checked, so it appears
                // for both success and rejection.
                Log.wtf("msg ", "" + response.body().get(0).getRetu_Message());
                if (response.body().get(0).getRetu_Value() > 0) {
                    // Keeps the full response row in a static field of LoginActivity, where it
                    // outlives this activity instance.
                    LoginActivity.loginResponse = response.body().get(0);

                    // PARENT_PATEINT_ID and PATEINT_ID both start as the same id; each value is
                    // prefixed with an empty string, so a null field is stored as the text "null".
                    activity.prefsEditor.putString("PARENT_PATEINT_ID", "" + response.body().get(0).getPatient_id());
                    activity.prefsEditor.putString("PATEINT_ID", "" + response.body().get(0).getPatient_id());
                    // The password comes from the login screen's input field, not from the
                    // response.
                    activity.prefsEditor.putString("password", "" + activity.edt_pass.getText().toString());
                    activity.prefsEditor.putString("NAME", "" + response.body().get(0).getPatient_name());
                    activity.prefsEditor.putString("LOGIN_NAME", "" + response.body().get(0).getPatient_name());
                    activity.prefsEditor.putString("AGE", "" + response.body().get(0).getAge());
                    activity.prefsEditor.putString("MOBILE", "" + response.body().get(0).getContact_number());
                    activity.prefsEditor.putString("YOUTUBE_LINK", "" + response.body().get(0).getVideoUrl());
                    activity.prefsEditor.putString("TITLE", "" + response.body().get(0).getTitle());
                    activity.prefsEditor.putString("AGE_IN", "" + response.body().get(0).getAge_in());
                    activity.prefsEditor.putString("GENDER", "" + response.body().get(0).getGender());
                    activity.prefsEditor.putString("AADHAAR_NO", "" + response.body().get(0).getAadhar_number());
                    activity.prefsEditor.putString("EMAIL", "" + response.body().get(0).getEmail());
                    activity.prefsEditor.putString("OCCUPATION", "" + response.body().get(0).getOccupation());
                    activity.prefsEditor.putString("ADDRESS", "" + response.body().get(0).getAddress());
                    activity.prefsEditor.putString("NATIONALITY", "" + response.body().get(0).getNationality());
                    activity.prefsEditor.putString("PINCODE", "" + response.body().get(0).getPincode());
                    activity.prefsEditor.putString("STATE", "" + response.body().get(0).getState());
                    activity.prefsEditor.putString("DISTRICT", "" + response.body().get(0).getDistrict());
                    activity.prefsEditor.putString("PINCODE", "" + response.body().get(0).getPincode());
                    activity.prefsEditor.putString("PASSPORT_NO", "" + response.body().get(0).getPassport_number());
                    activity.prefsEditor.putString("PRELATION", "" + response.body().get(0).getPatient_relation());
                    activity.prefsEditor.putString("DOWNLOADAPP", "" + response.body().get(0).getAarogya_setu_app_downloaded());
                    activity.prefsEditor.putString("CONTACT_BELONGS", "" + response.body().get(0).getContact_number_belongs_to());
                    // commit writes synchronously, so the stored values are in place before the
                    // device update starts.
                    activity.prefsEditor.commit();
                    // Passes the server message on so that LoginDeviceUpdateCallback can toast it
                    // once the device update succeeds.
                    LoginActivity.updateDeviceInfo(activity, "" + response.body().get(0).getPatient_id(), " " + response.body().get(0).getRetu_Message());

                } else {
                    Toast.makeText(activity, " " + response.body().get(0).getRetu_Message(), Toast.LENGTH_SHORT).show();
                }
            }


        } catch (Exception Ex) {
            Ex.getMessage();
            Toast.makeText(activity, "Login failed. Please try again.", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void onFailure(Call<ArrayList<PatientLogin.Response>> call, Throwable throwable) {
        dialog.dismiss();

    }
}
