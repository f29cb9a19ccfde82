package app.callback;

import android.view.View;

import c0.f.a.c.s.d;

import cydanex.mylab.coviself.activity.LandingActivity;

public class ExitClickListener implements View.OnClickListener {

    public final d dialog;
    public final LandingActivity activity;

    public ExitClickListener(LandingActivity activity, d dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        activity.finish();
        dialog.dismiss();
    }
}
