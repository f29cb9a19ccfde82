package app.update.handler;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import androidx.appcompat.app.AlertDialog;

/** Told the result of the version check: a newer version code asks the user to update. */
public class UpdateHandler {
    public final Activity activity;

    public UpdateHandler(Activity activity) {
        this.activity = activity;
    }

    public void onResult(int version) {
        new AlertDialog.Builder(activity)
                .setMessage("A new version is available. Please update the app.")
                .setCancelable(false)
                .setPositiveButton("Update", (dialog, which) -> activity.startActivity(new Intent(Intent.ACTION_VIEW,
                        Uri.parse("market://details?id=" + activity.getPackageName()))))
                .show();
    }
}
