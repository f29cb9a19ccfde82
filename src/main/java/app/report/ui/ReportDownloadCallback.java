package app.report.ui;

import android.app.Activity;
import android.app.ProgressDialog;

import i0.e0_2;

import l0.n;

/**
 * Dismisses the progress dialog on every outcome. The body is passed on only when response.b() is
 * true.
 */
public class ReportDownloadCallback implements l0.d<e0_2> {
  public final ReportsAdapter adapter;
  public final ProgressDialog dialog;
  public final Activity activity;
  public final String testId;
  public final int mode;

  public ReportDownloadCallback(ReportsAdapter adapter, ProgressDialog dialog,
                         Activity activity, String testId, int mode) {
    this.adapter = adapter;
    this.dialog = dialog;
    this.activity = activity;
    // downloadReport passes the patient name into this slot, so the saved file is named after the
    // patient.
    this.testId = testId;
    this.mode = mode;
  }

  @Override
  public void a(l0.b<e0_2> call,
                n<e0_2> response) {
    if (response.b()) {

      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
      }

      adapter.processReportResponse(response.b, activity, testId, mode);
    } else {
      if (dialog != null && dialog.isShowing()) {
        dialog.dismiss();
      }
    }
  }

  @Override
  public void b(l0.b<e0_2> call,
                Throwable throwable) {
    if (dialog != null && dialog.isShowing()) {
      dialog.dismiss();
    }
    // A failure only closes the dialog, and nothing is shown to the user.
    throwable.getMessage();
  }
}
