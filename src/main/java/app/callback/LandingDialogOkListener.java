/*
 * Click handler for a landing-screen dialog button: it closes the dialog, then calls
 * LandingActivity.logPatientCancelPopup with the activity it was built with.
 */
package app.callback;

import android.view.View;
import androidx.appcompat.app.AlertDialog;


import cydanex.mylab.coviself.activity.LandingActivity;

public class LandingDialogOkListener implements View.OnClickListener {
    public final LandingActivity activity;
    public final AlertDialog dialog;

    public LandingDialogOkListener(LandingActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        LandingActivity.logPatientCancelPopup(activity);

    }
}
