package app.callback;

import android.view.View;

import a0.b.k.i;

import cydanex.mylab.coviself.activity.LandingActivity;

public class LandingDialogOkListener implements View.OnClickListener {
    public final LandingActivity activity;
    public final i dialog;

    public LandingDialogOkListener(LandingActivity activity, i dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
        LandingActivity.onPendingTestPopupCancelled(activity);

    }
}
