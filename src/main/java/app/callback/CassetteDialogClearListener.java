/*
 * Dialog button handler that clears the scan screen's cassette id only when the medical history
 * answer is empty or equals "No" in any letter case. Otherwise it changes nothing.
 */
package app.callback;

import android.content.DialogInterface;

import cydanex.mylab.coviself.activity.ScanCassetteQRCodeActivityNew;

public class CassetteDialogClearListener implements DialogInterface.OnClickListener {

    public final ScanCassetteQRCodeActivityNew activity;

    public CassetteDialogClearListener(ScanCassetteQRCodeActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        if (activity.medicalHistoryAnswer.isEmpty() || activity.medicalHistoryAnswer.equalsIgnoreCase("No")) {
            activity.cassetteId = "";
        }
    }
}
