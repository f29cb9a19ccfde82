/*
 * Dialog button handler whose only action is to cancel the dialog it was clicked in.
 */
package app.callback;

import android.content.DialogInterface;

import cydanex.mylab.coviself.activity.MainActivity.ExitDialogHandler;

public class MainCancelDialogListener implements DialogInterface.OnClickListener {

    public MainCancelDialogListener(ExitDialogHandler handler) {
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.cancel();
    }
}
