/*
 * Reads the two answers from the follow-up symptoms dialog when its positive button is pressed and
 * writes them to ActivitySymptoms. The checked button of each group is found by id in the dialog
 * layout, and its text is compared with "No" in English or Hindi.
 */
package app.callback;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cydanex.mylab.coviself.activity.ActivitySymptoms;

public class SymptomsRadioListener implements DialogInterface.OnClickListener {
    public final ActivitySymptoms symptoms;
    public final RadioGroup firstGroup;
    public final View layout;
    public final RadioGroup secondGroup;

    public SymptomsRadioListener(ActivitySymptoms symptoms, RadioGroup firstGroup, View layout, RadioGroup secondGroup) {
        this.symptoms = symptoms;
        this.firstGroup = firstGroup;
        this.layout = layout;
        this.secondGroup = secondGroup;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        symptoms.unusedIndex2 = firstGroup.getCheckedRadioButtonId();
        symptoms.unusedButton2 = (RadioButton) layout.findViewById(symptoms.unusedIndex2);
        symptoms.unusedIndex3 = secondGroup.getCheckedRadioButtonId();
        symptoms.unusedButton3 = (RadioButton) layout.findViewById(symptoms.unusedIndex3);
        ActivitySymptoms activitySymptoms;
        String str = "Yes";
        String str2 = "NCat4";
        // "No" in English or Hindi
        if (symptoms.unusedButton2.getText().toString().equals("No") || symptoms.unusedButton2.getText().toString().equals("नहीं")) {
            activitySymptoms = symptoms;
        } else {
            str2 = "NCat1";
            activitySymptoms = symptoms;
        }
        activitySymptoms.patientCategory = str2;

        // The second group maps the same way to contactWithConfirmed: "No" for either word, "Yes"
        // for any other text.
        if (!symptoms.unusedButton3.getText().toString().equals("No") && !symptoms.unusedButton3.getText().toString().equals("नहीं")) {
            symptoms.contactWithConfirmed = str;
        } else {
            str = "No";
        }
        symptoms.contactWithConfirmed = str;
    }
}
