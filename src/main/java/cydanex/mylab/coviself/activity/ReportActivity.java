/*
 * Lists a patient's reports, picking the backend call from the stored country. onCreate reads the
 * language and country from preferences, sets up the toolbar, the vertical RecyclerView and a
 * hidden button that opens relative registration. onResume shows a progress dialog and requests
 * the patient's own data: the India path sends a Base64-encoded id with RelativeDataCallback, and
 * every other country sends the raw id with MalaysiaReportCallback. The static loadRelativeReports
 * and loadSelfReports issue the follow-up relative and parent-based requests for a given activity,
 * and their results share static lists across instances.
 */
package cydanex.mylab.coviself.activity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Base64;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.api.ApiService;
import app.api.ApiClient;
import app.callback.ToolbarActivity;
import app.callback.RelativeDataCallback;
import app.callback.RelativeReportCallback;
import app.callback.MalaysiaReportCallback;
import app.callback.MalaysiaReportListCallback;
import app.report.ui.ReportsAdapter;
import app.report.ui.RelativeAdapter;

import java.util.ArrayList;

import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.model.GetRelativeData;
import cydanex.mylab.coviself.model.GetSelfData;
import cydanex.mylab.coviself.model.GetSelfDataMalaysia;

public class ReportActivity extends ToolbarActivity {

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {
    }
    @BindView(R.id.recyle_view)
    public RecyclerView recyclerView;
    @BindView(R.id.fab)
    public Button fab;
    /**
     * Read from the "MY_lAB" file; LANG, COUNTRY and PATEINT_ID come from here.
     */
    public SharedPreferences prefs;
    public String language = "";
    public String encodedPatientId = "";
    public String encodedParentId = "";
    public String country="";
    public static GetRelativeData.Response relativeData;
    public static GetSelfDataMalaysia.Response selfDataMalaysia;
    /**
     * Created once in onCreate and shown again on every onResume.
     */
    public ProgressDialog progressDialog = null;
    /**
     * The Hindi branch never sets this, so it stays empty for that language.
     */
    public String emptyMessage = "";
    public RelativeAdapter relativeAdapter;
    public ReportsAdapter selfAdapter;
    public Toolbar toolbar4;


    /**
     * Static, so every instance shares these lists and they outlive the activity for the life of
     * the process.
     */
    public static ArrayList<GetRelativeData.Response> relativeDataList =  new ArrayList<GetRelativeData.Response>();
    public static ArrayList<GetSelfDataMalaysia.Response> selfDataMalaysiaList = new ArrayList<>();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Binds recyclerView and fab through ReportActivity_ViewBinding; both ids must already be
        // in the content view, or binding throws.
        ButterKnife.bind(this);
        this.prefs = getSharedPreferences("MY_lAB", MODE_PRIVATE);
        SharedPreferences.Editor prefsEditor = prefs.edit();
        language = prefs.getString("LANG", "");
        country = prefs.getString("COUNTRY", "");

        toolbar4 = findViewById(R.id.toolbar);
        toolbar4.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar4.setTitleTextColor(getResources().getColor(android.R.color.white));
        if (language.equals("hi")) {
            toolbar4.setTitle("मरीज की रिपोर्ट्स");
        } else if (language.equals("ms")) {
            toolbar4.setTitle("LAPORAN");
            emptyMessage  = "Tiada laporan buat masa inis..";
        } else {
            toolbar4.setTitle("Patient Reports");
            emptyMessage  = "Currently there are no reports..";
        }

        setSupportActionBar(toolbar4);
        // The up arrow this enables is handled as a back press in onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        recyclerView.setHasFixedSize(true);

        progressDialog = new ProgressDialog(this);
        // Orientation 1 is vertical, not reversed.
        LinearLayoutManager layoutManager = new LinearLayoutManager(this, 1, false);
        recyclerView.setLayoutManager(layoutManager);
        Intent intent = getIntent();
        String newTest = intent.getStringExtra("NEW_TEST");
        // The button starts out hidden, though its listener is still attached.
        fab.setVisibility(View.GONE);
        fab.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(getBaseContext(), ActivityNewAccountMalay.class);
                // Opens the account form with IS_PARENT set to "relative".
                intent.putExtra("IS_PARENT", "relative");
                startActivity(intent);

            }
        });
    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_home;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, so the data is fetched again each time the screen returns. Only
        // "IN", ignoring case, takes this path; any other value, including an empty one, takes the
        // Malaysia path.
        if(country.equalsIgnoreCase("IN")) {
            progressDialog.setMessage("Please Wait....");
            progressDialog.show();
            ApiService api = ApiClient.getClient().create(ApiService.class);
            try {
                // Base64.DEFAULT ends its output with a newline, which trim removes: an id of "12"
                // gives "MTI=". getBytes throws a checked exception, which is why it sits in a
                // try; on failure encodedPatientId keeps its previous value, first "".
                encodedPatientId = Base64.encodeToString(("" + prefs.getString("PATEINT_ID", "")).getBytes("UTF-8"), Base64.DEFAULT).trim();
            }catch (Exception ex){}
            GetSelfData.Request request = new GetSelfData.Request();
            request.setPatient_id(encodedPatientId);
            api.getSelfData(request).enqueue(new RelativeDataCallback(this));
        }
        else {
            progressDialog.setMessage("Please Wait....");
            progressDialog.show();
            ApiService api = ApiClient.getClient().create(ApiService.class);
            GetSelfDataMalaysia.Request request = new GetSelfDataMalaysia.Request();
            // Unlike the India path, the id is sent unencoded.
            request.setPatient_id(""+ prefs.getString("PATEINT_ID", ""));
            api.getSelfDataMalaysia(request).enqueue(new MalaysiaReportCallback(this));
        }
    }


    /**
     * Writes the encoded id into the given activity's encodedParentId before sending, so any later
     * use of that field sees the same value.
     */
    public static void loadRelativeReports(ReportActivity activity) {
        ApiService api = ApiClient.getClient().create(ApiService.class);
        try {
            activity.encodedParentId = Base64.encodeToString(("" + activity.prefs.getString("PATEINT_ID", "")).getBytes("UTF-8"), Base64.DEFAULT).trim();
        }catch (Exception ex){}
        GetRelativeData.Request request = new GetRelativeData.Request();
        request.setParent_id(activity.encodedParentId);
        api.getRelativeData(request).enqueue(new RelativeReportCallback(activity));

    }

    /**
     * Sends the raw patient id as the parent id to the parent-based Malaysia report call.
     */
    public static void loadSelfReports(ReportActivity activity) {
        ApiService api = ApiClient.getClient().create(ApiService.class);
        GetSelfDataMalaysia.Request request = new GetSelfDataMalaysia.Request();
        request.setParent_id(""+ activity.prefs.getString("PATEINT_ID", ""));
        api.getSelfDataMalaysiaByParent(request).enqueue(new MalaysiaReportListCallback(activity));
    }

    /**
     * Handles only the home (up) item; everything else goes to the base class.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == android.R.id.home) {
            ReportActivity.this.onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
