/*
 * Handles the relatives request on ReportActivity. After dismissing the progress dialog, an
 * unsuccessful response changes nothing. Otherwise relativeDataList is rebuilt with
 * activity.relativeData first and, if the first row has a positive Retu_Value, each row with a
 * non-empty test report result after it. The list is then shown through a new RelativeAdapter in
 * "reports" mode.
 */
package app.callback;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.ReportActivity;
import cydanex.mylab.coviself.model.GetRelativeData;

import app.report.ui.RelativeAdapter;

/**
 * Fills the report screen's relative list. The list always starts with activity.relativeData
 * as its first row, and the rows from the response follow it.
 */
public class RelativeReportCallback implements Callback<ArrayList<GetRelativeData.Response>> {
    public final ReportActivity activity;

    public RelativeReportCallback(ReportActivity reportActivity) {
        this.activity = reportActivity;
    }

    @Override
    public void onFailure(Call<ArrayList<GetRelativeData.Response>> call, Throwable t) {
        this.activity.progressDialog.dismiss();
    }

    @Override
    public void onResponse(Call<ArrayList<GetRelativeData.Response>> call, Response<ArrayList<GetRelativeData.Response>> response) {
        try {
            this.activity.progressDialog.dismiss();
            if (!response.isSuccessful()) {
                return;
            }
            activity.relativeDataList.clear();
            // An empty body still replaces the adapter, showing a one-row list that holds only
            // relativeData.
            if (response.body().isEmpty()) {
                activity.relativeDataList.add(0, activity.relativeData);
                this.activity.relativeAdapter = new RelativeAdapter(this.activity, activity.relativeDataList, "reports");
                this.activity.recyclerView.setAdapter(this.activity.relativeAdapter);
                return;
            }
            if (!response.isSuccessful()) {
                return;
            }
            response.body().size();
            activity.relativeDataList.add(0, activity.relativeData);
            // A non-positive first Retu_Value returns before any adapter is set, so the rebuilt
            // one-row list is not bound and the old adapter stays.
            if (response.body().get(0).getRetu_Value() <= 0) {
                return;
            }
            for (int i = 0; i < response.body().size(); i++) {
                // A null test report result throws here; the catch then ends the method before any
                // adapter is set.
                if (!response.body().get(i).getTestReportResult().isEmpty()) {
                    activity.relativeDataList.add(response.body().get(i));
                }
            }
            this.activity.relativeAdapter = new RelativeAdapter(this.activity, activity.relativeDataList, "reports");
            this.activity.recyclerView.setAdapter(this.activity.relativeAdapter);
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
