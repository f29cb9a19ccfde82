/*
 * Fills ReportActivity's self report list from a response. After dismissing the progress dialog it
 * returns on an unsuccessful response or a null body. Otherwise selfDataMalaysiaList is rebuilt
 * with activity.selfDataMalaysia first, followed, when the first response row has a positive
 * patient id, by every row with a non-empty test result, and the list is bound to a new
 * ReportsAdapter in "reports" mode.
 */
package app.callback;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.ReportActivity;
import cydanex.mylab.coviself.model.GetSelfDataMalaysia;

import app.report.ui.ReportsAdapter;

/**
 * Builds the self report list. activity.selfDataMalaysia always sits at index 0, ahead of the rows from
 * the response.
 */
public class MalaysiaReportListCallback implements Callback<ArrayList<GetSelfDataMalaysia.Response>> {
    public final ReportActivity activity;

    public MalaysiaReportListCallback(ReportActivity reportActivity) {
        this.activity = reportActivity;
    }

    @Override
    public void onFailure(Call<ArrayList<GetSelfDataMalaysia.Response>> call, Throwable t) {
        this.activity.progressDialog.dismiss();
    }

    @Override
    public void onResponse(Call<ArrayList<GetSelfDataMalaysia.Response>> call, Response<ArrayList<GetSelfDataMalaysia.Response>> response) {
        try {
            this.activity.progressDialog.dismiss();
            if (!response.isSuccessful() || response.body() == null) {
                return;
            }
           // Clearing first keeps repeated calls from stacking a second header row and older
           // results.
           activity.selfDataMalaysiaList.clear();
            // With an empty body the adapter is still replaced, showing a one-row list that holds
            // only the stored self row.
            if (response.body().isEmpty()) {
                activity.selfDataMalaysiaList.add(0, activity.selfDataMalaysia);
                this.activity.selfAdapter = new ReportsAdapter(this.activity, activity.selfDataMalaysiaList, "reports");
                this.activity.recyclerView.setAdapter(this.activity.selfAdapter);
                return;
            }
            response.body().size();
           activity.selfDataMalaysiaList.add(0, activity.selfDataMalaysia);
            // A non-positive first id returns before any adapter is set, so the rebuilt one-row
            // list is not bound and the recycler view keeps its previous adapter.
            if (response.body().get(0).getPatient_id() <= 0) {
                return;
            }
            for (int i = 0; i < response.body().size(); i++) {
                // Example: rows whose results are "Negative", "" and null add only the first,
                // giving a two-row list with the stored self row at the top.
                if (response.body().get(i).getPatienttestresult() != null
                        && !response.body().get(i).getPatienttestresult().isEmpty()) {
                   activity.selfDataMalaysiaList.add(response.body().get(i));
                }
            }
            this.activity.selfAdapter = new ReportsAdapter(this.activity, activity.selfDataMalaysiaList, "reports");
            this.activity.recyclerView.setAdapter(this.activity.selfAdapter);
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
