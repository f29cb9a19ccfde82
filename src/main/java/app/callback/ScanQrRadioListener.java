/*
 * When a dialog button is clicked, reads one yes/no radio group from the dialog view. It writes
 * the same answer to both patientCategory and contactWithConfirmedPatient of the scan activity,
 * then dismisses the dialog.
 */
package app.callback;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cydanex.mylab.coviself.activity.ScanCassetteQRCodeActivityNew;

public class ScanQrRadioListener implements DialogInterface.OnClickListener {
    public final ScanCassetteQRCodeActivityNew activity;
    public final RadioGroup radioGroup;
    public final View view;

    public ScanQrRadioListener(ScanCassetteQRCodeActivityNew activity, RadioGroup radioGroup, View view) {
        this.activity = activity;
        this.radioGroup = radioGroup;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // Stores the checked id on the activity before that id is used to look up its button in
        // the dialog view.
        activity.thirdReservedValue = radioGroup.getCheckedRadioButtonId();
        activity.thirdSpareRadioButton = (RadioButton) view.findViewById(activity.thirdReservedValue);
        // Either the English or the Hindi "No" label gives No, here without a trailing space;
        // every other label gives Yes.
        if (activity.thirdSpareRadioButton.getText().toString().equals("No") || activity.thirdSpareRadioButton.getText().toString().equals("नहीं")) {
            activity.patientCategory = "No";
            activity.contactWithConfirmedPatient = "No";

        } else {
            activity.patientCategory = "Yes";
            activity.contactWithConfirmedPatient = "Yes";
        }
        dialog.dismiss();

    }

}
