/*
 * Fills spinner_type_vaccine on PatientSymptomsActivity with vaccine names, placing
 * vaccineTypeTitle first as a prompt. Selecting an entry after the prompt stores its name in
 * vaccineType and its position in vaccineDoseCount; selecting the prompt clears vaccineType. A
 * non-success reply or a network failure leaves the spinner as it was.
 */
package app.callback;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.PatientSymptomsActivity;
import cydanex.mylab.coviself.model.GetVaccineList;

public class VaccineListCallback implements Callback<ArrayList<GetVaccineList>> {
    public final PatientSymptomsActivity activity;

    public VaccineListCallback(PatientSymptomsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ArrayList<GetVaccineList>> call, Response<ArrayList<GetVaccineList>> response){
        try {
            if (response.isSuccessful()) {
                activity.vaccineDoseOptions.clear();
                // The title at index 0 shifts every vaccine by one: body element 0 appears at
                // spinner position 1, and an empty reply leaves only the title.
                activity.vaccineDoseOptions.add(0, activity.vaccineTypeTitle);

                for (int i = 0; i < response.body().size(); i++) {
                    activity.vaccineDoseOptions.add(response.body().get(i).getVaccineName());
                }

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, activity.vaccineDoseOptions);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                activity.spinner_type_vaccine.setAdapter(dataAdapter);

                activity.spinner_type_vaccine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                    {
                        PatientSymptomsActivity p = activity;
                        // Position 0 is the title, so it counts as no choice. vaccineType becomes
                        // empty and vaccineDoseCount keeps its earlier value. Example: the second
                        // vaccine sits at position 2, giving vaccineDoseCount 2.
                        if (position > 0) {
                            p.vaccineType = p.vaccineDoseOptions.get(position);
                            p.vaccineDoseCount = position;
                        } else {
                            p.vaccineType = "";
                        }

                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parent) {

                    }
                });
            }

        } catch (Exception e) {

        }


    }

    @Override
    public void onFailure(Call<ArrayList<GetVaccineList>> call, Throwable t) {

    }
}
