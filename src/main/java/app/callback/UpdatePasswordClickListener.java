/*
 * Validates the reset-password dialog and, when the entered code matches, sends the new password
 * for patientId. The text from mobileInput is compared with the activity's statusMessage. On a
 * match the input dialog closes, a progress dialog is shown, and the request is queued with
 * PasswordUpdateCallback, which receives that progress dialog.
 */
package app.callback;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;


import app.api.ApiService;
import app.api.ApiClient;

import cydanex.mylab.coviself.activity.LoginActivity;
import cydanex.mylab.coviself.model.UpdatePassword;

public class UpdatePasswordClickListener implements View.OnClickListener {
    public final LoginActivity activity;
    public final EditText mobileInput;
    public final EditText passwordInput;
    public final AlertDialog dialog;
    public final String patientId;

    public UpdatePasswordClickListener(LoginActivity activity, EditText mobileInput, EditText passwordInput, AlertDialog dialog, String patientId) {
        this.activity = activity;
        this.mobileInput = mobileInput;
        this.passwordInput = passwordInput;
        this.dialog = dialog;
        this.patientId = patientId;
    }

    @Override
    public void onClick(View view) {
        String mobile = mobileInput.getText().toString();
        String password = passwordInput.getText().toString();

        // The checks run in order: empty mobile field, empty password, then the code match. The
        // first failing check shows its toast, and nothing is sent.
        if (mobile.isEmpty()) {
            Toast.makeText(activity, "Please enter mobile number", Toast.LENGTH_SHORT).show();
        } else if (password.isEmpty()) {
            Toast.makeText(activity, "Please create your new password", Toast.LENGTH_SHORT).show();
        } else if (activity.statusMessage.equalsIgnoreCase(mobile)) {
            // The input dialog is cancelled before the request starts, and the progress dialog
            // then covers the wait.
            dialog.cancel();
            ProgressDialog progressDialog = new ProgressDialog(activity);
            progressDialog.setMessage("Please Wait....");
            progressDialog.show();
            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            UpdatePassword.Request request = new UpdatePassword.Request();
            // The empty-string concatenation turns a null patientId into the text "null" rather
            // than a null field.
            request.setPatient_id("" + patientId);
            request.setPassword("" + password);
            apiService.updatePassword(request).enqueue(new PasswordUpdateCallback(activity, progressDialog));
        } else {
            Toast.makeText(activity, "Please enter valid OTP", Toast.LENGTH_SHORT).show();
        }
    }

}
