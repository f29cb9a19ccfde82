/*
 * When a dialog button is clicked, reads two yes/no radio groups from the dialog view and stores
 * the answers on the symptoms activity. The first group decides patientCategory and the second
 * decides contactWithConfirmed. The checked ids and the buttons found for them are also kept in
 * the activity's fields. The dialog is not dismissed here.
 */
package app.callback;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cydanex.mylab.coviself.activity.PatientSymptomsActivity;

public class PatientSymptomsRadioListener implements DialogInterface.OnClickListener {
    public final PatientSymptomsActivity activity;
    public final RadioGroup radioGroup, radioGroup2;
    public final View view;

    public PatientSymptomsRadioListener(PatientSymptomsActivity activity, RadioGroup radioGroup, View view, RadioGroup radioGroup2) {
        this.activity = activity;
        this.radioGroup = radioGroup;
        this.view = view;
        this.radioGroup2 = radioGroup2;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        activity.vaccineCount = radioGroup.getCheckedRadioButtonId();
        activity.vaccineDoseRadio = (RadioButton) view.findViewById(activity.vaccineCount);
        activity.symptomCount = radioGroup2.getCheckedRadioButtonId();
        activity.medicalRadio = (RadioButton) view.findViewById(activity.symptomCount);
        // If either group has nothing checked, its lookup returns null and both answer fields keep
        // their earlier values, even though the id and button fields have already been
        // overwritten.
        if (activity.vaccineDoseRadio == null || activity.medicalRadio == null) {
            return;
        }
        // Any of the three listed labels counts as No; the No value for patientCategory has a
        // trailing space.
        if (activity.vaccineDoseRadio.getText().toString().equals("No") || activity.vaccineDoseRadio.getText().toString().equals("नहीं") || activity.vaccineDoseRadio.getText().toString().equals("Tidak")) {
            activity.patientCategory = "No ";

        } else {
            activity.patientCategory = "Yes";
        }

        if (activity.medicalRadio.getText().toString().equals("No") || activity.medicalRadio.getText().toString().equals("नहीं") || activity.medicalRadio.getText().toString().equals("Tidak")) {
            activity.contactWithConfirmed = "No";

        } else {
            activity.contactWithConfirmed = "Yes";
        }


    }

}
