/*
 * Dialog button handler that only dismisses the dialog it was clicked in; the login activity
 * argument is ignored.
 */
package app.callback;

import android.content.DialogInterface;

import cydanex.mylab.coviself.activity.LoginActivity;

public class LoginDialogDismissListener implements DialogInterface.OnClickListener {
    public LoginDialogDismissListener(LoginActivity unused) {}

    @Override
    public void onClick(DialogInterface alertDialog, int i) {
        alertDialog.dismiss();
    }
}
