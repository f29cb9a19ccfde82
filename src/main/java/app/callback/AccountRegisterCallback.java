/*
 * Handles the server's reply to an account registration request from ActivityNewAccount. On a
 * positive first result value it saves the entered profile through the activity's preferences
 * editor and moves on; otherwise it shows the server message. The callback reads the form fields
 * and writes fields directly on the activity it was built with. It dismisses the given progress
 * dialog before anything else. For a parent account it also saves the new patient id and hands it
 * to LoginActivity; otherwise it opens HomeActivity and finishes the registering activity.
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

import cydanex.mylab.coviself.activity.ActivityNewAccount;
import cydanex.mylab.coviself.activity.HomeActivity;
import cydanex.mylab.coviself.activity.LoginActivity;
import cydanex.mylab.coviself.model.InsertPatientDetailsRegister;

public class AccountRegisterCallback implements Callback<ArrayList<InsertPatientDetailsRegister.Response>> {
    public final ActivityNewAccount activity;
    public final ProgressDialog progressDialog;

    public AccountRegisterCallback(ActivityNewAccount activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<ArrayList<InsertPatientDetailsRegister.Response>> call,
                  Response<ArrayList<InsertPatientDetailsRegister.Response>> response) {
        try {
            // Dismissed first so the dialog closes whether the reply is accepted, rejected or
            // throws below.
            progressDialog.dismiss();
            if (response.isSuccessful()) {
                Log.wtf("msg ", "" + response.body().get(0).getRetu_Message());
                // Only the first element of the body is read. A value above zero is taken as the
                // new record id; zero or less means rejection, and its message is shown as a
                // toast. An empty list or null body throws and lands in the catch block.
                if (response.body().get(0).getRetu_Value() > 0) {
                    // Kept on the activity as text, e.g. a value of 512 becomes "512", and later
                    // passed to the image upload.
                    activity.dateValue  = "" + response.body().get(0).getRetu_Value();
                    activity.preferencesEditor.putString("ISVALID", "1");
                    activity.preferencesEditor.putString("NAME", activity.edt_name.getText().toString());
                    activity.preferencesEditor.putString("AGE", activity.edi_age.getText().toString());
                    activity.preferencesEditor.putString("SSN","" + activity.edt_so.getText().toString());
                    activity.preferencesEditor.putString("IS_NEW_TEST", "No");
                    activity.preferencesEditor.commit();
                    // Compared ignoring case, so "Parent" also takes this branch; this branch does
                    // not finish the activity, unlike the other one.
                    if (activity.isParent.equalsIgnoreCase("parent")) {
                        activity.relativeRequest.setPatient_id(response.body().get(0).getRetu_Value());
                        activity.relativeRequest.setIcmr_id("0");
                        activity.preferencesEditor.putString("PATEINT_ID", "" + response.body().get(0).getRetu_Value());
                        Intent i = new Intent(activity, LoginActivity.class);
                        i.putExtra("IS_RETEST", "Yes");
                        i.putExtra("ICMR_ID", "0");
                        activity.preferencesEditor.putString("MOBILE", "" + activity.edt_mobile_no.getText().toString());
                        activity.preferencesEditor.putString("password", "" + activity.edt_password.getText().toString());
                        // A second commit is needed because PATEINT_ID, MOBILE and password were
                        // put after the first one.
                        activity.preferencesEditor.commit();
                        i.putExtra("PATEINT_ID_INTENT", "" + response.body().get(0).getRetu_Value());
                        activity.startActivity(i);
                    } else {
                        Intent i = new Intent(activity, HomeActivity.class);
                        i.putExtra("NEW_TEST", "1");
                        activity.startActivity(i);
                        activity.finish();
                    }
                    // Runs after either navigation, and only when both an image path and the
                    // edt_so text are non-empty.
                    if (!activity.aadharImagePath.isEmpty() && !activity.edt_so.getText().toString().isEmpty()) {
                        ActivityNewAccount.uploadAadharToS3(activity, activity.dateValue);
                    }

                } else {
                    Toast.makeText(activity, " " + response.body().get(0).getRetu_Message(), Toast.LENGTH_SHORT).show();

                }
            }
        } catch (Exception ex) {
            progressDialog.dismiss();
            Toast.makeText(activity, "Registration failed, please try again", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<InsertPatientDetailsRegister.Response>> call, Throwable t) {
        // A network failure only closes the dialog; no message is shown.
        progressDialog.dismiss();
    }
}
