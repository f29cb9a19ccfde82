/*
 * Keeps the scan screen's chosen vaccine type and its position in step with a spinner whose
 * position 0 is a placeholder.
 */
package app.callback;

import cydanex.mylab.coviself.activity.ScanCassetteQRCodeActivityNew;

public class CassetteSpinnerListener implements android.widget.AdapterView.OnItemSelectedListener {
    public final ScanCassetteQRCodeActivityNew activity;

    public CassetteSpinnerListener(ScanCassetteQRCodeActivityNew activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(android.widget.AdapterView<?> adapterView, android.view.View view, int i, long j) {
        // Position 0 clears the type to an empty string but leaves vaccineTypePosition at the last
        // real choice.
        if (i > 0) {
            activity.vaccineType = activity.vaccineTypes.get(i);
            activity.vaccineTypePosition = i;
        } else {
            activity.vaccineType = "";
        }
    }

    @Override
    public void onNothingSelected(android.widget.AdapterView<?> adapterView) {
    }
}
