/*
 * Keeps the symptoms screen's vaccine type and dose count in step with a spinner whose position 0
 * is a placeholder.
 */
package app.callback;

import android.view.View;
import android.widget.AdapterView;

import cydanex.mylab.coviself.activity.ActivitySymptoms;

public class SymptomsSpinnerListener implements AdapterView.OnItemSelectedListener {

    public final ActivitySymptoms activity;

    public SymptomsSpinnerListener(ActivitySymptoms activity) {
        this.activity = activity;
    }

    @Override
    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long id) {
        if (position > 0) {
            activity.vaccineType = activity.vaccineTypes.get(position);
            // The dose count is the spinner position itself, so the first real entry at position 1
            // counts as one dose. Choosing position 0 leaves the earlier count in place.
            activity.vaccineDoseCount =  position;
            return;
        }
        activity.vaccineType = "";
    }

    @Override
    public void onNothingSelected(AdapterView<?> adapterView) {

    }
}
