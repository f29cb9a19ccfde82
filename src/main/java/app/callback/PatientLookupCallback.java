/*
 * Handles the reply to a patient lookup by mobile number for LoginActivity: it closes the progress
 * dialog and, on a positive return value, passes the stored mobile number and the returned patient
 * id to LoginActivity.sendOtp. A non-positive value shows the server message, a non-success
 * response shows nothing, and a network failure only closes the dialog.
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
import cydanex.mylab.coviself.model.GetPatientDetailsFromMobileNo;

public class PatientLookupCallback implements Callback<ArrayList<GetPatientDetailsFromMobileNo.Response>> {
    public final LoginActivity activity;
    public final ProgressDialog dialog;
    /**
     * The mobile number is kept from the request so the OTP step can use it once the reply
     * arrives.
     */
    public final String mobile;

    public PatientLookupCallback(LoginActivity activity, ProgressDialog dialog, String mobile) {
        this.activity = activity;
        this.dialog = dialog;
        this.mobile = mobile;
    }

    @Override
    public void onResponse(Call<ArrayList<GetPatientDetailsFromMobileNo.Response>> call, Response<ArrayList<GetPatientDetailsFromMobileNo.Response>> result) {
        try {
            dialog.dismiss();
            if (result.isSuccessful()) {
                // Only the first element is read. An empty list throws into the catch below, and
                // a message is shown there.
                GetPatientDetailsFromMobileNo.Response res = result.body().get(0);
                Log.wtf("msg ", "" + res.getRetu_Message());
                // Any value above zero counts as a found patient; zero or below goes to the
                // message branch.
                if (res.getRetu_Value() > 0) {
                    LoginActivity.sendOtp(activity, mobile, "" + res.getPatient_id());
                } else {

                    Toast.makeText(activity, " " + res.getRetu_Message(), Toast.LENGTH_SHORT).show();

                }

            }
        } catch (Exception ex) {
            ex.getMessage();
            Toast.makeText(activity, "Unable to fetch patient details", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<GetPatientDetailsFromMobileNo.Response>> call, Throwable t) {
        dialog.dismiss();
    }
}
