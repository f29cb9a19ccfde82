package app.callback;

import android.app.ProgressDialog;
import android.widget.Toast;

import java.util.ArrayList;

import l0.b;
import l0.d;
import l0.n;

import cydanex.mylab.coviself.activity.ActivityNewAccount;
import cydanex.mylab.coviself.model.UploadAadharImage;

public class AadharUploadCallback implements d<ArrayList<UploadAadharImage.Response>> {

    public final ActivityNewAccount accountActivity;
    public final ProgressDialog progressDialog;

    public AadharUploadCallback(ActivityNewAccount accountActivity, ProgressDialog progressDialog) {
        this.accountActivity = accountActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void a(b<ArrayList<UploadAadharImage.Response>> call, n<ArrayList<UploadAadharImage.Response>> response) {
        try {
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (response.b()) {
                int status = response.b.get(0).getRetu_Value();
                String msg = response.b.get(0).getRetu_Message();

                if (status > 0) {
                    Toast.makeText(accountActivity, " " + msg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(accountActivity, " " + msg, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ignored) {
        }
    }


    @Override
    public void b(b<ArrayList<UploadAadharImage.Response>> call, Throwable t) {
        progressDialog.dismiss();
    }
}
