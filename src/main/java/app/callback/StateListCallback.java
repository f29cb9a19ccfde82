/*
 * Loads the state list for ActivityNewAccount into spinner_city, with a Select State entry added
 * at index 0. Choosing a state stores its code and index on the activity and requests that state's
 * districts through DistrictCallback. The relation list request starts after the state spinner is
 * set up, and reportFailure starts it as well, so relations load even when the states do not.
 */
package app.callback;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Toast;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import app.api.ApiService;
import app.api.ApiClient;

import cydanex.mylab.coviself.activity.ActivityNewAccount;
import cydanex.mylab.coviself.model.GetDistrict;
import cydanex.mylab.coviself.model.GetState;

public class StateListCallback implements Callback<ArrayList<GetState.Response>> {

    public final ActivityNewAccount activity;

    public StateListCallback(ActivityNewAccount activity) {
        this.activity = activity;
    }

    @Override
    public void onResponse(final Call<ArrayList<GetState.Response>> call, final Response<ArrayList<GetState.Response>> response) {

        try
        {
            if (!response.isSuccessful()) {
                reportFailure();
                return;
            }

            ActivityNewAccount a = activity;
            a.cityList.clear();

            // The placeholder with code 0 is inserted into the response body itself, so spinner
            // positions and body indexes match. For example, spinner position 3 reads body element
            // 3.
            GetState.Response obj1 = new GetState.Response();
            obj1.setStateName("Select State");
            obj1.setStateCode("0");
            response.body().add(0, obj1);

            for (int i = 0; i < response.body().size(); i++)
            {
                a.cityList.add(response.body().get(i).getStateName());
            }

            ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(a, android.R.layout.simple_spinner_item, a.cityList);
            dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            a.spinner_city.setAdapter(dataAdapter);


            a.spinner_city.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                @Override
                public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
                    // The anonymous listener holds this response, so every later selection reads
                    // its state code from this same list.
                    a.state = "" + response.body().get(position).getStateCode();
                    a.stateIndex = position;
                    String country = "" + a.state;
                    // A district request goes out on every selection, including position 0, which
                    // sends state code 0.
                    ProgressDialog progressDialog = new ProgressDialog(a);
                    progressDialog.setMessage(a.waitText);
                    progressDialog.show();

                    ApiService apiService = ApiClient.getClient().create(ApiService.class);
                    GetDistrict.Request request = new GetDistrict.Request();
                    request.setStateCode("" + country);
                    apiService.getDistrict(request).enqueue(new DistrictCallback(a, progressDialog));

                    // The district controls are made visible only for a real state. Picking the
                    // placeholder leaves their visibility as it was.
                    if (position != 0) {
                        a.spinner_district.setVisibility(View.VISIBLE);
                        a.raw_city.setVisibility(View.VISIBLE);
                    }
                }

                @Override
                public void onNothingSelected(AdapterView<?> parent) {

                }
            });

            // This is reached only after the adapter and listener are in place, giving one
            // relation request per successful state load.
            ApiClient.getClient().create(ApiService.class).getRelationList().enqueue(new RelationCallback(a));




        }
        catch (Exception e)
        {
            // An exception while building the list also reaches reportFailure, so the relation
            // request is still made.
            reportFailure();
        }



    }
    @Override
    public void onFailure(Call<ArrayList<GetState.Response>> call, Throwable t) {
        reportFailure();
    }

    /**
     * Shows a fixed toast and still queues the relation list request, so relation data loads even
     * when the state list fails.
     */
    private void reportFailure() {
        Toast.makeText(activity, "Could not load states", Toast.LENGTH_SHORT).show();
        ApiClient.getClient().create(ApiService.class).getRelationList().enqueue(new RelationCallback(activity));
    }
}
