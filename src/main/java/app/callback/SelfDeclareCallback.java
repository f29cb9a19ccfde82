/*
 * Records a self-declared positive result once the server accepts it. A successful response marks
 * the patient_details row for the current cassette id with updateSelfDeclarePositive = 'Y'.
 * Failures fall back to ThanksActivity.showSubmitDialog, and no progress dialog is touched.
 */
package app.callback;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.ThanksActivity;
import cydanex.mylab.coviself.model.UpdateSelfDeclarePositive;

public class SelfDeclareCallback implements Callback<ArrayList<UpdateSelfDeclarePositive.Response>> {
    public final ThanksActivity activity;

    public SelfDeclareCallback(ThanksActivity thanksActivity) {
        activity = thanksActivity;
    }

    @Override
    public void onFailure(Call<ArrayList<UpdateSelfDeclarePositive.Response>> call, Throwable t) {
        activity.showSubmitDialog();
    }

    @Override
    public void onResponse(Call<ArrayList<UpdateSelfDeclarePositive.Response>> call, Response<ArrayList<UpdateSelfDeclarePositive.Response>> response) {
        try {
            // The local flag is set only when response.isSuccessful() is true. Every other path, including an
            // exception, shows the submit dialog instead.
            if (response.isSuccessful()) {
                // The update runs before the body is read, so the flag is set even for an empty
                // body; a null patientRequest throws and reaches the catch.
                activity.database.execSQL("update patient_details set updateSelfDeclarePositive = 'Y' where patient_card_id = ?",
                        new Object[]{activity.patientRequest.getCassetteid()});
                // The size check keeps get(0) from throwing on an empty list.
                if (response.body().size() > 0) {
                    response.body().get(0).getRetu_Message();
                }
            } else {
                activity.showSubmitDialog();
            }
        } catch (Exception e) {
            activity.showSubmitDialog();
            e.getMessage();
        }
    }

}
