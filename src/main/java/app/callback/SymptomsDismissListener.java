/*
 * Closes the dialog when its button is pressed; the ActivitySymptoms passed to the constructor is
 * not kept.
 */
package app.callback;

import android.content.DialogInterface;

import cydanex.mylab.coviself.activity.ActivitySymptoms;

public class SymptomsDismissListener implements DialogInterface.OnClickListener {
    public SymptomsDismissListener(ActivitySymptoms activitySymptoms) {

    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        dialog.dismiss();
    }
}
