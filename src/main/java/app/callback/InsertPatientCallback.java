/*
 * Handles the reply to submitting patient details from the symptoms screen. When the first reply
 * entry carries a positive value, that value is stored as the new test id in preferences, its
 * message is toasted and MainActivity is started. A zero or negative value only toasts the
 * message. An unsuccessful reply, an exception or a network failure all fall back to the
 * activity's confirm dialog.
 */
package app.callback;

import android.app.ProgressDialog;
import android.content.Intent;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.ActivitySymptoms;
import cydanex.mylab.coviself.activity.MainActivity;
import cydanex.mylab.coviself.model.InsertPatientDetails;

public class InsertPatientCallback implements Callback<ArrayList<InsertPatientDetails.Response>> {

    public final ActivitySymptoms activity;
    public final ProgressDialog progressDialog;

    public InsertPatientCallback(ActivitySymptoms activity, ProgressDialog progressDialog) {
        this.activity = activity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<ArrayList<InsertPatientDetails.Response>> call, Response<ArrayList<InsertPatientDetails.Response>> response) {
        try {
            progressDialog.dismiss();
            if (response.isSuccessful()) {
                // The id is stored as a string, so a return value of 42 is saved as "42" under
                // Patient_test_id_new.
                if (response.body().get(0).getRetu_Value() > 0) {
                    activity.prefsEditor.putString("Patient_test_id_new", response.body().get(0).getRetu_Value() + "");
                    activity.prefsEditor.commit();
                    Toast.makeText(activity, "" + response.body().get(0).getRetu_Message(), Toast.LENGTH_SHORT).show();
                    Intent intent = new Intent(activity, MainActivity.class);
                    activity.startActivity(intent);
                    return;
                }
                Toast.makeText(activity, "" + response.body().get(0).getRetu_Message(), Toast.LENGTH_SHORT).show();
                return;
            }
            activity.showConfirmDialog();
        } catch (Exception e) {
            e.getMessage();
            // This is reached when the body is empty or null, since get(0) then throws.
            activity.showConfirmDialog();
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<InsertPatientDetails.Response>> call, Throwable t) {
        progressDialog.dismiss();
        activity.showConfirmDialog();
    }
}
