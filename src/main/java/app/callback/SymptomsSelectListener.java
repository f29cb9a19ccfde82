/*
 * Confirms the medical selection in ActivitySymptoms: it joins selectedMedical into one
 * comma-separated string stored in the activity's symptoms field, then opens a follow-up dialog
 * from custom_layout_symptoms. Both radio groups are preset from earlier values, and the dialog's
 * submit button hands the groups and layout to SymptomsRadioListener, which writes the new answers
 * back.
 */
package app.callback;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import androidx.appcompat.app.AlertDialog;

import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.activity.ActivitySymptoms;

public class SymptomsSelectListener implements DialogInterface.OnClickListener {
    public final boolean[] selected;
    public final ActivitySymptoms symptoms;


    public SymptomsSelectListener(ActivitySymptoms symptoms, boolean[] selected) {
        this.symptoms = symptoms;
        this.selected = selected;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onClick(DialogInterface dialog, int which) {
        for (int i = 0; i < selected.length; i++) {

            boolean checked = selected[i];
        }

        // join the selected entries with commas
        StringBuilder builder = new StringBuilder();
        String separate = "";
        // Commas go only between entries, so entries A and B become "A,B", and an empty list
        // leaves an empty string.
        for (String item : symptoms.selectedMedical) {
            builder.append(separate).append(item);
            separate = ",";
        }

        symptoms.symptoms = builder.toString();
        LayoutInflater inflater = symptoms.getLayoutInflater();
        String sym = symptoms.symptoms;
        final AlertDialog.Builder builder2 = new AlertDialog.Builder(symptoms);
        final View dialogLayout = inflater.inflate(R.layout.custom_layout_symptoms, null);
        builder2.setView(dialogLayout);
        RadioGroup firstGroup = dialogLayout.findViewById(R.id.radio_quest1);
        RadioGroup secondGroup = dialogLayout.findViewById(R.id.radio_que2);
        // A patientCategoryRaw of "NCat1", in any case, checks the first button of the first group
        // and any other value checks the second; contactRaw "Yes" picks the second group's first
        // button in the same way.
        if (symptoms.patientCategoryRaw.equalsIgnoreCase("NCat1")) {
            RadioButton categoryButton = (RadioButton) firstGroup.getChildAt(0);
            categoryButton.setChecked(true);
        } else {
            RadioButton categoryButton = (RadioButton) firstGroup.getChildAt(1);
            categoryButton.setChecked(true);
        }
        if (symptoms.contactRaw.equalsIgnoreCase("Yes")) {
            RadioButton confirmButton = (RadioButton) secondGroup.getChildAt(0);
            confirmButton.setChecked(true);
        } else {
            RadioButton confirmButton = (RadioButton) secondGroup.getChildAt(1);
            confirmButton.setChecked(true);
        }


        // The listener gets this dialog's own layout, so it looks up the checked buttons by id
        // within it.
        builder2.setPositiveButton(symptoms.submitLabel, new SymptomsRadioListener(symptoms, firstGroup, dialogLayout, secondGroup));


        builder2.create().show();
    }
}
