package app.callback;

import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.Toast;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import cydanex.mylab.coviself.activity.LandingActivity;

/**
 * Sends the user to this app's store listing, then closes the given bottom sheet.
 */
public class MarketClickListener implements View.OnClickListener {
    public final LandingActivity activity;
    public final BottomSheetDialog dialog;
    public MarketClickListener(LandingActivity activity, BottomSheetDialog dialog){
        this.activity = activity;
        this.dialog = dialog;
    }

    @Override
    public void onClick(View v) {
        String appPackageName = activity.getPackageName();
        try {
            // The market: URI is built from the running package name, so it opens whichever
            // installed store app handles it.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://details?id=" + appPackageName)));
            // Runs only if the launch did not throw, so the sheet stays open when no store app
            // exists.
            dialog.dismiss();
        } catch (ActivityNotFoundException anfe) {
            // Shown instead of crashing when no installed app handles the market: URI.
            Toast.makeText(activity, "No app found to open the store", Toast.LENGTH_SHORT).show();
        }
    }
}
