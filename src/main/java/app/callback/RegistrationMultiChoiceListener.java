/*
 * Tracks each tick in the medical-history multi-choice dialog. It mirrors the tick into the shared
 * checked array and toggles the item's text in the activity's selectedMedicalOptions.
 */
package app.callback;

import android.content.DialogInterface;

import java.util.List;

import cydanex.mylab.coviself.activity.ActivityNewRegistration;

public class RegistrationMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final ActivityNewRegistration activity;
    public final boolean[] checked;
    public final List items;

    public RegistrationMultiChoiceListener(ActivityNewRegistration activity, boolean[] checked, List items) {
        this.activity = activity;
        this.checked = checked;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        checked[which] = isChecked;
        String currentItem = (String) items.get(which);
        // The text is added when absent and removed when present, regardless of isChecked; items
        // with identical text share a single entry.
        if (!activity.selectedMedicalOptions.contains(currentItem)) {
            activity.selectedMedicalOptions.add(currentItem);

        } else if (activity.selectedMedicalOptions.contains(currentItem)) {
            activity.selectedMedicalOptions.remove(currentItem);
        }
        activity.selectedMedicalOptions.toString();
    }
}
