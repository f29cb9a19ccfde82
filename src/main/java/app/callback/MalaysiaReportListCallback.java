package app.callback;

import java.util.ArrayList;

import l0.b;
import l0.d;
import l0.n;

import cydanex.mylab.coviself.activity.ReportActivity;
import cydanex.mylab.coviself.model.GetSelfDataMalaysia;

import app.report.ui.ReportsAdapter;

/**
 * Builds the self report list. activity.Response always sits at index 0, ahead of the rows from
 * the response.
 */
public class MalaysiaReportListCallback implements d<ArrayList<GetSelfDataMalaysia.Response>> {
    public final ReportActivity activity;

    public MalaysiaReportListCallback(ReportActivity reportActivity) {
        this.activity = reportActivity;
    }

    @Override
    public void b(b<ArrayList<GetSelfDataMalaysia.Response>> call, Throwable t) {
        this.activity.progressDialog.dismiss();
    }

    @Override
    public void a(b<ArrayList<GetSelfDataMalaysia.Response>> call, n<ArrayList<GetSelfDataMalaysia.Response>> response) {
        try {
            this.activity.progressDialog.dismiss();
           // The list is cleared first so that repeated calls do not stack rows from earlier
           // responses.
           activity.selfDataList.clear();
            // An empty response still shows the leading row, with a fresh adapter.
            if (response.b.isEmpty()) {
                activity.selfDataList.add(0, activity.Response);
                this.activity.selfAdapter = new ReportsAdapter(this.activity, activity.selfDataList, "reports");
                this.activity.recyclerView.setAdapter(this.activity.selfAdapter);
                return;
            }
            if (!response.b()) {
                return;
            }
            response.b.size();
           activity.selfDataList.add(0, activity.Response);
            // A patient id of zero or less on the first item leaves only the leading row, and no
            // new adapter is set.
            if (response.b.get(0).getPatient_id() <= 0) {
                return;
            }
            for (int i = 0; i < response.b.size(); i++) {
                // Entries with an empty test result are skipped.
                if (!response.b.get(i).getPatienttestresult().isEmpty()) {
                   activity.selfDataList.add(response.b.get(i));
                }
            }
            this.activity.selfAdapter = new ReportsAdapter(this.activity, activity.selfDataList, "reports");
            this.activity.recyclerView.setAdapter(this.activity.selfAdapter);
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
