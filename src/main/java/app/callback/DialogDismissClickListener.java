package app.callback;

import android.view.View;

import cydanex.mylab.coviself.activity.LoginActivity;

public class DialogDismissClickListener implements View.OnClickListener {
    public final a0.b.k.i dialog;

    public DialogDismissClickListener(LoginActivity activity, a0.b.k.i dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
