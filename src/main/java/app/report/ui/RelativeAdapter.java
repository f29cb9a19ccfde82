/*
 * Backs a RecyclerView from a list of GetRelativeData responses. onCreateViewHolder inflates one
 * row layout into a RelativeHolder. onBindViewHolder fills the row's texts, picks which buttons
 * show and wires click listeners that receive this adapter and the row's data. The static
 * downloadReport takes an adapter and posts the export, borrowing a ReportsAdapter to handle the
 * PDF. The mode string given at construction selects the home or reports behaviour.
 */
package app.report.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.api.ApiClient;
import app.api.ApiService;
import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.model.Export;
import cydanex.mylab.coviself.model.GetRelativeData;

/**
 * Lists relatives (mode "home") or their test reports (mode "reports"). Each row offers
 * instructions for a new test, viewing or sharing the report PDF, and, on the home list, going on
 * with a test whose cassette is registered but has no result yet.
 */
public class RelativeAdapter extends RecyclerView.Adapter {

    public LayoutInflater inflater;
    public Activity activity;
    public SharedPreferences.Editor editor;
    public ArrayList<GetRelativeData.Response> responses;
    public String mode;

    public RelativeAdapter(Activity activity, ArrayList<GetRelativeData.Response> responses, String mode) {
        // The editor for the private preferences file "MY_lAB" is opened once, here, and kept in a
        // public field.
        editor = activity.getSharedPreferences("MY_lAB", Context.MODE_PRIVATE).edit();
        inflater = LayoutInflater.from(activity);
        this.activity = activity;
        this.responses = responses;
        this.mode = mode;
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
        // Returning the position gives every row its own view type, so RecyclerView never reuses a
        // holder bound at one position for another. onCreateViewHolder ignores the type and
        // inflates the same layout anyway.
        return position;
    }

    @SuppressLint("ResourceType")
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, @SuppressLint("RecyclerView") int position) {
        final RelativeHolder mholder = (RelativeHolder) holder;
        GetRelativeData.Response data = responses.get(position);
        try {
            // Concatenating with "" turns a null field into the text "null". When there is no
            // result, the date and result texts are replaced with "NA" below.
            mholder.nameText.setText(data.getPatient_name() + "");
            mholder.dateText.setText(data.getTestDate() + "");
            mholder.resultText.setText(data.getTestReportResult() + "");

            // A null or empty result counts as no result: there is no report to view or share, so
            // both controls are hidden.
            boolean noResult = data.getTestReportResult() == null || data.getTestReportResult().isEmpty();
            if (noResult) {
                mholder.shareImage.setVisibility(View.GONE);
                mholder.viewButton.setVisibility(View.GONE);
                mholder.dateText.setText("NA");
                mholder.resultText.setText("NA");
            } else {
                mholder.shareImage.setVisibility(View.VISIBLE);
                mholder.viewButton.setVisibility(View.VISIBLE);
            }
            // Example: a row with an empty result and cassette id "C1" shows the complete-test
            // button in mode "home". The same row in mode "reports", or any row with a result such
            // as "Negative", hides it.
            boolean testPending = noResult && data.getCassetteid() != null && !data.getCassetteid().isEmpty();
            mholder.completeTestButton.setVisibility("home".equals(mode) && testPending ? View.VISIBLE : View.GONE);

            // Each bind replaces the row's listeners with new ones holding the current data.
            mholder.instructionButton.setOnClickListener(new RelativeInstructionClickListener(this, data, position));
            mholder.completeTestButton.setOnClickListener(new RelativeResultClickListener(this, data));
            mholder.viewButton.setOnClickListener(new RelativeViewReportListener(this, data));
            mholder.shareImage.setOnClickListener(new RelativeShareReportListener(this, data));
        } catch (Exception e) {
            e.getMessage();
            // Any exception while binding hides the whole row container instead of showing a
            // partly filled row.
            mholder.container.setVisibility(View.GONE);
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View v = inflater.inflate(R.layout.item__pateints_recycler, parent, false);
        return new RelativeHolder(v);
    }

    /**
     * Posts the test id for export, then saves the PDF under the patient's name and shares it
     * (mode 0) or opens it (mode 1), as the report list does.
     */
    public static void downloadReport(RelativeAdapter adapter, Activity activity,
                                      String testId, String patientName, int mode) {
        try {
            ProgressDialog dialog = new ProgressDialog(activity);
            dialog.setMessage("Please Wait....");
            // The dialog is shown before the request is queued. It is then passed to
            // ReportDownloadCallback together with the patient name and mode.
            dialog.show();
            ApiService api = ApiClient.getClient().create(ApiService.class);
            Export mExpo = new Export();
            mExpo.setPatient_test_id("" + testId);
            // The report list's adapter saves and opens the file; it is given no rows.
            ReportsAdapter saver = new ReportsAdapter(activity, new ArrayList<>(), adapter.mode);
            // The request runs asynchronously, and its callback returns on the main thread through
            // ApiClient's executor. The borrowed ReportsAdapter handles the file there.
            api.exportReport(mExpo).enqueue(new ReportDownloadCallback(saver, dialog, activity, patientName, mode));
        } catch (Exception e) {
            e.getMessage();
        }
    }

    public class RelativeHolder extends RecyclerView.ViewHolder {

        public TextView nameText, dateText, resultText;
        public Button instructionButton;
        public Button viewButton;
        public Button completeTestButton;
        public ImageView shareImage;
        public LinearLayout container;

        /**
         * Each child view is looked up once per holder; any id missing from
         * item__pateints_recycler leaves its field null.
         */
        public RelativeHolder(View view) {
            super(view);
            nameText = (TextView) view.findViewById(R.id.name);
            container = (LinearLayout) view.findViewById(R.id.linear_layout);
            shareImage = (ImageView) view.findViewById(R.id.share_img);
            instructionButton = (Button) view.findViewById(R.id.getDealBtn);
            viewButton = (Button) view.findViewById(R.id.btn_reports);
            completeTestButton = (Button) view.findViewById(R.id.completeTestBtn);
            resultText = (TextView) view.findViewById(R.id.test_result);
            dateText = (TextView) view.findViewById(R.id.date_result);
        }
    }
}
