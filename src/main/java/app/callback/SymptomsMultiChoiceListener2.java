/*
 * Keeps the symptoms activity's selectedSymptoms list in step with a multi-choice dialog. Each
 * click stores the new state in the shared checked array and toggles the clicked label in the
 * list, which SymptomsSelectionConfirmListener joins into underlyingCondition.
 */
package app.callback;

import android.content.DialogInterface;

import java.util.List;

import cydanex.mylab.coviself.activity.ActivitySymptoms;

public class SymptomsMultiChoiceListener2 implements DialogInterface.OnMultiChoiceClickListener {
    public final ActivitySymptoms symptoms;
    public final boolean[] checked;
    public final List items;

    public SymptomsMultiChoiceListener2(ActivitySymptoms symptoms, boolean[] checked, List items) {
        this.symptoms = symptoms;
        this.checked = checked;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int which, boolean isChecked) {
        checked[which] = isChecked;

        String currentItem = (String) items.get(which);

        // Membership, not isChecked, decides add or remove; remove drops only the first equal
        // label.
        if (!symptoms.selectedSymptoms.contains(currentItem)) {
            symptoms.selectedSymptoms.add(currentItem);
        } else if (symptoms.selectedSymptoms.contains(currentItem)) {
            symptoms.selectedSymptoms.remove(currentItem);
        }
        symptoms.selectedSymptoms.toString();
    }
}
