/*
 * Keeps checkedItems and the activity's selectedMedical list in step as the user ticks entries in
 * a multi-choice dialog. which indexes both checkedItems and items, so the two must share the same
 * order and length.
 */
package app.callback;

import android.content.DialogInterface;

import java.util.List;

import cydanex.mylab.coviself.activity.ActivitySymptoms;

public class SymptomsMultiChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final ActivitySymptoms activity;
    public final boolean[] checkedItems;
    public final List items;

    public SymptomsMultiChoiceListener(ActivitySymptoms activity, boolean[] checkedItems, List items) {
        this.activity = activity;
        this.checkedItems = checkedItems;
        this.items = items;
    }

    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        // An index outside checkedItems or items throws here before selectedMedical is touched.
        checkedItems[which] = isChecked;
         String currentItem = (String) items.get(which);

        // The selection toggles by membership rather than by isChecked: an item absent from
        // selectedMedical is added and a present one is removed. Ticking an item adds it and
        // unticking removes it, as long as the list started in step with the checkboxes.
        if (!activity.selectedMedical.contains(currentItem))
        {
            activity.selectedMedical.add(currentItem);
        }else if (activity.selectedMedical.contains(currentItem)){
            activity.selectedMedical.remove(currentItem);
        }
        activity.selectedMedical.toString();
    }
}
