/*
 * Dialog button handler used with the login screen that just dismisses its dialog; the activity
 * argument is ignored.
 */
package app.callback;

import android.content.DialogInterface;

import cydanex.mylab.coviself.activity.LoginMalesiya;

public class CloseDialogListener implements DialogInterface.OnClickListener {
    public CloseDialogListener(LoginMalesiya activity){
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
