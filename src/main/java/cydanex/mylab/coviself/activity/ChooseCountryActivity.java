/*
 * Presents a country picker before sign-up. onCreate opens the shared "MY_lAB" preferences, finds
 * the spinner and starts an asynchronous country request whose CountryCallback is given this
 * activity. The submit text treats position 0 as no choice: it shows a toast until
 * selectedPosition is non-zero, then opens SignupLandingActivty.
 */
package cydanex.mylab.coviself.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import app.api.ApiClient;
import app.api.ApiService;
import app.callback.CountryCallback;

import com.chivorn.smartmaterialspinner.SmartMaterialSpinner;

import java.util.ArrayList;

import cydanex.mylab.coviself.R;

public class ChooseCountryActivity extends AppCompatActivity {

    public ArrayList<String> countries = new ArrayList<String>();
    public SmartMaterialSpinner<String> countrySpinner;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public String selectedCountry = "";
    public int selectedPosition = 0;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.spinner_layout);
        preferences = getSharedPreferences("MY_lAB", MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        countrySpinner = findViewById(R.id.spinner1);


        TextView selectedConuty = findViewById(R.id.btn_submit_cnty);
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // enqueue returns at once and the reply arrives later through CountryCallback, so the
        // screen is already shown while countries is still empty.
        apiService.getCountries().enqueue(new CountryCallback(ChooseCountryActivity.this));



        selectedConuty.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (selectedPosition == 0) {
                    Toast.makeText(getApplicationContext(), "Please select country", Toast.LENGTH_LONG).show();
                } else {
                    Intent loginIntent = new Intent(getBaseContext(), SignupLandingActivty.class);
                    // The picker is not finished, so Back from sign-up returns here.
                    startActivity(loginIntent);
                }
            }
        });


    }

}
