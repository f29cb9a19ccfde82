/*
 * Handles the confirm button of the cassette symptom picker. It joins the activity's
 * symptomOptions into a comma-separated symptomChoice, then opens a second dialog with two radio
 * questions preselected from the saved history. The dialog's positive button hands the inflated
 * view and both radio groups to ScanCassetteRadioDialogListener, which reads the answers.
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
import cydanex.mylab.coviself.activity.ScanCassetteQRCodeActivity;

public class CassetteSymptomsClickListener implements DialogInterface.OnClickListener {

    public final ScanCassetteQRCodeActivity activity;
    public final boolean[] checked;
    public CassetteSymptomsClickListener(ScanCassetteQRCodeActivity activity, boolean[] checked){
        this.activity = activity;
        this.checked = checked;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(DialogInterface dialog, int which) {

        for (int i = 0; i < checked.length; i++) {
            boolean value = checked[i];

        }
        // The separator starts empty and becomes a comma after the first item, so options [Fever,
        // Cough] give "Fever,Cough" and an empty list gives an empty string.
        StringBuilder strBuilder = new StringBuilder();
        String separator = "";
        for (String value2 : activity.symptomOptions) {
            strBuilder.append(separator).append(value2);
            separator = ",";
        }

        activity.symptomChoice = strBuilder.toString();
        String samp = activity.symptomChoice;
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(activity);
        LayoutInflater inflater = activity.getLayoutInflater();
        // Inflated with no parent because the dialog, not an existing view hierarchy, hosts this
        // layout.
        View dialogView = inflater.inflate(R.layout.custom_layout_symptoms, null);
        alertDialog.setView(dialogView);


        RadioGroup questOneGrp = (RadioGroup) dialogView.findViewById(R.id.radio_quest1);
        RadioGroup questTwoGrp = (RadioGroup) dialogView.findViewById(R.id.radio_que2);
        // preselect the previously saved answers
        RadioButton questOneBtn;
        // The first child of each group is chosen only on a case-insensitive match (NCat1 here,
        // Yes below); any other saved value selects the second child.
        if (activity.savedMedicalHistory.equalsIgnoreCase("NCat1")) {
            questOneBtn = (RadioButton) questOneGrp.getChildAt(0);
        } else {
            questOneBtn = (RadioButton) questOneGrp.getChildAt(1);
        }
        questOneBtn.setChecked(true);
        RadioButton questTwoBtn;
        if (activity.savedSymptomHistory.equalsIgnoreCase("Yes")) {
            questTwoBtn = (RadioButton) questTwoGrp.getChildAt(0);
        } else {
            questTwoBtn = (RadioButton) questTwoGrp.getChildAt(1);
        }
        questTwoBtn.setChecked(true);
        alertDialog.setPositiveButton(activity.submitLabel, new ScanCassetteRadioDialogListener(activity, questOneGrp, dialogView, questTwoGrp));
        alertDialog.create().show();
    }
}
