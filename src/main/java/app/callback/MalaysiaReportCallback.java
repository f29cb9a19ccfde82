/*
 * Handles the report screen's own-result request. Every outcome dismisses the activity's progress
 * dialog first. A successful response with no rows, or whose first row has a null or empty test
 * result, shows a dismiss-only alert with activity.emptyMessage. Separately, the static
 * selfDataMalaysia is reset to a blank Response and, when the first row has a positive patient id,
 * replaced by that row before ReportActivity.loadSelfReports runs.
 */
package app.callback;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.ReportActivity;
import cydanex.mylab.coviself.model.GetSelfDataMalaysia;

/**
 * Loads the user's own Malaysia report and stores the first item in ReportActivity.selfDataMalaysia.
 */
public class MalaysiaReportCallback implements Callback<ArrayList<GetSelfDataMalaysia.Response>> {
    public final ReportActivity activity;

    public MalaysiaReportCallback(ReportActivity reportActivity) {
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
            if (response.isSuccessful()) {
                response.body().size();
                // The three checks short-circuit left to right, so get(0) is reached only when the
                // list has at least one row.
                if (response.body().isEmpty() || response.body().get(0).getPatienttestresult() == null || response.body().get(0).getPatienttestresult().equals("")) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(this.activity);
                    builder.setCancelable(false);
                    builder.setMessage(this.activity.emptyMessage);
                    DialogInterface.OnClickListener listener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    builder.setPositiveButton("Ok", listener);
                    builder.create().show();
                }
                // The reset runs on every successful response, so a reply without a positive
                // patient id leaves a blank object in place of any earlier row.
                ReportActivity.selfDataMalaysia = new GetSelfDataMalaysia.Response();
                // Example: a first row with patient id 5 and an empty result both triggers the
                // alert above and is still stored and loaded here.
                if (!response.body().isEmpty() && response.body().get(0).getPatient_id() > 0) {
                    ReportActivity.selfDataMalaysia = response.body().get(0);
                    ReportActivity.loadSelfReports(this.activity);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

}
