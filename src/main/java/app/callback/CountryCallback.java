package app.callback;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import l0.b;
import l0.d;
import l0.n;

import cydanex.mylab.coviself.activity.ChooseCountryActivity;
import cydanex.mylab.coviself.model.GetCountry;

public class CountryCallback implements d<ArrayList<GetCountry.Response>> {

    public final ChooseCountryActivity activity;

    public CountryCallback(ChooseCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void a(b<ArrayList<GetCountry.Response>> call, n<ArrayList<GetCountry.Response>> result) {
        try {
            if(result.b()) {
                activity.countries.clear();
                activity.countries.add(0,"Select Country");
                for (int i = 0; i < result.b.size(); i++) {
                    activity.countries.add(result.b.get(i).getCountry());
                }

                activity.countrySpinner.setItem(activity.countries);
                activity.countrySpinner.setSearchable(true);
                activity.countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        try{
                            activity.selectedPosition = i;
                            activity.selectedCountry = ""+ result.b.get(i-1).getCountrycode();
                            activity.preferencesEditor.putString("COUNTRY", activity.selectedCountry);
                            activity.preferencesEditor.apply();
                        }catch (Exception unused) {

                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void b(b<ArrayList<GetCountry.Response>> call, Throwable t) {

    }
}
