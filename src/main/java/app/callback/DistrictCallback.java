/*
 * Handles the district list reply for ActivityNewAccount: it closes the progress dialog, rebuilds
 * districtList from the response names with a placeholder first, and binds the list to
 * spinner_district. Selecting a row writes that row's district code and position back into the
 * activity. A failed call, a non-success response or an exception only closes the progress dialog.
 */
package app.callback;

import android.app.ProgressDialog;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.ActivityNewAccount;
import cydanex.mylab.coviself.model.GetDistrict;

public class DistrictCallback implements Callback<ArrayList<GetDistrict.Response>> {
    public final ProgressDialog progressDialog;
    public final ActivityNewAccount activity;

    public DistrictCallback(ActivityNewAccount activity, ProgressDialog dialog) {
        this.activity = activity;
        this.progressDialog = dialog;
    }

    @Override
    public void onResponse(Call<ArrayList<GetDistrict.Response>> call, Response<ArrayList<GetDistrict.Response>> result) {
        try {
            progressDialog.dismiss();

            if (result.isSuccessful()) {

                // Clearing first keeps a repeated load from appending a second copy of the names.
                activity.districtList.clear();
                // placeholder entry shown first in the spinner
                GetDistrict.Response response = new GetDistrict.Response();
                response.setDistrictName("Select City");
                response.setDistrictCode("0");
                // The placeholder is inserted into the response body itself, so spinner positions
                // and body indices stay aligned, and position 0 yields district code "0".
                result.body().add(0, response);
                for (int i = 0; i < result.body().size(); i++) {
                    activity.districtList.add(result.body().get(i).getDistrictName());
                }

                ArrayAdapter<String> dataAdapter = new ArrayAdapter<String>(activity, android.R.layout.simple_spinner_item, activity.districtList);
                dataAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
                activity.spinner_district.setAdapter(dataAdapter);
                activity.spinner_district.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
                    @Override
                    public void onItemSelected(AdapterView<?> parentView, View selectedItemView, int position, long id) {
                        // The listener keeps a reference to the response body, so a position maps
                        // straight to its code; for example, position 2 reads the second district
                        // sent by the server.
                        activity.district = "" + result.body().get(position).getDistrictCode();
                        activity.cityIndex = position;
                    }

                    @Override
                    public void onNothingSelected(AdapterView<?> parentView) {
                    }

                });
            }
        } catch (Exception ex) {
            progressDialog.dismiss();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<GetDistrict.Response>> call, Throwable t) {
        progressDialog.dismiss();
    }
}
