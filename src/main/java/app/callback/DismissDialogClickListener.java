/*
 * Closes the given AlertDialog when the attached view is clicked. The LoginActivity argument is
 * accepted but not stored.
 */
package app.callback;

import android.view.View;
import androidx.appcompat.app.AlertDialog;


import cydanex.mylab.coviself.activity.LoginActivity;

public class DismissDialogClickListener implements View.OnClickListener {
    public final AlertDialog dialog;

    public DismissDialogClickListener(LoginActivity activity, AlertDialog dialog) {
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        dialog.dismiss();
    }

}
