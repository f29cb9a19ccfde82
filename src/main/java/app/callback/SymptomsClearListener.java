/*
 * On a dialog button click, clears the symptoms activity's underlyingCondition when medicalYesNo
 * is empty or equals "No" in any letter case; otherwise the value is left as it is.
 */
package app.callback;

import android.content.DialogInterface;

import cydanex.mylab.coviself.activity.ActivitySymptoms;

public class SymptomsClearListener implements DialogInterface.OnClickListener {
    public final ActivitySymptoms symptoms;

    public SymptomsClearListener(ActivitySymptoms symptoms) {
        this.symptoms = symptoms;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        if (symptoms.medicalYesNo.isEmpty() || symptoms.medicalYesNo.equalsIgnoreCase("No")) {
            symptoms.underlyingCondition = "";
        }
    }
}
