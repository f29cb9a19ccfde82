/*
 * Receives the asynchronous result of the export request started by ReportsAdapter.downloadReport.
 * A successful body goes on to processReportResponse along with the file prefix and mode. A failed
 * response or a failed call ends in a long toast.
 */
package app.report.ui;

import android.app.Activity;
import android.app.ProgressDialog;
import android.widget.Toast;

import okhttp3.ResponseBody;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Dismisses the progress dialog on every outcome. The body is passed on only when response.isSuccessful() is
 * true.
 */
public class ReportDownloadCallback implements Callback<ResponseBody> {
  public final ReportsAdapter adapter;
  public final ProgressDialog dialog;
  public final Activity activity;
  /**
   * Becomes the file name prefix of the saved PDF. downloadReport fills it with the patient name,
   * not the test id.
   */
  public final String testId;
  /**
   * 0 shares the saved PDF; any other value opens it for viewing.
   */
  public final int mode;

  public ReportDownloadCallback(ReportsAdapter adapter, ProgressDialog dialog,
                         Activity activity, String testId, int mode) {
    this.adapter = adapter;
    this.dialog = dialog;
    this.activity = activity;
    this.testId = testId;
    this.mode = mode;
  }

  @Override
  public void onResponse(Call<ResponseBody> call,
                Response<ResponseBody> response) {
    if (response.isSuccessful()) {

      // The isShowing check avoids dismissing a dialog that is already gone.
      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
      }

      adapter.processReportResponse(response.body(), activity, testId, mode);
    } else {
      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
      }
      Toast.makeText(activity, "Report download failed", Toast.LENGTH_LONG).show();
    }
  }

  @Override
  public void onFailure(Call<ResponseBody> call,
                Throwable throwable) {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    // A failure closes the dialog and tells the user the download failed.
    throwable.getMessage();
    Toast.makeText(activity, "Report download failed", Toast.LENGTH_LONG).show();
  }
}
