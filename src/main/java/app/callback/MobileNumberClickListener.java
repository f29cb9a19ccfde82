/*
 * Confirm button of a mobile number dialog on the login screen. It checks the typed number and,
 * when valid, asks LoginMalesiya to look up the patient by that number, then closes the dialog.
 */
package app.callback;

import android.view.View;
import android.widget.EditText;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;

import cydanex.mylab.coviself.activity.LoginMalesiya;

public class MobileNumberClickListener implements View.OnClickListener {

    public final LoginMalesiya activity;
    public final EditText editText;
    public final AlertDialog dialog;

    public MobileNumberClickListener(LoginMalesiya activity, EditText editText, AlertDialog dialog){
        this.activity = activity;
        this.editText = editText;
        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        String mobileNumber =  editText.getText().toString();
        // Only exactly ten characters pass, so 9 or 11 digits keep the dialog open and show a
        // toast.
        if(mobileNumber.isEmpty() || mobileNumber.length()!=10){
            Toast.makeText(activity, "Please enter mobile number",Toast.LENGTH_SHORT).show();
        }else{
            LoginMalesiya.fetchPatientByMobile(activity, mobileNumber);
            dialog.dismiss();
        }
    }
}
