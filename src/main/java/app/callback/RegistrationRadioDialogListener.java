/*
 * Confirm handler for a radio-button dialog on ActivityNewRegistration. It stores the checked id
 * and its button on the activity, then sets patientCategory and contactWithConfirmedPatient from
 * that button's label.
 */
package app.callback;

import android.content.DialogInterface;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import cydanex.mylab.coviself.activity.ActivityNewRegistration;

public class RegistrationRadioDialogListener implements DialogInterface.OnClickListener {
    public final ActivityNewRegistration activity;
    public final RadioGroup group;
    public final View view;

    public RegistrationRadioDialogListener(ActivityNewRegistration activity, RadioGroup group, View view) {
        this.activity = activity;
        this.group = group;
        this.view = view;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.vaccineReceivedCheckedId = group.getCheckedRadioButtonId();

        // getCheckedRadioButtonId returns -1 when nothing is checked, so the lookup gives null and
        // the dialog closes with the earlier values untouched.
        activity.vaccineYesRadio = (RadioButton) view.findViewById(activity.vaccineReceivedCheckedId);
        if (activity.vaccineYesRadio == null) {
            dialogInterface.dismiss();
            return;
        }
        // A "No" answer (English or Hindi) maps to category NCat17, anything else to NCat3
        if (activity.vaccineYesRadio.getText().toString().equals("No")
                || activity.vaccineYesRadio.getText().toString().equals("नहीं")) {
            // Matching is on the exact label text, so any label other than these two forms,
            // including a different spelling, takes the else branch.
            activity.patientCategory = "NCat17";
            activity.contactWithConfirmedPatient = "No";

        } else {
            activity.patientCategory = "NCat3";
            activity.contactWithConfirmedPatient = "Yes";
        }

        dialogInterface.dismiss();
    }
}
