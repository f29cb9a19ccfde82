/*
 * Click handler that closes the given dialog and opens ReportActivity, passing IS_PARENT as
 * "relative".
 */
package app.callback;

import android.content.Intent;
import android.view.View;
import androidx.appcompat.app.AlertDialog;


import cydanex.mylab.coviself.activity.LandingActivity;
import cydanex.mylab.coviself.activity.ReportActivity;

public class LandingReportDialogClickListener implements View.OnClickListener {
    public final LandingActivity activity;
    public final AlertDialog dialog;

    public LandingReportDialogClickListener(LandingActivity activity, AlertDialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        // The intent is built from the activity's base context but started through the activity
        // itself, so the new screen joins the activity's task.
        Intent i = new Intent(activity.getBaseContext(), ReportActivity.class);
        i.putExtra("IS_PARENT", "relative");
        activity.startActivity(i);
    }
}
