/*
 * Click handler for the new-password dialog on LoginMalesiya. It checks, in order, that the mobile
 * field is filled, that the password field is filled, and that the mobile field's text equals the
 * activity's statusMessage ignoring case. The first failed check shows its toast. When all pass,
 * it cancels the dialog, shows a progress dialog, and sends the patient id and new password
 * through the API service, with UpdatePasswordCallback handling the reply.
 */
package app.callback;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;

import app.api.ApiService;
import app.api.ApiClient;

import cydanex.mylab.coviself.activity.LoginMalesiya;
import cydanex.mylab.coviself.model.UpdatePassword;

public class UpdatePasswordClickListener2 implements android.view.View.OnClickListener {

    public final LoginMalesiya activity;

    public final EditText mobileField;

    public final EditText passwordField;

    public final String patientId;

    public final AlertDialog dialog;

    public UpdatePasswordClickListener2(LoginMalesiya activity, EditText mobileField, EditText passwordField, AlertDialog dialog, String patientId) {
        this.activity = activity;
        this.mobileField = mobileField;
        this.passwordField = passwordField;
        this.dialog = dialog;
        this.patientId = patientId;
    }

    @Override
    public void onClick(View v) {
        String mobileNumber = mobileField.getText().toString();
        String newPassword = passwordField.getText().toString();
        if (mobileNumber.isEmpty()){
            Toast.makeText(activity,"Please enter mobile number",Toast.LENGTH_SHORT).show();
        } else if (newPassword.isEmpty()){
            Toast.makeText(activity,"Please create your new password",Toast.LENGTH_SHORT).show();
        } else if (activity.statusMessage.equalsIgnoreCase(mobileNumber)){
            dialog.cancel();
            ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please Wait....");
            progressDialog.show();
            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            UpdatePassword.Request request = new UpdatePassword.Request();
            request.setPatient_id("" + patientId);
            request.setPassword("" + newPassword);
            // The request is sent only after the dialog is cancelled and the progress dialog is
            // shown, so the reply handler has that progress dialog to close.
            apiService.updatePassword(request).enqueue(new UpdatePasswordCallback(activity, progressDialog));
        }
        else {
            Toast.makeText(activity,"Please enter valid OTP",Toast.LENGTH_SHORT).show();
        }
    }
}
