/*
 * On click, passes the relative's test id and name, each turned into a string, to
 * RelativeAdapter.downloadReport with mode 1. ReportsAdapter.openReport treats that mode as
 * viewing.
 */
package app.report.ui;

import android.view.View;

import cydanex.mylab.coviself.model.GetRelativeData;

public class RelativeViewReportListener implements View.OnClickListener {
    public final RelativeAdapter adapter;
    public final GetRelativeData.Response response;

    public RelativeViewReportListener(RelativeAdapter adapter,
                               GetRelativeData.Response response) {
        this.adapter = adapter;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        RelativeAdapter.downloadReport(adapter, adapter.activity,
                response.getPatient_test_id() + "",
                response.getPatient_name() + "", 1);
    }
}
