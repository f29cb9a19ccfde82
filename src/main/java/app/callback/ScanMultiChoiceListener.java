/*
 * Records each tick in the scan screen's multi-choice dialog. It sets the shared checked array and
 * toggles the item text in the activity's medicalOptions.
 */
package app.callback;

import android.content.DialogInterface;

import java.util.List;

import cydanex.mylab.coviself.activity.ScanCassetteQRCodeActivity;

public class ScanMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final ScanCassetteQRCodeActivity activity;
    public final boolean[] checked;
    public final List items;

    public ScanMultiChoiceListener(ScanCassetteQRCodeActivity activity, boolean[] checked, List items) {
        this.activity = activity;
        this.checked = checked;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        checked[which] = isChecked;
        String currentItem = (String) items.get(which);
        // Membership decides add or remove, not isChecked; identical item texts share a single
        // entry in medicalOptions.
        if (!activity.medicalOptions.contains(currentItem)) {
            activity.medicalOptions.add(currentItem);

        } else if (activity.medicalOptions.contains(currentItem)) {
            activity.medicalOptions.remove(currentItem);
        }
        activity.medicalOptions.toString();
    }
}
