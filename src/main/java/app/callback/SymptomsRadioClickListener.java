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
        symptoms.checkedId = radioGroup.getCheckedRadioButtonId();
        symptoms.selectedButton = (RadioButton) view.findViewById(symptoms.checkedId);
        if (symptoms.selectedButton.getText().toString().equals("No") || symptoms.selectedButton.getText().toString().equals("नहीं")) {
            symptoms.symptomsAnswer = "No";
            symptoms.patientCategory = "NCat17";
        } else {
            symptoms.symptomsAnswer = "Yes";
            symptoms.patientCategory = "NCat3";
        }
        dialog.dismiss();

    }
}
