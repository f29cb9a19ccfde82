/*
 * Fills ActivityNewRegistration's vaccine-type spinner from the server list. vaccineTypeList is
 * rebuilt with vaccineTypeTitle at index 0 followed by each vaccine name, bound through a plain
 * ArrayAdapter, and a selection listener turns the chosen position into vaccineType and
 * vaccineDoseCount. A network failure changes nothing, and exceptions are swallowed.
 */
package app.callback;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.ActivityNewRegistration;
import cydanex.mylab.coviself.model.GetVaccineList;

public class VaccineListCallback2 implements Callback<ArrayList<GetVaccineList>> {
    public final ActivityNewRegistration activity;

    public VaccineListCallback2(ActivityNewRegistration activityNewRegistration) {
        activity = activityNewRegistration;
    }

    @Override
    public void onFailure(Call<ArrayList<GetVaccineList>> call, Throwable t) {
        t.getMessage();
    }

    @Override
    public void onResponse(Call<ArrayList<GetVaccineList>> call, Response<ArrayList<GetVaccineList>> response) {
        try {
            if (response.isSuccessful()) {
                activity.vaccineTypeList.clear();
                // The title holds position 0, so real vaccines start at index 1 and the selection
                // listener treats 0 as no choice.
                activity.vaccineTypeList.add(0, activity.vaccineTypeTitle);
                if (!response.body().isEmpty()) {
                    response.body().get(0).getVaccineName();
                }
                for (int i = 0; i < response.body().size(); i++) {
                    activity.vaccineTypeList.add(response.body().get(i).getVaccineName());
                }
                // The untyped ArrayAdapter shows each entry's toString, which for these strings is
                // the plain name.
                ArrayAdapter arrayAdapter = new ArrayAdapter(activity, android.R.layout.simple_spinner_item, activity.vaccineTypeList);
                arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                activity.spinner_type_vaccine.setAdapter(arrayAdapter);
                activity.spinner_type_vaccine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long id) {
                        ActivityNewRegistration activityNewRegistration = activity;
                        // Example: with names A and B the list is [title, A, B]; picking B gives i
                        // = 2, so vaccineType becomes B and vaccineDoseCount 2.
                        if (i > 0) {
                            activityNewRegistration.vaccineType = activityNewRegistration.vaccineTypeList.get(i);
                            activity.vaccineDoseCount = i;
                        } else {
                            // Selecting the title clears vaccineType but leaves vaccineDoseCount
                            // at its last value.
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
