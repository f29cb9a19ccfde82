/*
 * Dialog button handler that restarts navigation at LandingActivity from the activity held by the
 * given ExitDialogHandler. It finishes that activity and then dismisses the dialog.
 */
package app.callback;

import android.content.DialogInterface;
import android.content.Intent;

import cydanex.mylab.coviself.activity.LandingActivity;
import cydanex.mylab.coviself.activity.MainActivity.ExitDialogHandler;

public class MainExitDialogListener implements DialogInterface.OnClickListener {
    public final ExitDialogHandler parent;

    public MainExitDialogListener(ExitDialogHandler handler) {
        this.parent = handler;
    }

    @Override
    public void onClick(DialogInterface dialog, int id) {
        Intent intent = new Intent(parent.activity.getBaseContext(), LandingActivity.class);
        // NEW_TASK together with CLEAR_TASK empties the current task, so the landing screen
        // becomes its only activity and back cannot return here.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        parent.activity.startActivity(intent);
        parent.activity.finish();
        dialog.dismiss();
    }
}
