/*
 * Handles the reply to an image upload started from ActivityNewAccount. It closes the progress
 * dialog, reads the status and message from the first element of the returned list, and shows that
 * message in a toast. A network failure only dismisses the dialog.
 */
package app.callback;

import android.app.ProgressDialog;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.ActivityNewAccount;
import cydanex.mylab.coviself.model.UploadAadharImage;

public class AadharUploadCallback implements Callback<ArrayList<UploadAadharImage.Response>> {

    public final ActivityNewAccount accountActivity;
    public final ProgressDialog progressDialog;

    public AadharUploadCallback(ActivityNewAccount accountActivity, ProgressDialog progressDialog) {
        this.accountActivity = accountActivity;
        this.progressDialog = progressDialog;
    }

    @Override
    public void onResponse(Call<ArrayList<UploadAadharImage.Response>> call, Response<ArrayList<UploadAadharImage.Response>> response) {
        try {
            // The null and isShowing checks let this run without error when the dialog was never
            // shown or is already closed.
            if (progressDialog != null && progressDialog.isShowing()) {
                progressDialog.dismiss();
            }

            if (response.isSuccessful()) {
                int status = response.body().get(0).getRetu_Value();
                String msg = response.body().get(0).getRetu_Message();

                // Both branches show the same toast with the server message, so a status of 1 and
                // a status of 0 look the same to the user.
                if (status > 0) {
                    Toast.makeText(accountActivity, " " + msg, Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(accountActivity, " " + msg, Toast.LENGTH_SHORT).show();
                }
            }
        } catch (Exception ignored) {
            // An empty or null body makes get(0) throw. That lands here, and this fixed text is
            // shown instead of a server message.
            Toast.makeText(accountActivity, "Upload failed", Toast.LENGTH_SHORT).show();
        }
    }


    @Override
    public void onFailure(Call<ArrayList<UploadAadharImage.Response>> call, Throwable t) {
        progressDialog.dismiss();
    }
}
