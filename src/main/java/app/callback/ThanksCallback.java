package app.callback;

import android.app.ProgressDialog;

import l0.b;
import l0.d;
import l0.n;

import cydanex.mylab.coviself.activity.ThanksActivity;

public class ThanksCallback implements d<i0.e0_2> {

    public final ThanksActivity activity;
    public final ProgressDialog progressDialog;
    public final int score;

    @Override
    public void a(b<i0.e0_2> call, n<i0.e0_2> response) {
        if (response.b()) {
            progressDialog.dismiss();
            ThanksActivity.savePdfAndOpen(activity, response.b, score);
        } else {
            progressDialog.dismiss();
        }
    }

    public ThanksCallback(ThanksActivity activity, ProgressDialog progressDialog, int score) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.score = score;
    }

    @Override
    public void b(b<i0.e0_2> call, Throwable t) {
        progressDialog.dismiss();
        t.getMessage();
    }
}
