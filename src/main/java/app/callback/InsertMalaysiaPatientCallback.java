/*
 * Handles the reply to creating a patient account from the new-account screen. A positive return
 * value in the first reply entry counts as success: the value is recorded as lastEntry, and name,
 * age, SSN and status flags are put into preferences. For a "parent" flag it opens LoginMalesiya
 * as a retest with the new patient id and also stores mobile and password. Otherwise it opens
 * HomeActivity for a new test and closes this screen. Any other outcome shows a toast, and the
 * progress dialog is dismissed on every path.
 */
package app.callback;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.ActivityNewAccountMalay;
import cydanex.mylab.coviself.activity.HomeActivity;
import cydanex.mylab.coviself.activity.LoginMalesiya;
import cydanex.mylab.coviself.model.InsertMyLabPatientDetailsMalaysia;

public class InsertMalaysiaPatientCallback implements Callback<ArrayList<InsertMyLabPatientDetailsMalaysia.Response>> {

    public final ActivityNewAccountMalay activity;
    public final ProgressDialog progressDialog;

    public InsertMalaysiaPatientCallback(ActivityNewAccountMalay activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<ArrayList<InsertMyLabPatientDetailsMalaysia.Response>> call, Response<ArrayList<InsertMyLabPatientDetailsMalaysia.Response>> response) {
        try {
            progressDialog.dismiss();
            if (response.isSuccessful()) {
                // Only the first entry of the body is read. An empty or null body throws here and
                // ends in the catch, which shows the generic failure toast.
                if (response.body().get(0).getRetu_Value() > 0) {
                    activity.lastEntry = "" + response.body().get(0).getRetu_Value();
                    activity.prefsEditor.putString("ISVALID", "1");
                    activity.prefsEditor.putString("NAME", activity.edt_name.getText().toString());
                    activity.prefsEditor.putString("AGE", activity.edi_age.getText().toString());
                    activity.prefsEditor.putString("SSN", "" + activity.ssnNumber);
                    activity.prefsEditor.putString("IS_NEW_TEST", "No");

                    // The comparison ignores case, so "Parent" or "PARENT" also takes this branch.
                    if (activity.parentFlag.equalsIgnoreCase("parent")) {
                        Intent intent = new Intent(activity, LoginMalesiya.class);
                        intent.putExtra("IS_RETEST", "Yes");
                        intent.putExtra("ICMR_ID", "0");
                        intent.putExtra("PATEINT_ID_INTENT", response.body().get(0).getRetu_Value() + "");
                        activity.startActivity(intent);

                        activity.relativeResponse.setPatient_id(response.body().get(0).getRetu_Value());
                        activity.relativeResponse.setIcmr_id("0");
                        activity.prefsEditor.putString("MOBILE", "" + activity.edt_mobile_no.getText().toString());
                        activity.prefsEditor.putString("password", "" + activity.edt_password.getText().toString());
                        // Each branch calls commit once, after all its puts, so the mobile and
                        // password entries of this branch are written together with the shared
                        // ones.
                        activity.prefsEditor.commit();

                    } else {
                        activity.prefsEditor.commit();
                        Intent intent = new Intent(activity, HomeActivity.class);
                        intent.putExtra("NEW_TEST", "1");
                        activity.startActivity(intent);
                        // Only this branch finishes the screen; after the parent branch the
                        // new-account screen stays open beneath LoginMalesiya.
                        activity.finish();
                    }
                } else {
                    Toast.makeText(activity, " " + response.body().get(0).getRetu_Message(), Toast.LENGTH_SHORT).show();
                }
            } else {
                Toast.makeText(activity, "Unable to create account. Please try again.", Toast.LENGTH_SHORT).show();
            }
        } catch (Exception e) {
            progressDialog.dismiss();
            Toast.makeText(activity, "Unable to create account. Please try again.", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<InsertMyLabPatientDetailsMalaysia.Response>> call, Throwable t) {
        // A network failure only dismisses the progress dialog and shows no message.
        progressDialog.dismiss();
    }
}
