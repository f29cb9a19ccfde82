/*
 * Looks up a patient by mobile number during LoginMalesiya sign-in. On a successful response the
 * first row decides: a positive Retu_Value passes the stored mobile number and the row's patient
 * id, as a string, to LoginMalesiya.sendOtp; otherwise its Retu_Message is toasted. Network
 * failures only dismiss the progress dialog.
 */
package app.callback;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.LoginMalesiya;
import cydanex.mylab.coviself.model.GetPatientDetailsFromMobileNo;

public class PatientLookupCallback2 implements Callback<ArrayList<GetPatientDetailsFromMobileNo.Response>> {
    public final LoginMalesiya activity;
    public final ProgressDialog dialog;
    /**
     * Kept from the constructor so the OTP is sent to the same number that was looked up.
     */
    public final String mobileNo;

    public PatientLookupCallback2(LoginMalesiya loginMalesiya, ProgressDialog progressDialog, String str) {
        activity = loginMalesiya;
        dialog = progressDialog;
        mobileNo = str;
    }

    @Override
    public void onFailure(Call<ArrayList<GetPatientDetailsFromMobileNo.Response>> call, Throwable t) {
        dialog.dismiss();
    }

    @Override
    public void onResponse(Call<ArrayList<GetPatientDetailsFromMobileNo.Response>> call, Response<ArrayList<GetPatientDetailsFromMobileNo.Response>> response) {
        try {
            dialog.dismiss();
            if (response.isSuccessful()) {
                Log.wtf("msg ", "" + response.body().get(0).getRetu_Message());
                if (response.body().get(0).getRetu_Value() > 0) {
                    LoginMalesiya.sendOtp(activity, mobileNo, "" + response.body().get(0).getPatient_id());
                } else {
                    // The literal 0 is the value of Toast.LENGTH_SHORT.
                    Toast.makeText(activity, " " + response.body().get(0).getRetu_Message(), 0).show();
                }
            }
        } catch (Exception e) {
            // Any exception, including get(0) on an empty or null body, ends in a generic toast
            // instead of the server message.
            e.getMessage();
            Toast.makeText(activity, "Unable to fetch patient details", Toast.LENGTH_SHORT).show();
        }
    }

}
