/*
 * Keeps the scan activity's selectedMedicalConditions list in step with a multi-choice dialog.
 * Each click stores the new state in the shared checked array and toggles the clicked item's label
 * in that list, which ScanQrSelectionConfirmListener later joins.
 */
package app.callback;

import android.content.DialogInterface;

import java.util.List;

import cydanex.mylab.coviself.activity.ScanCassetteQRCodeActivityNew;

public class ScanQrMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final ScanCassetteQRCodeActivityNew activity;
    public final boolean[] checked;
    public final List items;

    public ScanQrMultiChoiceListener(ScanCassetteQRCodeActivityNew activity, boolean[] checked, List items) {
        this.activity = activity;
        this.checked = checked;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        checked[which] = isChecked;

        String currentItem = (String) items.get(which);

        // Membership, not isChecked, decides whether the label is added or removed, and remove
        // drops only the first equal label.
        if (!activity.selectedMedicalConditions.contains(currentItem)) {
            activity.selectedMedicalConditions.add(currentItem);
        } else if (activity.selectedMedicalConditions.contains(currentItem)) {
            activity.selectedMedicalConditions.remove(currentItem);
        }
        activity.selectedMedicalConditions.toString();
    }
}
