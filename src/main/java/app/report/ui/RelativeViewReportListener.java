package app.report.ui;

import android.os.StrictMode;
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
        // An empty VmPolicy drops the file-URI exposure check the platform enables from API 24.
        // This change affects the whole process.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Passes mode 1, while RelativeShareReportListener passes 0 for the same test id and name.
        RelativeAdapter.downloadReport(adapter, adapter.activity,
                response.getPatient_test_id() + "",
                response.getPatient_name() + "", 1);
    }
}
