/*
 * Multi-choice listener for the registration symptom list. Each tap saves the tick state in the
 * shared checked array and toggles the item's label in the activity's selectedSymptomOptions,
 * which SymptomsDialogClickListener later joins.
 */
package app.callback;

import android.content.DialogInterface;

import java.util.List;

import cydanex.mylab.coviself.activity.ActivityNewRegistration;

public class SymptomChoiceListener implements DialogInterface.OnMultiChoiceClickListener {
    public final ActivityNewRegistration registration;
    public final boolean[] checked;
    public final List items;

    public SymptomChoiceListener(ActivityNewRegistration registration, boolean[] checked, List items){
        this.registration = registration;
        this.checked = checked;
        this.items = items;
    }
    @Override
    public void onClick(DialogInterface dialog, int which, boolean isChecked) {
        checked[which] = isChecked;
        // Items are cast to String, so the list passed in must hold strings at the same indexes as
        // the dialog's choices.
        String currentItem = (String) items.get(which);

        if (!registration.selectedSymptomOptions.contains(currentItem)) {
            registration.selectedSymptomOptions.add(currentItem);
        }
        else if (registration.selectedSymptomOptions.contains(currentItem)) {
            registration.selectedSymptomOptions.remove(currentItem);
        }
        registration.selectedSymptomOptions.toString();
    }

}
