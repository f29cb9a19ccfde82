/*
 * When a dialog button is clicked, reads one yes/no radio group from the dialog view. It sets
 * contactWithConfirmed on the symptoms activity, chooses its patientCategory code, and then
 * dismisses the dialog.
 */
package app.callback;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cydanex.mylab.coviself.activity.ActivitySymptoms;

public class SymptomsRadioClickListener implements DialogInterface.OnClickListener {
    public final ActivitySymptoms symptoms;
    public final RadioGroup radioGroup;
    public final View view;

    public SymptomsRadioClickListener(ActivitySymptoms mActivity, RadioGroup radioGroup, View view) {
        this.symptoms = mActivity;
        this.radioGroup = radioGroup;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        // The checked id and its button are stored in the activity's unusedIndex1 and
        // unusedButton1 fields before the label is read.
        symptoms.unusedIndex1 = radioGroup.getCheckedRadioButtonId();
        symptoms.unusedButton1 = (RadioButton) view.findViewById(symptoms.unusedIndex1);
        // An English or Hindi "No" gives contactWithConfirmed No with code NCat17; any other label
        // gives Yes with NCat3.
        if (symptoms.unusedButton1.getText().toString().equals("No") || symptoms.unusedButton1.getText().toString().equals("नहीं")) {
            symptoms.contactWithConfirmed = "No";
            symptoms.patientCategory = "NCat17";
        } else {
            symptoms.contactWithConfirmed = "Yes";
            symptoms.patientCategory = "NCat3";
        }
        dialog.dismiss();

    }
}
