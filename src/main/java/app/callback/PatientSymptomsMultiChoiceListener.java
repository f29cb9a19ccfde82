/*
 * Keeps the symptoms activity's selectedMedical list in step with a multi-choice dialog. Each
 * click records the new state in the shared checked array and toggles the clicked item's label in
 * the list.
 */
package app.callback;

import android.content.DialogInterface;

import java.util.List;

import cydanex.mylab.coviself.activity.PatientSymptomsActivity;

public class PatientSymptomsMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final PatientSymptomsActivity activity;
    public final boolean[] checked;
    public final List items;

    public PatientSymptomsMultiChoiceListener(PatientSymptomsActivity activity, boolean[] checked, List items) {
        this.activity = activity;
        this.checked = checked;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        checked[which] = isChecked;

        String currentItem = (String) items.get(which);

        // Adds the label if it is absent and removes it if it is present, without looking at
        // isChecked; remove drops only the first equal entry.
        if (!activity.selectedMedical.contains(currentItem)) {
            activity.selectedMedical.add(currentItem);
        } else if (activity.selectedMedical.contains(currentItem)) {
            activity.selectedMedical.remove(currentItem);
        }
        activity.selectedMedical.toString();
    }
}
