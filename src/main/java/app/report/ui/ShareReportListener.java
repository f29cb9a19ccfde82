/*
 * On click, asks ReportsAdapter.downloadReport to fetch this row's PDF with mode 0, so the saved
 * file is offered through a share intent. Id and name are string-concatenated, so a null value
 * becomes "null".
 */
package app.report.ui;

import android.view.View;

import cydanex.mylab.coviself.model.GetSelfDataMalaysia;

public class ShareReportListener implements View.OnClickListener {
    public final ReportsAdapter adapter;
    public final GetSelfDataMalaysia.Response response;

    public ShareReportListener(ReportsAdapter adapter, GetSelfDataMalaysia.Response response) {
        this.adapter = adapter;
        this.response = response;
    }

    @Override
    public void onClick(View v) {
        ReportsAdapter.downloadReport(adapter, adapter.activity,
                response.getPatient_test_id() + "",
                response.getPatient_name() + "", 0);
    }
}
