/*
 * Handles the reply to an OTP send request from the login screen. On a successful reply with a
 * positive return value, the trimmed OTP from the first entry goes into the activity's
 * statusMessage. Then the OTP dialog opens for the mobile number given at construction, and the
 * server message is toasted. A non-positive value only toasts the message. The progress dialog is
 * dismissed on every path.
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
import cydanex.mylab.coviself.model.SendOTPToPatient;

public class SendOtpCallback2 implements Callback<ArrayList<SendOTPToPatient.Response>> {
    public final String mobileNumber;
    public final ProgressDialog progressDialog;

    public SendOtpCallback2(LoginActivity activity, ProgressDialog progressDialog, String mobileNumber) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.mobileNumber = mobileNumber;
    }

    public final LoginActivity activity;

    @Override
    public void onResponse(Call<ArrayList<SendOTPToPatient.Response>> call, Response<ArrayList<SendOTPToPatient.Response>> response) {
        try {
            progressDialog.dismiss();
            // An unsuccessful HTTP reply does nothing beyond the progress dialog already being
            // closed.
            if (response.isSuccessful()) {
                Log.wtf("msg ","" + response.body().get(0).getRetu_Message() );
                if (response.body().get(0).getRetu_Value() > 0) {
                    // The OTP is trimmed before it is stored, so a value sent with surrounding
                    // spaces is saved without them.
                    activity.statusMessage = "" + response.body().get(0).getOTP().trim();
                    LoginActivity.showOtpDialog(activity, mobileNumber);
                    Toast.makeText(activity, " " + response.body().get(0).getRetu_Message(), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Toast.makeText(activity, " " + response.body().get(0).getRetu_Message(), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } catch (Exception unused) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<SendOTPToPatient.Response>> call, Throwable t) {
        progressDialog.dismiss();
    }
}
