package app.callback;

import android.content.Intent;
import android.view.View;

import a0.b.k.i;

import cydanex.mylab.coviself.activity.LandingActivity;
import cydanex.mylab.coviself.activity.ReportActivity;

public class LandingReportDialogClickListener implements View.OnClickListener {
    public final LandingActivity activity;
    public final i dialog;

    public LandingReportDialogClickListener(LandingActivity activity, i dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        Intent i = new Intent(activity.getBaseContext(), ReportActivity.class);
        i.putExtra("IS_PARENT", "relative");
        activity.startActivity(i);
    }
}
