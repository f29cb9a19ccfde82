/*
 * Checks the mobile number typed into a dialog. If it is exactly ten characters long, it passes
 * the number to LoginActivity.fetchPatientByMobile and closes the dialog. Otherwise a toast asks
 * for the number and the dialog stays open.
 */
package app.callback;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;

import cydanex.mylab.coviself.activity.LoginActivity;

public class MobileNumberSubmitListener implements View.OnClickListener {

    public final LoginActivity activity;
    public final EditText editText;
    public final AlertDialog dialog;

    public MobileNumberSubmitListener(LoginActivity activity, EditText editText, AlertDialog dialog) {
        this.activity = activity;
        this.editText = editText;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String getMobile = editText.getText().toString();
        // Only the length is checked, so any ten characters pass and empty input fails the same
        // test.
        if (getMobile.isEmpty() || getMobile.length() != 10) {
            Toast.makeText(activity, "Please enter mobile number", Toast.LENGTH_SHORT).show();
        } else {
            LoginActivity.fetchPatientByMobile(activity, getMobile);
            dialog.dismiss();
        }
    }


}
