package app.callback;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import l0.b;
import l0.d;
import l0.n;

import cydanex.mylab.coviself.activity.LoginActivity;
import cydanex.mylab.coviself.model.SendOTPToPatient;

public class SendOtpCallback2 implements d<ArrayList<SendOTPToPatient.Response>> {
    public final String mobileNumber;
    public final ProgressDialog progressDialog;

    public SendOtpCallback2(LoginActivity activity, ProgressDialog progressDialog, String mobileNumber) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.mobileNumber = mobileNumber;
    }

    public final LoginActivity activity;

    @Override
    public void a(b<ArrayList<SendOTPToPatient.Response>> call, n<ArrayList<SendOTPToPatient.Response>> response) {
        try {
            progressDialog.dismiss();
            if (response.b()) {
                Log.wtf("msg ","" + response.b.get(0).getRetu_Message() );
                if (response.b.get(0).getRetu_Value() > 0) {
                    activity.statusMessage = "" + response.b.get(0).getOTP().trim();
                    LoginActivity.showOtpDialog(activity, mobileNumber);
                    Toast.makeText(activity, " " + response.b.get(0).getRetu_Message(), Toast.LENGTH_SHORT).show();
                    return;
                } else {
                    Toast.makeText(activity, " " + response.b.get(0).getRetu_Message(), Toast.LENGTH_SHORT).show();
                    return;
                }
            }
        } catch (Exception unused) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void b(b<ArrayList<SendOTPToPatient.Response>> call, Throwable t) {
        progressDialog.dismiss();
    }
}
