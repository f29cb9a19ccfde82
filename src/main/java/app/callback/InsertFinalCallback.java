/*
 * Callback for the final patient-details submission made from ThanksActivity. A network failure, a
 * non-2xx response or any exception shows the activity's submit dialog. A body status of 200 marks
 * the patient_details row for the current cassette id as inserted, toasts the server message,
 * reveals linear_layout and clears patientInfo and patientRequest. Any other status hides
 * linear_layout and toasts the message.
 */
package app.callback;

import android.view.View;
import android.widget.Toast;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.ThanksActivity;
import cydanex.mylab.coviself.model.InsertPatientDetailsFinal;

public class InsertFinalCallback implements Callback<InsertPatientDetailsFinal.Response> {
    public final ThanksActivity activity;

    public InsertFinalCallback(ThanksActivity thanksActivity) {
        this.activity = thanksActivity;
    }

    @Override
    public void onFailure(Call<InsertPatientDetailsFinal.Response> call, Throwable t) {
        // Only onResponse dismisses progressDialog; on a network failure the submit dialog is
        // shown with the progress dialog left as it was.
        activity.showSubmitDialog();
    }

    @Override
    public void onResponse(Call<InsertPatientDetailsFinal.Response> call, Response<InsertPatientDetailsFinal.Response> response) {
        try {
            activity.progressDialog.dismiss();
            if (response.isSuccessful()) {
                // Success needs both response.isSuccessful() and a status of 200 in the body. Only then is
                // insertEndTest_api flagged and the pending patient data cleared.
                if (response.body().getStatus() == 200) {
                    // The cassette id is bound as a query argument and read from patientRequest,
                    // so this update has to run before patientRequest is set to null further down.
                    activity.database.execSQL("update patient_details set insertEndTest_api = 'Y' where patient_card_id = ?",
                            new Object[]{activity.patientRequest.getCassetteid()});
                    Toast.makeText(this.activity, " " + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                    response.body().getSuccess_msg();
                    activity.linear_layout.setVisibility(View.VISIBLE);
                    activity.patientInfo = null;
                    activity.patientRequest = null;
                } else {
                    activity.linear_layout.setVisibility(View.GONE);
                    Toast.makeText(activity, " " + response.body().getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                activity.showSubmitDialog();
            }
        } catch (Exception e) {
            activity.showSubmitDialog();
        }
    }
}
