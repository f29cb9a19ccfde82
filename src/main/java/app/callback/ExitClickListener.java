/*
 * Button handler in a bottom sheet on the landing screen that finishes the activity and then
 * dismisses the sheet.
 */
package app.callback;

import android.view.View;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import cydanex.mylab.coviself.activity.LandingActivity;

public class ExitClickListener implements View.OnClickListener {

    public final BottomSheetDialog dialog;
    public final LandingActivity activity;

    public ExitClickListener(LandingActivity activity, BottomSheetDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        // The sheet is dismissed as well so that it does not outlive the finished activity's
        // window.
        activity.finish();
        dialog.dismiss();
    }
}
