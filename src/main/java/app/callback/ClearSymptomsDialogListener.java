/*
 * Dialog button handler whose only effect is to set the symptoms screen's medical history to an
 * empty string.
 */
package app.callback;

import android.content.DialogInterface;

import cydanex.mylab.coviself.activity.PatientSymptomsActivity;

public class ClearSymptomsDialogListener implements DialogInterface.OnClickListener {

    public final PatientSymptomsActivity activity;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
            activity.medicalHistory = "";
    }

    public ClearSymptomsDialogListener(PatientSymptomsActivity activity) {
        this.activity = activity;
    }
}
