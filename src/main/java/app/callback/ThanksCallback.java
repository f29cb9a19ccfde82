/*
 * Receives a report as a raw response body and passes it, with the score given at construction, to
 * ThanksActivity.writeReportToDisk. The progress dialog is closed in every case. A network failure
 * also shows a long toast, while an unsuccessful HTTP reply closes the dialog without a message.
 */
package app.callback;

import android.app.ProgressDialog;
import android.widget.Toast;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.activity.ThanksActivity;

public class ThanksCallback implements Callback<ResponseBody> {

    public final ThanksActivity activity;
    public final ProgressDialog progressDialog;
    public final int score;

    @Override
    public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
        if (response.isSuccessful()) {
            progressDialog.dismiss();
            // The body is passed on unread, so reading its stream is left to writeReportToDisk.
            ThanksActivity.writeReportToDisk(activity, response.body(), score);
        } else {
            progressDialog.dismiss();
        }
    }

    public ThanksCallback(ThanksActivity activity, ProgressDialog progressDialog, int score) {
        this.activity = activity;
        this.progressDialog = progressDialog;
        this.score = score;
    }

    @Override
    public void onFailure(Call<ResponseBody> call, Throwable t) {
        progressDialog.dismiss();
        t.getMessage();
        Toast.makeText(activity, "Could not get the report. Please check your connection and try again.", Toast.LENGTH_LONG).show();
    }
}
