/*
 * Part of a chain of lookups on ActivityNewAccount: RelationCallback's reply starts the occupation
 * request handled here, and this handler then starts the country request answered by
 * CountryLoadCallback. Labels are chosen by the activity's language, with "hi" and "ms" reading
 * their own fields and any other value the default field, while the value stored on selection is
 * always the occupation code. Each outcome ends by queuing the country request, so the chain
 * continues even when this step fails.
 */
package app.callback;

import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.api.ApiClient;
import app.api.ApiService;

import cydanex.mylab.coviself.activity.ActivityNewAccount;
import cydanex.mylab.coviself.model.GetOccupation;

/**
 * Fills the occupation spinner, writing into stateList, then requests the country list. A failed
 * call or an exception shows a short message and still requests the country list.
 */
public class OccupationCallback implements Callback<ArrayList<GetOccupation.Response>> {
    public final ActivityNewAccount activity;

    public OccupationCallback(ActivityNewAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(Call<ArrayList<GetOccupation.Response>> call, Response<ArrayList<GetOccupation.Response>> result) {
        try {
            if (result.isSuccessful()) {
                // stateList is the list backing the occupation spinner; clearing it first keeps a
                // repeated reply from adding duplicate entries.
                activity.stateList.clear();
                // placeholder entry shown first in the spinner
                GetOccupation.Response response = new GetOccupation.Response();
                // Only the field for the current language is set on the placeholder, matching the
                // getter that the loop below reads for every row.
                if (activity.language.equals("hi")) {
                    response.setOccupationHindi("व्यवसाय चुनें");

                } else if (activity.language.equals("ms")) {

                    response.setOccupationMalaysia("Pilih Pekerjaan");
                } else {

                    response.setOccupation("Select Occupation");
                }

                response.setOccupationCode("0");
                // Inserting at index 0 of the body keeps spinner positions equal to body indices,
                // so the placeholder maps to code "0".
                result.body().add(0, response);
                for (int i = 0; i < result.body().size(); i++) {
                    if (activity.language.equals("hi")) {
                        activity.stateList.add(result.body().get(i).getOccupationHindi());
                    } else if (activity.language.equals("ms")) {
                        activity.stateList.add(result.body().get(i).getOccupationMalaysia());
                    } else {
                        activity.stateList.add(result.body().get(i).getOccupation());
                    }
                }

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, activity.stateList);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                activity.spinner_occupation.setAdapter(dataAdapter);
                activity.spinner_occupation.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        // Reads the code from the same body the labels came from; for example,
                        // picking position 1 stores the first server occupation's code and sets
                        // occupationIndex to 1.
                        activity.occupation = "" + result.body().get(position).getOccupationCode();
                        activity.occupationIndex = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }

                });
                // load the next list
                ApiClient.getClient().create(ApiService.class).getCountries().enqueue(new CountryLoadCallback(activity));
            } else {
                reportFailure();
            }
        } catch (Exception ex) {
            reportFailure();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<GetOccupation.Response>> call, Throwable t) {
        reportFailure();
    }

    /**
     * Shared by the non-success, exception and network-failure paths, so all three still load the
     * countries.
     */
    private void reportFailure() {
        Toast.makeText(activity, "Could not load occupations", Toast.LENGTH_SHORT).show();
        ApiClient.getClient().create(ApiService.class).getCountries().enqueue(new CountryLoadCallback(activity));
    }
}
