/*
 * Dialog button listener that dismisses the dialog it is attached to; the activity passed to the
 * constructor is not kept.
 */
package app.callback;

import android.content.DialogInterface;

import cydanex.mylab.coviself.activity.LoginMalesiya;

public class DismissClickListener2 implements DialogInterface.OnClickListener {
    public DismissClickListener2(LoginMalesiya loginMalesiya) { }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        dialogInterface.dismiss();
    }
}
