/*
 * Callbacks for a dialog: one shows a scanner result, the other closes the dialog.
 */
package app.licenseplate.dialog;

import app.licenseplate.result.LicensePlateScannerResult;

public interface LicensePlateDialogListener {
    void showResult(LicensePlateScannerResult result);

    void dismiss();
}
