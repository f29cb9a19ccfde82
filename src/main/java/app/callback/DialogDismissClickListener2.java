package app.callback;

import android.view.View;

import cydanex.mylab.coviself.activity.LoginMalesiya;

public class DialogDismissClickListener2 implements View.OnClickListener {

    public final a0.b.k.i dialog;

    public DialogDismissClickListener2(LoginMalesiya activity, a0.b.k.i dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
