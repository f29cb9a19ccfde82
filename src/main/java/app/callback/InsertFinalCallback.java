package app.callback;

import android.view.View;
import android.widget.Toast;

import l0.b;
import l0.d;
import l0.n;

import cydanex.mylab.coviself.activity.ThanksActivity;
import cydanex.mylab.coviself.model.InsertPatientDetailsFinal;

/**
 * Handles the final patient-details insert. Its body is a single object, not a list.
 */
public class InsertFinalCallback implements d<InsertPatientDetailsFinal.Response> {
    public final ThanksActivity activity;

    public InsertFinalCallback(ThanksActivity thanksActivity) {
        this.activity = thanksActivity;
    }

    @Override
    public void b(b<InsertPatientDetailsFinal.Response> call, Throwable t) {
        activity.showSubmitDialog();
    }

    @Override
    public void a(b<InsertPatientDetailsFinal.Response> call, n<InsertPatientDetailsFinal.Response> response) {
        try {
            activity.progressDialog.dismiss();
            if (response.b()) {
                // Success needs both response.b() and a status of 200 in the body. Only then is
                // insertEndTest_api flagged and the pending patient data cleared.
                if (response.b.getStatus() == 200) {
                    activity.database.execSQL("update patient_details set insertEndTest_api = 'Y' where patient_card_id = ?",
                            new Object[]{activity.patientRequest.getCassetteid()});
                    Toast.makeText(this.activity, " " + response.b.getMessage(), Toast.LENGTH_SHORT).show();
                    response.b.getSuccess_msg();
                    activity.linear_layout.setVisibility(View.VISIBLE);
                    activity.patientInfo = null;
                    activity.patientRequest = null;
                } else {
                    // Any other status hides linear_layout and shows the returned message, keeping
                    // the pending patient data.
                    activity.linear_layout.setVisibility(View.GONE);
                    Toast.makeText(activity, " " + response.b.getMessage(), Toast.LENGTH_SHORT).show();
                }
            } else {
                activity.showSubmitDialog();
            }
        } catch (Exception e) {
            activity.showSubmitDialog();
        }
    }
}
