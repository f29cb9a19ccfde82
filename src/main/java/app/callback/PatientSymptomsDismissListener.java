/*
 * Does nothing on a dialog button click, so only the dialog's own automatic dismissal takes
 * effect; the activity argument is ignored.
 */
package app.callback;

import android.content.DialogInterface;

import cydanex.mylab.coviself.activity.PatientSymptomsActivity;

public class PatientSymptomsDismissListener implements DialogInterface.OnClickListener {

    public PatientSymptomsDismissListener(PatientSymptomsActivity activity) {
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
