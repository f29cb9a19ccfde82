/*
 * Dialog button handler that records an inconclusive test result. It removes the TIMEOUT
 * preference, stores IMAGE_REPORT as Inconclusive, and opens a report screen chosen by the
 * activity's country.
 */
package app.callback;

import android.content.DialogInterface;
import android.content.Intent;

import cydanex.mylab.coviself.activity.GetReportActivity;
import cydanex.mylab.coviself.activity.GetReportActivityMalay;
import cydanex.mylab.coviself.activity.MylabEightActivity;

public class InconclusiveClickListener implements DialogInterface.OnClickListener {
    public final MylabEightActivity activity;


    public InconclusiveClickListener(MylabEightActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        MylabEightActivity a = activity;
        a.editor.remove("TIMEOUT");
        // Each edit is committed at once, so TIMEOUT is already gone from storage before the
        // dialog is cancelled.
        a.editor.commit();
        dialog.cancel();

        a.editor.putString("IMAGE_REPORT", "Inconclusive");
        a.editor.commit();

        Intent intent;
        // The comparison ignores case, so "in" also selects GetReportActivity. Any other code
        // selects GetReportActivityMalay.
        if (a.country.equalsIgnoreCase("IN")) {
            intent = new Intent(a, GetReportActivity.class);
        } else {
            intent = new Intent(a, GetReportActivityMalay.class);
        }
        // Both extras are set the same way for either report screen: flag "0" and the text
        // Inconclusive.
        intent.putExtra("FLAG_TEST_POSIVTIVE", "0");
        intent.putExtra("messageqr", "Inconclusive");

        a.startActivity(intent);
    }

}
