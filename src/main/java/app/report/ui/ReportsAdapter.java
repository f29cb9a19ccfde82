/*
 * Binds a list of self-test records to rows showing name, result date and result, and gives each
 * row's buttons listener objects that open instructions or fetch the report PDF. downloadReport
 * posts the test id to the export endpoint while a progress dialog is shown.
 * ReportDownloadCallback then calls processReportResponse, which streams the body into a
 * timestamped file and hands its URI to openReport. The mode carried along this chain picks the
 * action: 0 shares the file, any other value views it.
 */
package app.report.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.FileProvider;
import androidx.recyclerview.widget.RecyclerView;
import androidx.appcompat.app.AlertDialog;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import app.api.ApiClient;
import app.api.ApiService;
import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.model.Export;
import cydanex.mylab.coviself.model.GetSelfDataMalaysia;
import retrofit2.Call;

public class ReportsAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public Activity activity;
    public SharedPreferences sharedPref;
    /**
     * This is the caller's list itself, not a copy. The listeners index into it by row position.
     */
    public ArrayList<GetSelfDataMalaysia.Response> responses;

    public ReportsAdapter(Activity activity, ArrayList<GetSelfDataMalaysia.Response> array_patient_list, String medicie_actstat) {
        sharedPref = activity.getSharedPreferences("MY_lAB", Context.MODE_PRIVATE);
        sharedPref.edit();
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.responses = array_patient_list;
        final boolean[] cart_item = new boolean[array_patient_list.size()];
    }

    @Override
    public int getItemCount() {
        return responses.size();
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public int getItemViewType(int position) {
        // Returning the position gives every row its own view type, so a holder is only reused for
        // the same position. onCreateViewHolder ignores the type and inflates the same layout for
        // every row.
        return position;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final ReportHolder mholder = (ReportHolder) holder;
        GetSelfDataMalaysia.Response data = responses.get(position);
        try {
            // Row 0 gets a trailing space after the name; other rows show the name as it is.
            if (position == 0) {
                mholder.nameText.setText(data.getPatient_name() + " ");
            } else {
                mholder.nameText.setText(data.getPatient_name() + "");
            }

            mholder.dateText.setText(data.getResultdate() + "");
            mholder.resultText.setText(data.getPatienttestresult() + "");

            // An empty result means no report yet. The share icon and view button are hidden, and
            // both date and result read "NA".
            if (data.getPatienttestresult().isEmpty()) {
                mholder.shareImage.setVisibility(View.GONE);
                mholder.viewButton.setVisibility(View.GONE);
                mholder.dateText.setText("NA");
                mholder.resultText.setText("NA");
            } else {
                mholder.shareImage.setVisibility(View.VISIBLE);
                mholder.viewButton.setVisibility(View.VISIBLE);
            }
            mholder.instructionButton.setOnClickListener(new InstructionClickListener(this, data, position));

            mholder.viewButton.setOnClickListener(new ViewReportListener(this, data));

            mholder.shareImage.setOnClickListener(new ShareReportListener(this, data));
        } catch (Exception e) {
            // Any exception while binding, for example from a null result string, hides the whole
            // row. Listeners that would have been set after the failing step are then not
            // attached.
            e.getMessage();
            mholder.container.setVisibility(View.GONE);
        }

    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item__pateints_recycler, parent, false);
        return new ReportHolder(v);
    }

    public class ReportHolder extends RecyclerView.ViewHolder {

        public TextView nameText, dateText, resultText;
        public Button instructionButton;
        public Button viewButton;
        public ImageView shareImage;
        public LinearLayout container;

        public ReportHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.name);
            container = (LinearLayout) view.findViewById(R.id.linear_layout);
            shareImage = (ImageView) view.findViewById(R.id.share_img);
            instructionButton = (Button) view.findViewById(R.id.getDealBtn);
            viewButton = (Button) view.findViewById(R.id.btn_reports);
            Button completeTestBtn = (Button) view.findViewById(R.id.completeTestBtn);
            resultText = (TextView) view.findViewById(R.id.test_result);
            dateText = (TextView) view.findViewById(R.id.date_result);

        }
    }

    /**
     * Mode 0 builds a share intent carrying the PDF as a stream. Any other mode opens it in a
     * viewer, grants read permission on the URI, and keeps the viewer out of the back stack.
     */
    public final void openReport(Uri photoUri, int mode) {
        Intent sendIntent = new Intent();
        if (mode == 0) {
            sendIntent.setAction(Intent.ACTION_SEND);
            sendIntent.putExtra(Intent.EXTRA_STREAM, photoUri);
            sendIntent.setType("application/pdf");
        } else {
            sendIntent.setAction(Intent.ACTION_VIEW);
            sendIntent.setDataAndType(photoUri, "application/pdf");
            sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            sendIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);

        }
        try {
            activity.startActivity(sendIntent);
        } catch (ActivityNotFoundException e) {
            // When no installed app handles the intent, a dialog offers to open a store listing
            // for a PDF reader; the negative button just closes the dialog.
            AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(activity);
            dialogBuilder.setTitle("No Application Found For Pdf Reader");
            dialogBuilder.setMessage("Download one from Google play store?");
            DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    intent.setData(Uri.parse("market://details?id=com.adobe.reader"));
                    activity.startActivity(intent);
                }
            };
            dialogBuilder.setPositiveButton("Yes, Please", onClickListener);
            dialogBuilder.setNegativeButton("No, Thanks", null);
            dialogBuilder.create().show();
        }
    }

    /**
     * Shows a progress dialog and enqueues the export call, so this returns before the download
     * finishes. ReportDownloadCallback closes the dialog and continues the work.
     */
    public static void downloadReport(ReportsAdapter adapter, Activity activity,
                                      String testId, String patientName, int mode) {
        try {
            ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setMessage("Please Wait....");
            dialog.show();
            ApiService api = ApiClient.getClient().create(ApiService.class);
            Export mExpo = new Export();
            mExpo.setPatient_test_id("" + testId);
            Call<ResponseBody> call = api.exportReport(mExpo);
            call.enqueue(new ReportDownloadCallback(adapter, dialog, activity, patientName, mode));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    /**
     * Saves the body as <prefix>_<timestamp>.pdf in a Mylab_Report folder under the app's external
     * files directory, then shares or opens the file according to mode.
     */
    public void processReportResponse(ResponseBody body, Activity activity, String testId, int mode) {
        // The timestamp has second precision. Two downloads with the same prefix in the same
        // second write to the same file, and FileOutputStream overwrites it.
        String timeStamp = new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date());


        try {
            File myFile = new File(activity.getExternalFilesDir(null) + File.separator + "MYlab.pdf");

            InputStream inputStream = null;
            OutputStream outputStream = null;

            File fileDir = activity.getExternalFilesDir(null);
            File pictureDir = new File(fileDir.getAbsolutePath() + "/Mylab_Report/");
            // mkdir() returns false without error when the folder already exists, which is the
            // case after the first download. Only the last path segment is created.
            pictureDir.mkdir();
            File file = new File(pictureDir, testId + '_' + timeStamp + ".pdf");
            try {
                // Copies the stream in 4096-byte chunks until read() returns -1 at the end of the
                // stream.
                byte[] fileReader = new byte[4096];
                body.contentLength();
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(file);
                while (true) {
                    int read = inputStream.read(fileReader);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(fileReader, 0, read);
                }
                outputStream.flush();
                if (file.exists()) {
                    Uri photoUri;
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        photoUri = FileProvider.getUriForFile(activity,
                                "cydanex.mylab.coviself.provider", file);
                    } else {
                        photoUri = Uri.fromFile(file);
                    }
                    if (file.exists()) {
                        openReport(photoUri, mode);
                    }
                }
            } catch (IOException e) {
                e.getMessage();
                // Deleting the partial file keeps a broken PDF out of the folder.
                file.delete();
                Toast.makeText(activity, "Unable to save the report", Toast.LENGTH_LONG).show();
            } finally {
                // Both streams are closed here on every path. An IOException from close() falls
                // through to the outer catch, which swallows it.
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (Exception e) {
            e.getMessage();
        }

    }
}
