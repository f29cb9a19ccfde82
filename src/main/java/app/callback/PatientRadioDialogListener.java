/*
 * When the dialog's button is clicked, reads the yes/no answer checked in a radio group inside the
 * dialog. It copies that answer to two fields of the symptoms activity and then closes the dialog.
 */
package app.callback;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cydanex.mylab.coviself.activity.PatientSymptomsActivity;

public class PatientRadioDialogListener implements DialogInterface.OnClickListener {
    public final PatientSymptomsActivity activity;
    public final RadioGroup radioGroup;
    public final View view;

    public PatientRadioDialogListener(PatientSymptomsActivity activity, RadioGroup radioGroup, View view) {
        this.activity = activity;
        this.radioGroup = radioGroup;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.medicalCount = radioGroup.getCheckedRadioButtonId();
        activity.symptomRadio = (RadioButton) view.findViewById(activity.medicalCount);
        // With nothing checked the id is -1 and findViewById finds no view, so the dialog closes
        // and both answer fields stay unchanged.
        if (activity.symptomRadio == null) {
            dialog.dismiss();
            return;
        }
        // Any of the three listed labels counts as No, and every other label counts as Yes; the No
        // value for patientCategory carries a trailing space.
        if (activity.symptomRadio.getText().toString().equals("No") || activity.symptomRadio.getText().toString().equals("नहीं") || activity.symptomRadio.getText().toString().equals("Tidak")) {
            activity.patientCategory = "No ";
            activity.contactWithConfirmed = "No";

        } else {
            activity.patientCategory = "Yes";
            activity.contactWithConfirmed = "Yes";
        }
        dialog.dismiss();

    }

}
