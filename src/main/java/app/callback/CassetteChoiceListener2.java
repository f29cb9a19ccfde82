/*
 * Tracks ticks in a multi-choice dialog on the cassette scan screen. Each click records the new
 * state in the shared checked array and toggles the clicked label in the activity's symptomOptions
 * list, which CassetteSymptomsClickListener later joins into a string.
 */
package app.callback;

import android.content.DialogInterface;

import java.util.List;

import cydanex.mylab.coviself.activity.ScanCassetteQRCodeActivity;

public class CassetteChoiceListener2 implements DialogInterface.OnMultiChoiceClickListener {

    public final ScanCassetteQRCodeActivity activity;
    public final boolean[] checked;
    public final List items;

    public CassetteChoiceListener2(ScanCassetteQRCodeActivity activity, boolean[] checked, List items){
        this.activity = activity;
        this.checked = checked;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        checked[which] = isChecked;
        String currentItem = (String) items.get(which);

        // Membership, not isChecked, decides whether to add or remove, so the list acts as a
        // toggle and never holds a label twice.
        if (!activity.symptomOptions.contains(currentItem)) {
            activity.symptomOptions.add(currentItem);
        }
        else if (activity.symptomOptions.contains(currentItem)) {
            activity.symptomOptions.remove(currentItem);
        }
        activity.symptomOptions.toString();
    }
}
