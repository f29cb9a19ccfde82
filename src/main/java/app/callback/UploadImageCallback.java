/*
 * Handles the test-image upload reply on ThanksActivity. When the first row of a successful
 * response has a positive Retu_Value, the patient_details row for the cassette id is marked
 * uploadImage_api = 'Y'. A positive stored ICMR_ID then clears the pending patient data and shows
 * linear_layout; otherwise the flow moves on to insertFinalPatientDetails. Every other outcome
 * shows the submit dialog.
 */
package app.callback;

import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.ThanksActivity;
import cydanex.mylab.coviself.model.UploadTestImage;

public class UploadImageCallback implements Callback<ArrayList<UploadTestImage.Response>> {
    public final ThanksActivity activity;

    public UploadImageCallback(ThanksActivity thanksActivity) {
        activity = thanksActivity;
    }

    @Override
    public void onFailure(Call<ArrayList<UploadTestImage.Response>> call, Throwable t) {
        activity.progressDialog.dismiss();
        activity.showSubmitDialog();
        t.getMessage();
    }

    @Override
    public void onResponse(Call<ArrayList<UploadTestImage.Response>> call, Response<ArrayList<UploadTestImage.Response>> response) {
        if (response.isSuccessful()) {
            activity.progressDialog.dismiss();
            if (response.body().get(0).getRetu_Value() > 0) {
                activity.database.execSQL("update patient_details set uploadImage_api = 'Y' where patient_card_id = ?",
                        new Object[]{activity.patientRequest.getCassetteid()});
                // getInt returns the default 0 when ICMR_ID is absent, so a missing preference
                // takes the insertFinalPatientDetails branch.
                if (activity.prefs.getInt( "ICMR_ID", 0) > 0) {
                    activity.patientRequest = null;
                    activity.patientInfo = null;
                    activity.linear_layout.setVisibility(View.VISIBLE);
                    return;
                } else {
                    // Chaining here starts the final insert only after the image upload succeeded
                    // and was flagged locally.
                    activity.insertFinalPatientDetails(activity);
                    return;
                }
            } else {
                // After this toast, execution falls through to the submit dialog below.
                Toast.makeText(activity, "Please try again", Toast.LENGTH_SHORT).show();
            }
        } else {
            activity.progressDialog.dismiss();
        }
        // Reached by every path that did not return above. Both a non-positive Retu_Value and a
        // false response.isSuccessful() end with the submit dialog.
        activity.showSubmitDialog();
    }
}
