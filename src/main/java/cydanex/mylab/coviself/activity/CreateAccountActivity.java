/*
 * Shows a start screen with three choices: self test, relative test and call support. It localizes
 * the screen from saved preferences and loads the patient's record in the background so the
 * self-test choice can pass it on. onCreate reads LANG and COUNTRY, sets the labels, then starts
 * one of two Retrofit fetches. The IN path sends a Base64 patient id and stores a
 * GetRelativeData.Response; any other country sends the raw id and stores a
 * GetSelfDataMalaysia.Response. Both fetches write patientTestId and a static response field that
 * the self-test click reads later, so a click before the callback runs sends whatever those fields
 * hold then.
 */
package cydanex.mylab.coviself.activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.appcompat.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.net.Uri;
import android.os.Bundle;
import android.util.Base64;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.api.ApiClient;
import app.api.ApiService;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Locale;


import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.model.GetRelativeData;
import cydanex.mylab.coviself.model.GetSelfData;
import cydanex.mylab.coviself.model.GetSelfDataMalaysia;

public class CreateAccountActivity extends AppCompatActivity
{

    @BindView(R.id.textView_self_test)
    public TextView txt_self;

    @BindView(R.id.textView_relative_test)
    public TextView txt_relative;

    @BindView(R.id.textView_call_us)
    public TextView txt_call_us;

    /**
     * Opened in onCreate on the MY_lAB file; both fetch methods read PATEINT_ID from it, so they
     * must run after onCreate assigns it.
     */
    public SharedPreferences prefs;
    public String waitMessage="";

    /**
     * "IN" in any case selects the relative fetch and the relative record on click; any other
     * value, empty included, selects the Malaysia ones.
     */
    public String country = "";
    /**
     * Stays 0 until a fetch returns a first row that passes its check, and is reset to 0 when a
     * callback throws.
     */
    public int patientTestId = 0;
    /**
     * Static, so the value outlives this activity and is shared by every instance; null until the
     * first IN callback assigns it, and an empty Response when the first row fails its check.
     */
    public static GetRelativeData.Response relativeResponse;
    public static GetSelfDataMalaysia.Response malaysiaResponse;
    public String language = "";
    /**
     * Filled in fetchRelativeData; stays empty if the encoding throws.
     */
    public String encodedPatientId = "";
    /**
     * Holds only the dialog of the latest fetch, so onDestroy can close it if it is still on
     * screen.
     */
    private ProgressDialog activeDialog;

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_account);
        ButterKnife.bind(this);

        try {
            prefs = getSharedPreferences("MY_lAB", 0);
            prefs.edit();
            language = prefs.getString("LANG", "");
            country = prefs.getString("COUNTRY", "");
            // An empty LANG gives the root locale. The layout was inflated before this
            // configuration update, so its texts come from the earlier configuration; the branches
            // below set texts explicitly.
            Locale locale = new Locale(language);
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = locale;
            res.updateConfiguration(conf, dm);

            // "hi" and "ms" must match exactly; anything else, empty included, gets English.
            // waitMessage is read only by fetchRelativeData's dialog.
            if (language.equals("hi"))
            {
                waitMessage="कृपया प्रतीक्षा करें....";
              txt_call_us.setText("सहायता के लिये :  18005550100");
            } else if (language.equals("ms"))
            {
              waitMessage="Sila tunggu...";
              txt_call_us.setText("Khhidmat pelanggan:  18005550100");
              txt_self.setText("Ujian Kendiri");
              txt_relative.setText("Ujian saudara-mara");
            }
          else
            {
                waitMessage="Please wait....";
              txt_call_us.setText("Customer Support : 18005550100");
            }


            // Both fetches run asynchronously; the click listeners below are attached at once and
            // do not wait for them.
            if(country.equalsIgnoreCase("IN")) {
                String patient_encrypted = String.valueOf("133834");
                String patient_base64 = Base64.encodeToString(patient_encrypted.getBytes("UTF-8"), Base64.DEFAULT).trim();
                fetchRelativeData();
            }
            else{
                fetchMalaysiaData();
            }
            txt_self.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    Intent it = new Intent(CreateAccountActivity.this, InstructionActivity.class);
                    it.putExtra("IS_PARENT", "parent");
                    it.putExtra("PATIENT_TEST_ID", patientTestId);
                    it.putExtra("IS_RETEST", "No");
                    // The record is cast to Serializable, so the chosen Response type must
                    // implement it or the cast throws; a still-null field goes out as a null
                    // extra.
                    if (country.equalsIgnoreCase("IN"))
                    {
                        it.putExtra("USER_ROW", (Serializable) relativeResponse);
                    }
                    else{
                        it.putExtra("USER_ROW", (Serializable) malaysiaResponse);
                    }
                    startActivity(it);
                }
            });

            txt_relative.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View v)
                {
                    // HomeActivity receives NEW_TEST as the string "0", not a number.
                    Intent intent = new Intent(getBaseContext(), HomeActivity.class);
                    intent.putExtra("NEW_TEST", "0");
                    startActivity(intent);
                }
            });

            txt_call_us.setOnClickListener(new View.OnClickListener()
            {
                @Override
                public void onClick(View view)
                {
                    // ACTION_DIAL only opens the dialer with the number filled in; no call is
                    // placed and no call permission is needed.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:18005550100"));
                    startActivity(intent);
                }
            });

        } catch (Exception e)
        {
        }


    }

    /**
     * Sends the stored PATEINT_ID unencoded. On success it keeps the first row only when its
     * patient id is positive; otherwise malaysiaResponse stays a fresh empty Response and
     * patientTestId keeps its earlier value.
     */
    public final void fetchMalaysiaData()
    {
        final ProgressDialog progressDialog = new ProgressDialog(CreateAccountActivity.this);
        progressDialog.setMessage("Please Wait....");
        progressDialog.show();
        activeDialog = progressDialog;
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        GetSelfDataMalaysia.Request request = new GetSelfDataMalaysia.Request();
        request.setPatient_id(String.valueOf("") + prefs.getString("PATEINT_ID", ""));
        apiService.getSelfDataMalaysia(request).enqueue(new Callback<ArrayList<GetSelfDataMalaysia.Response>>()
        {
            @Override
            public void onResponse(Call<ArrayList<GetSelfDataMalaysia.Response>> call, Response<ArrayList<GetSelfDataMalaysia.Response>> response)
            {
                try
                {
                    // Dismissed first so the dialog closes even when reading the body throws.
                    progressDialog.dismiss();
                    if (response.isSuccessful())
                    {
                        // A null body throws here and goes to the catch as well.
                        int listSize = response.body().size();
                        malaysiaResponse = new GetSelfDataMalaysia.Response();
                        // An empty list throws here and lands in the catch. The dialog is already
                        // closed and the catch resets the fields.
                        if (response.body().get(0).getPatient_id() > 0)
                        {
                            // On this path the patient id doubles as the test id: a first row with
                            // patient id 57 sets patientTestId to 57.
                            patientTestId = response.body().get(0).getPatient_id();
                            malaysiaResponse = response.body().get(0);
                        }
                    }

                } catch (Exception e)
                {
                    e.getMessage();
                    patientTestId = 0;
                    malaysiaResponse = new GetSelfDataMalaysia.Response();
                    Toast.makeText(getApplicationContext(), "Unable to load patient record", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GetSelfDataMalaysia.Response>> call, Throwable t)
            {
                // Network or conversion failure only closes the dialog; the fields keep their
                // earlier values and no message is shown.
                progressDialog.dismiss();
            }
        });
    }



    /**
     * Sends the stored patient id Base64-encoded. On success it keeps the first row only when its
     * Retu_Value is positive, and takes patientTestId from that row's patient test id rather than
     * its patient id.
     */
    public final void fetchRelativeData()
    {

        try {
            String patientId = String.valueOf("") + prefs.getString("PATEINT_ID", "");
            // DEFAULT output ends with a newline, which trim removes: "12" gives "MTI=".
            encodedPatientId = Base64.encodeToString(patientId.getBytes("UTF-8"), Base64.DEFAULT).trim();
        } catch (Exception e) {
        }
        final ProgressDialog progressDialog = new ProgressDialog(CreateAccountActivity.this);
        // Takes the localized text set in onCreate, so this must run after the language branch.
        progressDialog.setMessage(waitMessage);
        progressDialog.show();
        activeDialog = progressDialog;
       ApiService apiService = ApiClient.getClient().create(ApiService.class);
        GetSelfData.Request request = new GetSelfData.Request();
        request.setPatient_id(encodedPatientId);
        apiService.getSelfData(request).enqueue(new Callback<ArrayList<GetRelativeData.Response>>()
        {
            @Override
            public void onResponse(Call<ArrayList<GetRelativeData.Response>> call, Response<ArrayList<GetRelativeData.Response>> response)
            {
                try
                {
                    progressDialog.dismiss();
                    if (response.isSuccessful())
                    {
                        int listSize = response.body().size();
                        relativeResponse = new GetRelativeData.Response();
                        // The check is on Retu_Value; an empty list or null body throws here just
                        // as in the Malaysia fetch.
                        if (response.body().get(0).getRetu_Value() > 0)
                        {
                            // Example: a first row with Retu_Value 1 and patient test id 42 sets
                            // patientTestId to 42.
                            patientTestId = response.body().get(0).getPatient_test_id();
                            relativeResponse = response.body().get(0);
                        }
                    }

                } catch (Exception e)
                {
                    e.getMessage();
                    patientTestId = 0;
                    relativeResponse = new GetRelativeData.Response();
                    Toast.makeText(getApplicationContext(), "Unable to load patient record", Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<GetRelativeData.Response>> call, Throwable t)
            {
                progressDialog.dismiss();
            }
        });
    }

    @Override
    protected void onDestroy()
    {
        // Closing the dialog before the window goes away avoids a leaked-window error when the
        // screen ends with a fetch still in flight.
        if (activeDialog != null && activeDialog.isShowing())
        {
            activeDialog.dismiss();
        }
        super.onDestroy();
    }
}
