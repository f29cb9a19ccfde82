package app.callback;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertController;

import java.util.ArrayList;

import l0.b;
import l0.d;
import l0.n;

import cydanex.mylab.coviself.activity.ReportActivity;
import cydanex.mylab.coviself.model.GetSelfDataMalaysia;

/**
 * Loads the user's own Malaysia report and stores the first item in ReportActivity.Response.
 */
public class MalaysiaReportCallback implements d<ArrayList<GetSelfDataMalaysia.Response>> {
    public final ReportActivity activity;

    public MalaysiaReportCallback(ReportActivity reportActivity) {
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
            if (response.b()) {
                response.b.size();
                // A null or empty result on the first item shows a message with a single Ok
                // button. Processing still continues below.
                if (response.b.get(0).getPatienttestresult() == null || response.b.get(0).getPatienttestresult().equals("")) {
                    a0.b.k.i.a builder = new a0.b.k.i.a(this.activity);
                    builder.a.m = false;
                    builder.a.h = this.activity.emptyMessage;
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    AlertController.b params = builder.a;
                    params.i = "Ok";
                    params.j = listener;
                    builder.a().show();
                }
                // Reset to a new empty Response before the check, so a non-positive patient id
                // leaves a blank object rather than the previous one.
                ReportActivity.Response = new GetSelfDataMalaysia.Response();
                if (response.b.get(0).getPatient_id() > 0) {
                    // Only a positive patient id is stored, and only then does loadSelfReports
                    // run.
                    ReportActivity.Response = response.b.get(0);
                    ReportActivity.loadSelfReports(this.activity);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
