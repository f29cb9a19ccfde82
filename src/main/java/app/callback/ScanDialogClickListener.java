/*
 * Dialog click handler that takes no action when pressed and keeps no reference to the activity it
 * is given.
 */
package app.callback;

import android.content.DialogInterface;

import cydanex.mylab.coviself.activity.ScanCassetteQRCodeActivity;

public class ScanDialogClickListener implements DialogInterface.OnClickListener {

    public ScanDialogClickListener(ScanCassetteQRCodeActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
