/*
 * Closes the dialog when its button is pressed; the LoginActivity given to the constructor is not
 * stored.
 */
package app.callback;

import android.content.DialogInterface;

import cydanex.mylab.coviself.activity.LoginActivity;

public class DismissClickListener implements DialogInterface.OnClickListener {
    public DismissClickListener(LoginActivity loginActivity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
