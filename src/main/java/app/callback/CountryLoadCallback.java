/*
 * Fills the nationality spinner of the new-account screen from a country list returned by a
 * Retrofit call, and records the user's pick on that activity. On a successful response, the
 * activity's genderList is cleared and refilled with each entry's country name. The list is then
 * wrapped in an ArrayAdapter and attached to spinner_nationality together with a selection
 * listener. An unsuccessful response, a network failure or any exception leaves the spinner as it
 * was.
 */
package app.callback;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.ActivityNewAccount;
import cydanex.mylab.coviself.model.GetCountry;

public class CountryLoadCallback implements Callback<ArrayList<GetCountry.Response>> {

    public final ActivityNewAccount account;

    public CountryLoadCallback(ActivityNewAccount account) {
        this.account = account;
    }

    @Override
    public void onResponse(Call<ArrayList<GetCountry.Response>> call, Response<ArrayList<GetCountry.Response>> response) {
        try {
            if (response.isSuccessful() == true) {
                // Clearing first stops repeated loads from appending the same countries again.
                account.genderList.clear();
                for (int i = 0; i < response.body().size(); i++) {
                    account.genderList.add(response.body().get(i).getCountry());
                }

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<>(account, android.R.layout.simple_spinner_item, account.genderList);

                // Drop down layout style - list view with radio button
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                // attaching data adapter to spinner
                account.spinner_nationality.setAdapter(dataAdapter);
                account.spinner_nationality.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> adapterView, View view, int position, long l) {
                        try {
                            // Reads the name from the response rather than the adapter; positions
                            // match because the list was built in response order, so position 2
                            // gives the third country's name, and fromLocation keeps that index.
                            account.nationality = "" + response.body().get(position).getCountry();
                            account.fromLocation = position;
                        } catch (Exception e) {
                        }
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> adapterView) {

                    }
                });
            }

        } catch (Exception Ex) {
        }
    }

    @Override
    public void onFailure(Call<ArrayList<GetCountry.Response>> call, Throwable throwable) {

    }

}
