/*
 * Closes the dialog it is attached to when one of its buttons is clicked; the activity passed in
 * is not kept.
 */
package app.callback;

import android.content.DialogInterface;

import cydanex.mylab.coviself.activity.ActivityNewAccount;

public class AccountDismissListener implements DialogInterface.OnClickListener {

    public AccountDismissListener(ActivityNewAccount account) {

    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

        dialog.dismiss();

    }
}
