/*
 * Dialog button handler that resets the registration screen's underlyingMedicalCondition to an
 * empty string, discarding any medical history joined before.
 */
package app.callback;

import android.content.DialogInterface;

import cydanex.mylab.coviself.activity.ActivityNewRegistration;

public class RegistrationClearListener implements DialogInterface.OnClickListener {
    public final ActivityNewRegistration activity;

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        activity.underlyingMedicalCondition = "";
    }

    public RegistrationClearListener(ActivityNewRegistration activity) {
        this.activity = activity;
    }
}
