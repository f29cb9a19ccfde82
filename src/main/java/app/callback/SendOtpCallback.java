/*
 * Handles the reply to an OTP send request from ActivityNewAccount. A positive status in the first
 * list element stores the returned OTP, trimmed, in textValue and opens the OTP dialog with it;
 * any other status hides edt_otp. In both cases the server message is shown in a toast.
 */
package app.callback;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.ActivityNewAccount;
import cydanex.mylab.coviself.model.SendOTPToPatient;

public class SendOtpCallback implements Callback<ArrayList<SendOTPToPatient.Response>> {

    public final ActivityNewAccount accountActivity;
    public final ProgressDialog progressDialog;

    public SendOtpCallback(ActivityNewAccount activity, ProgressDialog dialog) {
        this.accountActivity = activity;
        this.progressDialog = dialog;
    }

    @Override
    public void onResponse(Call<ArrayList<SendOTPToPatient.Response>> call, Response<ArrayList<SendOTPToPatient.Response>> response) {
        try {
            progressDialog.dismiss();

            if (response.isSuccessful()) {
                int status = response.body().get(0).getRetu_Value();
                String message = response.body().get(0).getRetu_Message();

                // A status of 1 or more counts as sent. Zero or a negative value takes the else
                // branch.
                if (status > 0) {
                    String otp = response.body().get(0).getOTP();
                    // trim drops surrounding whitespace. A null OTP throws here, and the catch
                    // only closes the progress dialog, so no OTP dialog appears.
                    accountActivity.textValue = otp.trim() + "";
                    ActivityNewAccount.showOtpDialog(accountActivity, accountActivity.textValue);
                    Toast.makeText(accountActivity, " " + message, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(accountActivity, " " + message, Toast.LENGTH_SHORT).show();
                    // The OTP input is hidden when the server did not report a sent code.
                    accountActivity.edt_otp.setVisibility(View.GONE);
                }
            }
        } catch (Exception e) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<SendOTPToPatient.Response>> call, Throwable t) {
        progressDialog.dismiss();
    }
}
