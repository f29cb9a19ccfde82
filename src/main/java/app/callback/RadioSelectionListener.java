/*
 * Positive-button handler for the two-question radio dialog opened during registration. It stores
 * each group's checked id and button on the activity, then maps the first answer to
 * patientCategory (NCat4 for No, otherwise NCat1) and the second to contactWithConfirmedPatient
 * (No or Yes).
 */
package app.callback;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cydanex.mylab.coviself.activity.ActivityNewRegistration;

public class RadioSelectionListener implements DialogInterface.OnClickListener {
    public final ActivityNewRegistration registration;
    public final RadioGroup questionOneGroup;
    public final RadioGroup questionTwoGroup;
    public final View view;

    public RadioSelectionListener(ActivityNewRegistration registration, RadioGroup questionOneGroup, View view, RadioGroup questionTwoGroup){
        this.registration = registration;
        this.questionOneGroup = questionOneGroup;
        this.view = view;
        this.questionTwoGroup = questionTwoGroup;
    }

    @Override
    public void onClick(DialogInterface arg0, int arg1) {

        registration.symptomsCheckedId = questionOneGroup.getCheckedRadioButtonId();
        registration.symptomsYesRadio = (RadioButton) view.findViewById(registration.symptomsCheckedId);


        registration.medicalCheckedId = questionTwoGroup.getCheckedRadioButtonId();
        registration.medicalYesRadio = (RadioButton) view.findViewById(registration.medicalCheckedId);
        // With nothing checked, getCheckedRadioButtonId() gives -1 and the lookup returns null, so
        // the method leaves the previous category and contact values untouched.
        if (registration.symptomsYesRadio == null || registration.medicalYesRadio == null)
            return;

        // Matching is on the visible label, either the English No or its Hindi form; any other
        // text counts as yes.
        if (registration.symptomsYesRadio.getText().toString().equals("No") || registration.symptomsYesRadio.getText().toString().equals("नहीं"))
            registration.patientCategory = "NCat4";
        else
            registration.patientCategory = "NCat1";

        if (registration.medicalYesRadio.getText().toString().equals("No") || registration.medicalYesRadio.getText().toString().equals("नहीं"))
            registration.contactWithConfirmedPatient = "No";
        else
            registration.contactWithConfirmedPatient = "Yes";
    }
}
