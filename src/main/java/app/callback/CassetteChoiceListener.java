/*
 * Keeps a multi-choice dialog's check flags and the activity's selectedSymptoms list in step: each
 * click records the new checked state by position, then toggles the clicked item's string in or
 * out of that list.
 */
package app.callback;

import android.content.DialogInterface;

import java.util.List;

import cydanex.mylab.coviself.activity.ScanCassetteQRCodeActivityNew;

public class CassetteChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final List items;
    public final boolean[] selected;
    public final ScanCassetteQRCodeActivityNew activity;

    public CassetteChoiceListener(ScanCassetteQRCodeActivityNew activity, boolean[] selected, List items) {
        this.activity = activity;
        this.selected = selected;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {

        // which indexes both selected and items, so both must match the dialog's entries in length
        // and order.
        selected[which] = isChecked;

        String currentItem = (String) items.get(which);

        if (!activity.selectedSymptoms.contains(currentItem)) {

            activity.selectedSymptoms.add(currentItem);

        } else if (activity.selectedSymptoms.contains(currentItem)) {

            activity.selectedSymptoms.remove(currentItem);

        }
        activity.selectedSymptoms.toString();
    }
}
