package app.callback;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import l0.b;
import l0.d;
import l0.n;

import cydanex.mylab.coviself.activity.ActivityNewRegistration;
import cydanex.mylab.coviself.model.GetVaccineList;

/**
 * Loads vaccine names into the registration spinner. Position 0 is always the title entry, not a
 * vaccine.
 */
public class VaccineListCallback2 implements d<ArrayList<GetVaccineList>> {
    public final ActivityNewRegistration activity;

    public VaccineListCallback2(ActivityNewRegistration activityNewRegistration) {
        activity = activityNewRegistration;
    }

    @Override
    public void b(b<ArrayList<GetVaccineList>> call, Throwable t) {
        t.getMessage();
    }

    @Override
    public void a(b<ArrayList<GetVaccineList>> call, n<ArrayList<GetVaccineList>> response) {
        try {
            if (response.b()) {
                // The list is cleared before refilling so that a second response does not
                // duplicate names.
                activity.vaccineOptions.clear();
                // The title goes first, so spinner position i > 0 maps to response item i-1. For
                // example, a response [A, B] gives options [title, A, B].
                activity.vaccineOptions.add(0, activity.vaccineTypeTitle);
                response.b.get(0).getVaccineName();
                for (int i = 0; i < response.b.size(); i++) {
                    activity.vaccineOptions.add(response.b.get(i).getVaccineName());
                }
                ArrayAdapter arrayAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, activity.vaccineOptions);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                activity.spinner_type_vaccine.setAdapter(arrayAdapter);
                activity.spinner_type_vaccine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                        ActivityNewRegistration activityNewRegistration = activity;
                        // Position 0 is the title, so it clears vaccineType. vaccineDoseCount
                        // takes the spinner position directly: picking B above stores 2. It is
                        // left unchanged when the title is picked.
                        if (i > 0) {
                            activityNewRegistration.vaccineType = activityNewRegistration.vaccineOptions.get(i);
                            activity.vaccineDoseCount = i;
                        } else {
                            activityNewRegistration.vaccineType = "";
                        }
                        String str = activity.vaccineType;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {
                    }
                });
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }
}
