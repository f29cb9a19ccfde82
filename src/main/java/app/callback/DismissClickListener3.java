/*
 * View click handler that dismisses the AlertDialog given at construction; the login activity
 * argument is accepted but not stored.
 */
package app.callback;

import android.view.View;
import androidx.appcompat.app.AlertDialog;

import cydanex.mylab.coviself.activity.LoginMalesiya;

public class DismissClickListener3 implements View.OnClickListener {

    public final AlertDialog dialog;
    public DismissClickListener3(LoginMalesiya activity, AlertDialog dialog){

        this.dialog = dialog;
    }
    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }
}
