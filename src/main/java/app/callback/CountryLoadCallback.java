package app.callback;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import l0.b;
import l0.d;

import cydanex.mylab.coviself.activity.ActivityNewAccount;
import cydanex.mylab.coviself.model.GetCountry;

public class CountryLoadCallback implements d<ArrayList<GetCountry.Response>> {

    public final ActivityNewAccount account;

    public CountryLoadCallback(ActivityNewAccount account) {
        this.account = account;
    }

    @Override
    public void a(b<ArrayList<GetCountry.Response>> call, l0.n<ArrayList<GetCountry.Response>> response) {
        try {
            if (response.b() == true) {
                account.genderList.clear();
                for (int i = 0; i < response.b.size(); i++) {
                    account.genderList.add(response.b.get(i).getCountry());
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
                            account.nationality = "" + response.b.get(position).getCountry();
                            account.unusedCounter = position;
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
    public void b(b<ArrayList<GetCountry.Response>> call, Throwable throwable) {

    }

}
