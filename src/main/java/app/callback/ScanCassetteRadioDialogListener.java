/*
 * Confirm handler for a dialog with two radio groups on ScanCassetteQRCodeActivity. It stores both
 * checked ids and their buttons on the activity. It then turns the first group's label into
 * symptomMessage and the second group's label into a savedMessage of "No" or "Yes". This handler
 * does not dismiss the dialog itself.
 */
package app.callback;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cydanex.mylab.coviself.activity.ScanCassetteQRCodeActivity;

public class ScanCassetteRadioDialogListener implements DialogInterface.OnClickListener {
    public final ScanCassetteQRCodeActivity activity;
    public final RadioGroup group;
    public final View view;
    public final RadioGroup historyGroup;

    public ScanCassetteRadioDialogListener(ScanCassetteQRCodeActivity scanCassetteQRCodeActivity,
                                           RadioGroup group, View view, RadioGroup historyGroup) {
        this.activity = scanCassetteQRCodeActivity;
        this.group = group;
        this.view = view;
        this.historyGroup = historyGroup;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // Both groups need a checked button: with none, the id is -1, the lookup yields null, and
        // reading its text below throws.
        activity.savedMedicalRadioId = group.getCheckedRadioButtonId();
        activity.medicalButton = (RadioButton) view.findViewById(activity.savedMedicalRadioId);

        activity.savedSymptomRadioId = historyGroup.getCheckedRadioButtonId();
        activity.selectedButton = (RadioButton) view.findViewById(activity.savedSymptomRadioId);

        // A "No" answer (English or Hindi) maps to category NCat4, anything else to NCat1
        if (activity.medicalButton.getText().toString().equals("No")
                || activity.medicalButton.getText().toString().equals("नहीं")) {
            activity.symptomMessage = "NCat4";
        } else {
            activity.symptomMessage = "NCat1";
        }

        // Only the exact English or Hindi "No" labels give "No"; any other label gives "Yes".
        if (activity.selectedButton.getText().toString().equals("No")
                || activity.selectedButton.getText().toString().equals("नहीं")) {
            activity.savedMessage = "No";
        } else {
            activity.savedMessage = "Yes";
        }
    }
}
