package app.callback;

import android.app.ProgressDialog;
import android.util.Log;
import android.widget.Toast;

import java.util.ArrayList;

import l0.b;
import l0.d;
import l0.n;

import cydanex.mylab.coviself.activity.LoginMalesiya;
import cydanex.mylab.coviself.model.SendOTPToPatient;

public class LoginOtpCallback implements d<ArrayList<SendOTPToPatient.Response>> {
    public final LoginMalesiya malesiya;
    public final ProgressDialog progressDialog;
    public final String mobileNumber;

    public LoginOtpCallback(LoginMalesiya malesiya, ProgressDialog progressDialog, String mobileNumber) {
        this.malesiya = malesiya;
        this.progressDialog = progressDialog;
        this.mobileNumber = mobileNumber;
    }

    @Override
    public void a(b<ArrayList<SendOTPToPatient.Response>> call, n<ArrayList<SendOTPToPatient.Response>> response) {
        try {
            progressDialog.dismiss();
            if (response.b()) {
                Log.wtf("msg ", "" + response.b.get(0).getRetu_Message());
                if (response.b.get(0).getRetu_Value() > 0) {
                    malesiya.otp = "" + response.b.get(0).getOTP().trim();
                    LoginMalesiya.onOtpSent(malesiya,mobileNumber);
                    Toast.makeText(malesiya, " " + response.b.get(0).getRetu_Message(), Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(malesiya, " " + response.b.get(0).getRetu_Message(), Toast.LENGTH_SHORT).show();

                }
            }
        } catch (Exception ex) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void b(b<ArrayList<SendOTPToPatient.Response>> call, Throwable t) {
        progressDialog.dismiss();
    }
}
