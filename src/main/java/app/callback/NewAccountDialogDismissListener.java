/*
 * Dialog button handler that just dismisses the dialog it belongs to; the new-account activity
 * passed in is not stored.
 */
package app.callback;

import android.content.DialogInterface;

import cydanex.mylab.coviself.activity.ActivityNewAccount;

public class NewAccountDialogDismissListener implements DialogInterface.OnClickListener {
    public NewAccountDialogDismissListener(ActivityNewAccount ignore) {}

    @Override
    public void onClick(DialogInterface alertDialog, int which) {
        alertDialog.dismiss();
    }
}
