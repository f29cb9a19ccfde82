/*
 * Fetches and shows the user's relatives. On creation it binds the list and add button, picks
 * display strings from the stored LANG value and sets up the toolbar. On every resume it shows a
 * progress dialog and requests the relatives from the server. When COUNTRY is IN it uses the India
 * request with a Base64-encoded parent id; otherwise it uses the Malaysia request with the raw id.
 * Each reply goes to a callback together with this activity and the dialog, and returning from the
 * add button's account screen resumes this activity, so the data is requested again.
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
import app.callback.HomeMalaysiaCallback;
import app.callback.HomeRelativeCallback;
import app.callback.ToolbarActivity;
import app.report.ui.ReportsAdapter;
import app.report.ui.RelativeAdapter;

import java.util.ArrayList;

import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.model.GetRelativeData;
import cydanex.mylab.coviself.model.GetSelfDataMalaysia;

public class HomeActivity extends ToolbarActivity {
    @BindView(R.id.recyle_view)
    public RecyclerView recyclerView;
    @BindView(R.id.fab)
    public Button fab;
    public ReportsAdapter listItemHelper;
    public Toolbar toolbar2;
    public String newTest = "";
    public String patientId = "";
    public RelativeAdapter adapter;

    static {
        // Creating and discarding an instance makes loading HomeActivity also load and initialize
        // GetRelativeData.Response.
        new GetRelativeData.Response();
    }

    /**
     * Static and public, so this list is shared by every HomeActivity instance and stays after any
     * one of them is destroyed.
     */
    public static ArrayList<GetRelativeData.Response> relatives = new ArrayList<GetRelativeData.Response>();

    /**
     * Same sharing rule as relatives, for rows of the Malaysian response type.
     */
    public static ArrayList<GetSelfDataMalaysia.Response> relativesMalaysia = new ArrayList<GetSelfDataMalaysia.Response>();

    public SharedPreferences preferences;
    public String language = "", title = "", country = "";
    public String emptyListMessage, okButtonText, cancelButtonText;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Fills recyclerView and fab through HomeActivity_ViewBinding, which throws if the current
        // views lack recyle_view or fab or hold them with other types.
        ButterKnife.bind(this);
        // InstructionActivity reads the same preference file and COUNTRY key, so both screens take
        // the same country branch.
        preferences = getSharedPreferences("MY_lAB", MODE_PRIVATE);
        preferences.edit();


        // Any exception here is swallowed and the remaining steps are skipped; for example,
        // country then stays empty and onResume takes the Malaysian path.
        try {


            recyclerView.setHasFixedSize(true);
            LinearLayoutManager mlayoutManager = new LinearLayoutManager(this, RecyclerView.VERTICAL, false);
            recyclerView.setLayoutManager(mlayoutManager);

            // Exact, case-sensitive match: only "hi" and "ms" select the Hindi or Malay strings,
            // and an empty or other value such as "HI" falls through to English.
            language = preferences.getString("LANG", "");
            country = preferences.getString("COUNTRY", "");
            if (language.equals("hi")) {
                emptyListMessage = "\u092a\u0939\u0932\u0947 \u0930\u093f\u0936\u094d\u0924\u0947\u0926\u093e\u0930\u094b\u0902 \u0915\u094b \u091c\u094b\u0921\u093c\u0947\u0902";
                okButtonText = "ठीक है";
                cancelButtonText = "रद्द करे";
                title = "रिश्तेदारों की यादी";
            } else if (language.equals("ms")) {
                emptyListMessage = "Sila tambah saudara-mara terlebih dahulu";
                okButtonText = "okey";
                cancelButtonText = "membatalkan";
                title = "Senarai Saudara-mara";
            } else {
                emptyListMessage = "Add Relatives first..";
                okButtonText = "Ok";
                cancelButtonText = "Cancel";
                title = "List of Relatives";
            }

            // Must come after the language choice above, because setupToolbar reads title.
            setupToolbar();

            // Null when the starting intent carries no NEW_TEST extra.
            newTest = getIntent().getStringExtra("NEW_TEST");


            fab.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    Intent intent;
                    // Case-insensitive, so "in" also opens the Indian account screen; an empty or
                    // any other country opens the Malay one.
                    if (country.equalsIgnoreCase("IN")) {
                        intent = new Intent(getBaseContext(), ActivityNewAccount.class);
                    } else {
                        intent = new Intent(getBaseContext(), ActivityNewAccountMalay.class);
                    }

                    intent.putExtra("IS_PARENT", "relative");
                    startActivity(intent);
                }
            });

        } catch (Exception ex) {
            ex.getMessage();
        }


    }

    @Override
    public void onResume() {
        // Runs after onCreate and on each return to this screen, so the relatives are fetched
        // again every time, including after an account is added through fab.
        super.onResume();
        if (country.equalsIgnoreCase("IN")) {
            // The dialog is passed to the callback below; nothing in this method dismisses it.
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("Please Wait....");
            dialog.show();

            try {

                // getBytes with a charset name declares UnsupportedEncodingException, hence the
                // try; on failure patientId keeps its previous value, initially empty.
                byte[] data = ("" + preferences.getString("PATEINT_ID", "")).getBytes("UTF-8");
                // Base64.DEFAULT ends its output with a line break, which trim removes: stored id
                // 12 gives bytes 0x31 0x32, encoded as MTI= plus a newline, and sent as MTI=.
                patientId = Base64.encodeToString(data, Base64.DEFAULT).trim();
            } catch (Exception ign) {

            }

            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            GetRelativeData.Request request = new GetRelativeData.Request();
            request.setParent_id(patientId);

            // The call is queued, not run here; HomeRelativeCallback receives this activity and
            // the dialog to handle the reply.
            apiService.getRelativeData(request).enqueue(new HomeRelativeCallback(HomeActivity.this, dialog));
        } else {
            final ProgressDialog dialog = new ProgressDialog(this);
            dialog.setMessage("Please Wait....");
            dialog.show();

            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            GetSelfDataMalaysia.Request request = new GetSelfDataMalaysia.Request();

            // The Malaysian request sends the stored id as it is, without the Base64 step used for
            // India.
            request.setParent_id("" + preferences.getString("PATEINT_ID", ""));

            apiService.getSelfDataMalaysia(request).enqueue(new HomeMalaysiaCallback(HomeActivity.this, dialog));
        }

    }

    /**
     * Gives the toolbar the primary color, white title text and the localized title, then makes it
     * the action bar with an up arrow that onOptionsItemSelected treats as back.
     */
    public final void setupToolbar() {
        toolbar2 = (Toolbar) findViewById(R.id.toolbar);
        toolbar2.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar2.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar2.setTitle(title);
        setSupportActionBar(toolbar2);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // android.R.id.home is the up arrow enabled in setupToolbar; any other item goes to the
        // superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public int getLayoutResId() {
        // Overrides the ToolbarActivity hook with activity_home; the shown views must include
        // recyle_view, fab and toolbar, because binding and setupToolbar look them up.
        return R.layout.activity_home;
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }

}
