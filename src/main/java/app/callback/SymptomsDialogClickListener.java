/*
 * Confirm handler for the registration symptom picker. With at least one symptom chosen, it joins
 * selectedSymptomOptions into a comma-separated symptoms string and opens a non-cancelable dialog
 * of two radio questions whose done button is a RadioSelectionListener. With none chosen, it shows
 * a toast in Hindi or English depending on the activity's language.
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
import cydanex.mylab.coviself.activity.ActivityNewRegistration;

public class SymptomsDialogClickListener implements DialogInterface.OnClickListener {
    public final ActivityNewRegistration registration;
    public final boolean[] checked;

    public SymptomsDialogClickListener(ActivityNewRegistration registration, boolean[] checked){
        this.registration = registration;
        this.checked = checked;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (registration.selectedSymptomOptions.size() > 0) {
            for (int i = 0; i < checked.length; i++) {
                boolean value = checked[i];

            }
            // For [Fever, Cough] the loop yields "Fever,Cough": the separator is empty before the
            // first item and a comma before each later one.
            StringBuilder strBuilder = new StringBuilder();
            String separator = "";
            for (String value2 : registration.selectedSymptomOptions) {
                strBuilder.append(separator).append(value2);
                separator = ",";
            }


            registration.symptoms = strBuilder.toString();
            String samp = registration.symptoms;
            showSymptomsQuestionDialog(registration, registration.doneLabel);
        }
        else {
            // Only the exact code hi picks the Hindi text; every other language value gets
            // English.
            if (registration.language.equals("hi")) {
                Toast.makeText(registration, "कृपया लक्षण प्रकार चुनें", Toast.LENGTH_SHORT).show();
            } else {
                Toast.makeText(registration, "Please select Symptoms type", Toast.LENGTH_SHORT).show();
            }
        }
    }
    private void showSymptomsQuestionDialog(ActivityNewRegistration registration, String doneLabel) {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(registration);
        LayoutInflater inflater = registration.getLayoutInflater();
        View dialogView = inflater.inflate(R.layout.custom_layout_symptoms, null);
        alertDialog.setView(dialogView);


        RadioGroup questOneGrp = (RadioGroup) dialogView.findViewById(R.id.radio_quest1);
        RadioGroup questTwoGrp = (RadioGroup) dialogView.findViewById(R.id.radio_que2);
        // Not cancelable, so back or an outside tap cannot close it; closing it takes the done
        // button, which runs RadioSelectionListener.
        alertDialog.setCancelable(false);

        alertDialog.setPositiveButton(doneLabel, new RadioSelectionListener(registration, questOneGrp, dialogView, questTwoGrp));
        alertDialog.create().show();
    }

}
