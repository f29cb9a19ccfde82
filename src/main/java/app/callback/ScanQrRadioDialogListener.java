/*
 * When a dialog button is clicked, reads two yes/no radio groups from the dialog view and writes
 * the answers to the scan activity. The first group sets patientCategory and the second sets
 * contactWithConfirmedPatient. The checked ids and their matching buttons are kept in the
 * activity's reserved and spare fields. The dialog is not dismissed here.
 */
package app.callback;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cydanex.mylab.coviself.activity.ScanCassetteQRCodeActivityNew;

public class ScanQrRadioDialogListener implements DialogInterface.OnClickListener {
    public final ScanCassetteQRCodeActivityNew activity;
    public final RadioGroup radioGroup, radioGroup2;
    public final View view;

    public ScanQrRadioDialogListener(ScanCassetteQRCodeActivityNew activity, RadioGroup radioGroup, View view, RadioGroup radioGroup2) {
        this.activity = activity;
        this.radioGroup = radioGroup;
        this.view = view;
        this.radioGroup2 = radioGroup2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.reservedValue = radioGroup.getCheckedRadioButtonId();
        activity.spareRadioButton = (RadioButton) view.findViewById(activity.reservedValue);
        activity.secondReservedValue = radioGroup2.getCheckedRadioButtonId();
        activity.secondSpareRadioButton = (RadioButton) view.findViewById(activity.secondReservedValue);
        // Only the English and Hindi "No" labels count as No and any other label gives Yes; the No
        // value for patientCategory has a trailing space.
        if (activity.spareRadioButton.getText().toString().equals("No") || activity.spareRadioButton.getText().toString().equals("नहीं")) {
            activity.patientCategory = "No ";

        } else {
            activity.patientCategory = "Yes";
        }

        if (activity.secondSpareRadioButton.getText().toString().equals("No") || activity.secondSpareRadioButton.getText().toString().equals("नहीं")) {
            activity.contactWithConfirmedPatient = "No";

        } else {
            activity.contactWithConfirmedPatient = "Yes";
        }


    }

}
