/*
 * On click, asks ReportsAdapter.downloadReport to fetch this row's PDF with mode 1, so the saved
 * file opens in a PDF viewer. Id and name are passed as strings, so a null value becomes "null".
 */
package app.report.ui;

import android.view.View;

import cydanex.mylab.coviself.model.GetSelfDataMalaysia;

public class ViewReportListener implements View.OnClickListener {
    public final ReportsAdapter adapter;
    public final GetSelfDataMalaysia.Response response;

    public ViewReportListener(ReportsAdapter adapter, GetSelfDataMalaysia.Response response) {
        this.adapter = adapter;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        ReportsAdapter.downloadReport(adapter, adapter.activity,
                response.getPatient_test_id() + "",
                response.getPatient_name() + "", 1);
    }
}
