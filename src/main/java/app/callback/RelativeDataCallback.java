/*
 * Handles the relative-data reply on the report screen. If the reply is successful but its first
 * entry is missing or has an empty or null icmr id, a non-cancelable "no reports" alert is shown;
 * its Ok button dismisses it. The shared static relativeData is then reset. Only when the first
 * entry has a positive return value does that entry replace it and the relative reports get
 * loaded. Errors are swallowed, and the activity's progress dialog is dismissed on a reply and on
 * failure.
 */
package app.callback;

import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import java.util.ArrayList;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.ReportActivity;
import cydanex.mylab.coviself.model.GetRelativeData;

public class RelativeDataCallback implements Callback<ArrayList<GetRelativeData.Response>> {
    public RelativeDataCallback(ReportActivity reportActivity) {
        this.activity = reportActivity;
    }

    public final ReportActivity activity;

    @Override
    public void onResponse(Call<ArrayList<GetRelativeData.Response>> call, Response<ArrayList<GetRelativeData.Response>> response) {
        try {
            activity.progressDialog.dismiss();
            if (response.isSuccessful()) {
                response.body().size();
                if (response.body().isEmpty() || response.body().get(0).getIcmr_id() == null || response.body().get(0).getIcmr_id().equals("")) {
                    AlertDialog.Builder $dialogBuilder = new AlertDialog.Builder(activity);
                    $dialogBuilder.setCancelable(false);
                    $dialogBuilder.setMessage("Currently there are no reports..");
                    DialogInterface.OnClickListener $onClickListener = new DialogInterface.OnClickListener() {
                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            dialog.dismiss();
                        }
                    };
                    $dialogBuilder.setPositiveButton("Ok", $onClickListener);
                    $dialogBuilder.create().show();
                }
                // The reset runs even after the alert, so an entry left from an earlier call does
                // not survive a successful reply without usable data. An entry with an empty id
                // but a positive value both shows the alert and loads reports.
                ReportActivity.relativeData = new GetRelativeData.Response();
                if (!response.body().isEmpty() && response.body().get(0).getRetu_Value() > 0) {
                    ReportActivity.relativeData = response.body().get(0);
                    ReportActivity.loadRelativeReports(this.activity);
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }
    }

    @Override
    public void onFailure(Call<ArrayList<GetRelativeData.Response>> call, Throwable t) {
        activity.progressDialog.dismiss();
    }
}
