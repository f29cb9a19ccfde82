package app.callback;

import android.view.View;

import a0.b.k.i;

import cydanex.mylab.coviself.activity.LoginActivity;

public class DismissDialogClickListener implements View.OnClickListener {
    public final i dialog;

    public DismissDialogClickListener(LoginActivity activity, i dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
