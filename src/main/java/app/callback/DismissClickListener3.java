package app.callback;

import android.view.View;

import cydanex.mylab.coviself.activity.LoginMalesiya;

public class DismissClickListener3 implements View.OnClickListener {

    public final a0.b.k.i dialog;
    public DismissClickListener3(LoginMalesiya activity, a0.b.k.i dialog){

        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
