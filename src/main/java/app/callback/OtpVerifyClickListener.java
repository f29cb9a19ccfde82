/*
 * Checks the OTP entered in a dialog against the value given at construction and reports the
 * result on the new-account screen. An empty entry only shows a prompt. A match sets the
 * activity's passwordRequired flag to true and cancels the dialog, while a mismatch sets it to
 * false and leaves the dialog open. Prompts are in Hindi when the activity's language is "hi" and
 * in English otherwise.
 */
package app.callback;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;

import cydanex.mylab.coviself.activity.ActivityNewAccount;

public class OtpVerifyClickListener implements View.OnClickListener {
    public final ActivityNewAccount account;
    public final EditText editText;
    public final String expectedOtp;
    public final AlertDialog dialog;

    public OtpVerifyClickListener(ActivityNewAccount account, EditText editText, String expectedOtp, AlertDialog dialog) {
        this.account = account;
        this.editText = editText;
        this.expectedOtp = expectedOtp;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String getOtp = editText.getText().toString();
        if (getOtp.isEmpty()) {
            if (account.language.equals("hi")) {//Hindi
                Toast.makeText(account, "कृपया ओटीपी दर्ज करें", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(account, "Please enter a OTP", Toast.LENGTH_SHORT).show();
            }
        } else if (expectedOtp.equalsIgnoreCase(getOtp)) {
            account.passwordRequired = true;
            dialog.cancel();
            account.language.equals("hi");
            Toast.makeText(account, "Verified", Toast.LENGTH_SHORT).show();
        } else {
            account.passwordRequired = false;
            if (account.language.equals("hi")) {//Hindi
                Toast.makeText(account, "कृपया सही ओटीपी दर्ज करें", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(account, "Please enter valid OTP", Toast.LENGTH_SHORT).show();
            }
        }
    }
}
