package app.callback;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import l0.b;
import l0.d;
import l0.n;

import cydanex.mylab.coviself.activity.PatientSymptomsActivity;
import cydanex.mylab.coviself.model.GetVaccineList;

public class VaccineListCallback implements d<ArrayList<GetVaccineList>> {
    public final PatientSymptomsActivity activity;

    public VaccineListCallback(PatientSymptomsActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b<ArrayList<GetVaccineList>> call, n<ArrayList<GetVaccineList>> response){
        try {
            if (response.b()) {
                activity.vaccineDoseOptions.clear();
                activity.vaccineDoseOptions.add(0, activity.vaccineTypeTitle);

                for (int i = 0; i < response.b.size(); i++) {
                    activity.vaccineDoseOptions.add(response.b.get(i).getVaccineName());
                }

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(activity, android.R.layout.simple_spinner_item, activity.vaccineDoseOptions);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                activity.spinner_type_vaccine.setAdapter(dataAdapter);

                activity.spinner_type_vaccine.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parent, View view, int position, long id)
                    {
                        PatientSymptomsActivity p = activity;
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
    public void b(b<ArrayList<GetVaccineList>> call, Throwable t) {

    }
}
