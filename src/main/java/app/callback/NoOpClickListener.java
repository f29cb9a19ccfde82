/*
 * Dialog button handler for the registration screen that does nothing, so the dialog just closes
 * through the AlertDialog button's default dismissal.
 */
package app.callback;

import android.content.DialogInterface;

import cydanex.mylab.coviself.activity.ActivityNewRegistration;

public class NoOpClickListener implements DialogInterface.OnClickListener {
    public NoOpClickListener(ActivityNewRegistration registration){
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {

    }
}
