/*
 * Handles the reply to a request that sends an OTP to a patient's mobile number for the
 * LoginMalesiya screen. A positive first result value stores the returned OTP on the activity,
 * opens the OTP dialog for the number given at construction, and toasts the server message. A
 * non-positive value only shows the message.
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
import cydanex.mylab.coviself.model.SendOTPToPatient;

public class LoginOtpCallback implements Callback<ArrayList<SendOTPToPatient.Response>> {
    public final LoginMalesiya malesiya;
    public final ProgressDialog progressDialog;
    /**
     * Passed through unchanged to showOtpDialog.
     */
    public final String mobileNumber;

    public LoginOtpCallback(LoginMalesiya malesiya, ProgressDialog progressDialog, String mobileNumber) {
        this.malesiya = malesiya;
        this.progressDialog = progressDialog;
        this.mobileNumber = mobileNumber;
    }

    @Override
    public void onResponse(Call<ArrayList<SendOTPToPatient.Response>> call, Response<ArrayList<SendOTPToPatient.Response>> response) {
        try {
            progressDialog.dismiss();
            if (response.isSuccessful()) {
                Log.wtf("msg ", "" + response.body().get(0).getRetu_Message());
                if (response.body().get(0).getRetu_Value() > 0) {
                    // The OTP is trimmed and kept in statusMessage before the dialog opens. A null
                    // OTP throws here, and the catch block then only closes the progress dialog.
                    malesiya.statusMessage = "" + response.body().get(0).getOTP().trim();
                    LoginMalesiya.showOtpDialog(malesiya,mobileNumber);
                    Toast.makeText(malesiya, " " + response.body().get(0).getRetu_Message(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(malesiya, " " + response.body().get(0).getRetu_Message(), Toast.LENGTH_SHORT).show();

                }
            }
        } catch (Exception ex) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<SendOTPToPatient.Response>> call, Throwable t) {
        // A network failure only closes the dialog, with no message to the user.
        progressDialog.dismiss();
    }
}
