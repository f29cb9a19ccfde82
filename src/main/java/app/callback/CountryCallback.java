/*
 * Takes the country list from a network reply and fills the country screen's searchable spinner
 * with "Select Country" followed by each country name in reply order. The selection listener
 * installed here maps a spinner position back to the reply by subtracting one for the placeholder.
 * It saves that entry's country code on the activity and under the "COUNTRY" preference. Errors
 * and failed calls are swallowed, leaving the spinner as it was.
 */
package app.callback;

import android.view.View;
import android.widget.AdapterView;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.ChooseCountryActivity;
import cydanex.mylab.coviself.model.GetCountry;

public class CountryCallback implements Callback<ArrayList<GetCountry.Response>> {

    public final ChooseCountryActivity activity;

    public CountryCallback(ChooseCountryActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ArrayList<GetCountry.Response>> call, Response<ArrayList<GetCountry.Response>> result) {
        try {
            if(result.isSuccessful()) {
                // Clearing first stops a repeated reply from appending a second copy of the list
                // after the first.
                activity.countries.clear();
                activity.countries.add(0,"Select Country");
                for (int i = 0; i < result.body().size(); i++) {
                    activity.countries.add(result.body().get(i).getCountry());
                }

                activity.countrySpinner.setItem(activity.countries);
                activity.countrySpinner.setSearchable(true);
                activity.countrySpinner.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                        try{
                            activity.selectedPosition = i;
                            // Position 1 maps to the first country in the reply. Position 0, the
                            // placeholder, makes get(-1) throw, so the empty catch skips the save
                            // and the previous selection stays stored.
                            activity.selectedCountry = ""+ result.body().get(i-1).getCountrycode();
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
    public void onFailure(Call<ArrayList<GetCountry.Response>> call, Throwable t) {

    }
}
