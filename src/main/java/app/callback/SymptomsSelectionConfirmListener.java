/*
 * On a dialog button click, joins the symptoms activity's selectedSymptoms with commas and stores
 * the result in underlyingCondition, replacing its earlier value; SymptomsClearListener may later
 * empty it again.
 */
package app.callback;

import android.annotation.SuppressLint;
import android.content.DialogInterface;

import java.util.List;

import cydanex.mylab.coviself.activity.ActivitySymptoms;

public class SymptomsSelectionConfirmListener implements DialogInterface.OnClickListener {
    public final ActivitySymptoms symptoms;
    public final boolean[] checked;
    public final List items;

    public SymptomsSelectionConfirmListener(ActivitySymptoms symptoms, boolean[] checked, List items) {
        this.symptoms = symptoms;
        this.checked = checked;
        this.items = items;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void onClick(DialogInterface dialog, int which) {
        for (int i = 0; i < checked.length; i++) {
            boolean value = checked[i];
            if (value) {
                String currentItem = (String) this.items.get(i);
            }
        }
        // Commas go only between items: [Fever, Cough] gives "Fever,Cough", a single item gives
        // just that item and an empty list gives an empty string.
        StringBuilder stringBuilder = new StringBuilder();
        boolean first = true;
        for (String item : symptoms.selectedSymptoms) {
            if (!first) {
                stringBuilder.append(",");
            }
            stringBuilder.append(item);
            first = false;
        }
        symptoms.underlyingCondition = stringBuilder.toString();
        String str = symptoms.underlyingCondition;
    }
}
