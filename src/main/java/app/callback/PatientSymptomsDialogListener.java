/*
 * Confirms the symptom choice in PatientSymptomsActivity. With at least one symptom selected, it
 * stores the selection as one comma-separated string in symptoms and opens a follow-up dialog that
 * cannot be cancelled, with two radio groups; its submit button hands the groups and layout to
 * PatientSymptomsRadioListener. With nothing selected, it shows a toast instead, in Hindi when
 * language is "hi" and in English otherwise.
 */
package app.callback;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.RadioGroup;
import android.widget.Toast;
import androidx.appcompat.app.AlertDialog;

import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.activity.PatientSymptomsActivity;

public class PatientSymptomsDialogListener implements DialogInterface.OnClickListener {
    public final PatientSymptomsActivity activity;
    public final boolean[] selected;


    public PatientSymptomsDialogListener(PatientSymptomsActivity activity, boolean[] selected) {
        this.activity = activity;
        this.selected = selected;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void onClick(DialogInterface dialog, int which) {
        // Checks the selectedSymptoms list rather than the selected flags, so the decision depends
        // on the strings held by the activity.
        if (activity.selectedSymptoms.size() > 0) {
            for (int i = 0; i < selected.length; i++) {

                boolean checked = selected[i];
            }

            // join the selected entries with commas
            StringBuilder builder = new StringBuilder();
            String separate = "";
            for (String item : activity.selectedSymptoms) {
                builder.append(separate).append(item);
                separate = ",";
            }

            activity.symptoms = builder.toString();
            LayoutInflater inflater = activity.getLayoutInflater();
            String sym = activity.symptoms;
            final AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
            // For Malay the submit label is reloaded from the string resource before it becomes
            // the button text; other languages keep whatever submitLabel already holds.
            if (activity.language.equalsIgnoreCase("ms")) {
                activity.submitLabel = activity.getResources().getString(R.string.submit);
            }
            final View dialogLayout = inflater.inflate(R.layout.custom_layout_symptoms, null);
            builder2.setView(dialogLayout);
            // These groups start with no preset choice; they are only passed on to the submit
            // listener.
            RadioGroup firstGroup = dialogLayout.findViewById(R.id.radio_quest1);
            RadioGroup secondGroup = dialogLayout.findViewById(R.id.radio_que2);


            // the dialog cannot be cancelled
            builder2.setCancelable(false);

            builder2.setPositiveButton(activity.submitLabel, new PatientSymptomsRadioListener(activity, firstGroup, dialogLayout, secondGroup));


            builder2.create().show();
        } else {
            if (activity.language.equals("hi"))
                Toast.makeText(activity, "कृपया लक्षण प्रकार चुनें", Toast.LENGTH_SHORT).show();
            else
                Toast.makeText(activity, "Please select Symptoms type", Toast.LENGTH_SHORT).show();
        }
    }
}
