/*
 * Retrofit callback for the home screen's self-report request. Every outcome dismisses the given
 * progress dialog first. On a successful response whose first row has a positive patient id, all
 * rows are appended to HomeActivity.relativesMalaysia and shown through a new ReportsAdapter in
 * "home" mode on the activity's recycler view. A failure or any other response leaves the screen
 * as it was.
 */
package app.callback;

import android.app.ProgressDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.HomeActivity;
import cydanex.mylab.coviself.model.GetSelfDataMalaysia;

import app.report.ui.ReportsAdapter;

public class HomeMalaysiaCallback implements Callback<ArrayList<GetSelfDataMalaysia.Response>> {
    public final HomeActivity activity;
    public final ProgressDialog dialog;

    public HomeMalaysiaCallback(HomeActivity homeActivity, ProgressDialog progressDialog) {
        this.activity = homeActivity;
        this.dialog = progressDialog;
    }

    @Override
    public void onFailure(Call<ArrayList<GetSelfDataMalaysia.Response>> call, Throwable t) {
        this.dialog.dismiss();
    }

    @Override
    public void onResponse(Call<ArrayList<GetSelfDataMalaysia.Response>> call, Response<ArrayList<GetSelfDataMalaysia.Response>> response) {
        try {
            this.dialog.dismiss();
            if (response.isSuccessful()) {
                response.body().size();
                response.body().isEmpty();
                // An empty or null body throws here; the catch below swallows it, so the recycler
                // view keeps whatever adapter it had.
                if (response.body().get(0).getPatient_id() > 0) {
                    // selfDataList is static and only appended to here, so it grows across calls.
                    // The adapter uses response.body() directly.
                    HomeActivity.relativesMalaysia.addAll(response.body());
                    this.activity.listItemHelper = new ReportsAdapter(this.activity, response.body(), "home");
                    this.activity.recyclerView.setAdapter(this.activity.listItemHelper);
                    this.activity.newTest.equalsIgnoreCase("1");
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
