/*
 * Dialog button handler for the cassette scan screen that only dismisses the dialog it is attached
 * to; the activity passed in is not kept.
 */
package app.callback;

import android.content.DialogInterface;

import cydanex.mylab.coviself.activity.ScanCassetteQRCodeActivity;

public class CloseCassetteDialogListener implements DialogInterface.OnClickListener {

    public CloseCassetteDialogListener(ScanCassetteQRCodeActivity activity){
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        dialog.dismiss();
    }
}
