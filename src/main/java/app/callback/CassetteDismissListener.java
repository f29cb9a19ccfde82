/*
 * Closes the dialog when its button is pressed; the activity passed to the constructor is not
 * kept.
 */
package app.callback;

import android.content.DialogInterface;

import cydanex.mylab.coviself.activity.ScanCassetteQRCodeActivityNew;

public class CassetteDismissListener implements DialogInterface.OnClickListener {
    public CassetteDismissListener(ScanCassetteQRCodeActivityNew activity) {

    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
