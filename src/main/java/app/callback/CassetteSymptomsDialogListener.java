/*
 * Runs when the symptom selection dialog is confirmed: it joins the activity's selectedSymptoms
 * into one comma-separated string stored in symptoms, then opens a second dialog built from
 * custom_layout_symptoms with two radio groups. The groups are preset from the activity's
 * reservedText and medicalQuestionAnswer, and the second dialog's positive button hands both
 * groups and the layout to ScanQrRadioDialogListener, which reads the answers back.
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
import cydanex.mylab.coviself.activity.ScanCassetteQRCodeActivityNew;

public class CassetteSymptomsDialogListener implements DialogInterface.OnClickListener {
    public final boolean[] selected;
    public final ScanCassetteQRCodeActivityNew activity;


    public CassetteSymptomsDialogListener(ScanCassetteQRCodeActivityNew activity, boolean[] selected) {
        this.activity = activity;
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
        // For entries A, B, C the separator is empty before A and a comma before the rest, giving
        // "A,B,C"; an empty list yields an empty string.
        for (String item : activity.selectedSymptoms) {
            builder.append(separate).append(item);
            separate = ",";
        }

        activity.symptoms = builder.toString();
        LayoutInflater inflater = activity.getLayoutInflater();
        String sym = activity.symptoms;
        final AlertDialog.Builder builder2 = new AlertDialog.Builder(activity);
        final View dialogLayout = inflater.inflate(R.layout.custom_layout_symptoms, null);
        builder2.setView(dialogLayout);
        RadioGroup firstGroup = dialogLayout.findViewById(R.id.radio_quest1);
        RadioGroup secondGroup = dialogLayout.findViewById(R.id.radio_que2);
        // Child 0 of each group is checked when the stored value matches, ignoring case, and child
        // 1 otherwise, so each group needs at least two RadioButton children in that order.
        if (activity.reservedText.equalsIgnoreCase("NCat1")) {
            RadioButton categoryButton = (RadioButton) firstGroup.getChildAt(0);
            categoryButton.setChecked(true);
        } else {
            RadioButton categoryButton = (RadioButton) firstGroup.getChildAt(1);
            categoryButton.setChecked(true);
        }
        if (activity.medicalQuestionAnswer.equalsIgnoreCase("Yes")) {
            RadioButton confirmButton = (RadioButton) secondGroup.getChildAt(0);
            confirmButton.setChecked(true);
        } else {
            RadioButton confirmButton = (RadioButton) secondGroup.getChildAt(1);
            confirmButton.setChecked(true);
        }

        builder2.setPositiveButton(activity.submitText, new ScanQrRadioDialogListener(activity, firstGroup, dialogLayout, secondGroup));

        builder2.create().show();
    }
}
