/*
 * Start screen where the user picks a language and then opens sign-in, account creation or an
 * external shop page, with the target screens chosen by the stored COUNTRY. onCreate reads COUNTRY
 * from the MY_lAB preferences and shows the Hindi and shop buttons for "IN" and the Malay button
 * for any other value. setLanguage stores the chosen code under LANG and switches the resource
 * locale. onResume requires an enabled location provider and the fine location permission.
 * onRequestPermissionsResult closes the screen when that permission is refused.
 */
package cydanex.mylab.coviself.activity;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Bundle;
import android.provider.Settings;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import java.util.Locale;

import cydanex.mylab.coviself.R;

public class SignupLandingActivty extends AppCompatActivity {

    public SharedPreferences prefs;
    /**
     * Editor kept for the activity's whole life; setLanguage writes through it.
     */
    public SharedPreferences.Editor prefsEditor;
    @BindView(R.id.textView_sign_in)
    public TextView txt_sign_in;
    @BindView(R.id.textView_create_account)
    public TextView txt_create_account;
    @BindView(R.id.textView_vrify_kit)
    public TextView txt_verify_kit;
    public TextView englishButton, hindiButton, buyButton,malayButton;
    /**
     * Set to 1 by every language button.
     */
    public int languageChosen;

    /**
     * 1 for English and Hindi, 2 for Malay.
     */
    public int selectedLanguage;
    public String country="";

    @Override
    public void onResume() {
        // onResume runs on every return to this screen, including the return from location
        // settings, so the checks repeat until a provider is enabled.
        super.onResume();

        LocationManager lm = (LocationManager) this.getSystemService(Context.LOCATION_SERVICE);
        boolean gps_enabled = false;
        boolean network_enabled = false;

        // Each provider lookup has its own try, so a failure on one still lets the other be
        // checked. A failed lookup counts as disabled.
        try {
            gps_enabled = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
        } catch(Exception ex) {}

        try {
            network_enabled = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
        } catch(Exception ex) {}

        // Enable GPS opens the system location settings and Cancel closes this screen.
        if(!gps_enabled && !network_enabled) {
            // notify user
            AlertDialog.Builder dialog = new AlertDialog.Builder(this);
            dialog.setMessage("Gps network not enabled");
            dialog.setPositiveButton("Enable GPS", new DialogInterface.OnClickListener(){
                public void onClick(DialogInterface paramDialogInterface, int paramInt) {
                    Intent myIntent = new Intent( Settings.ACTION_LOCATION_SOURCE_SETTINGS);
                    startActivity(myIntent);
                    paramDialogInterface.dismiss();
                }
            });
            dialog.setNegativeButton("Cancel", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {

                    finish();
                    dialog.cancel();
                }
            });
            dialog.create().show();
        } else {
            // The permission is requested with MY_PERMISSIONS_REQUEST_STORAGE (1), which is the
            // case handled in onRequestPermissionsResult.
            if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {

                if (ActivityCompat.shouldShowRequestPermissionRationale(this, Manifest.permission.ACCESS_FINE_LOCATION)) {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            MY_PERMISSIONS_REQUEST_STORAGE);

                } else {
                    ActivityCompat.requestPermissions(this,
                            new String[]{Manifest.permission.ACCESS_FINE_LOCATION},
                            MY_PERMISSIONS_REQUEST_STORAGE);
                }
            }
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_in);
        ButterKnife.bind(this);
        prefs = getSharedPreferences("MY_lAB", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        hindiButton = (TextView) findViewById(R.id.hindiBtn);
        englishButton = (TextView) findViewById(R.id.englishBtn);
        malayButton = (TextView) findViewById(R.id.malayBtn);
        buyButton = (TextView) findViewById(R.id.textView_land_buy);
        country=prefs.getString("COUNTRY","");
        // The match ignores case. Any value other than "IN", including the empty default, hides
        // Hindi and the shop button and shows Malay.
        if (country.equalsIgnoreCase("IN")){
            hindiButton.setVisibility(View.VISIBLE);
            malayButton.setVisibility(View.GONE);
        }else {
            hindiButton.setVisibility(View.GONE);
            malayButton.setVisibility(View.VISIBLE);
            buyButton.setVisibility(View.GONE);
        }

        // Resets the stored LANG to "en" each time the screen is created, before any language
        // button is pressed.
        setLanguage("en");

        englishButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLanguage = 1;
                // The chosen button takes the primary colour and the other two turn black; each
                // language button follows this pattern.
                englishButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                hindiButton.setTextColor(getResources().getColor(R.color.black));
                malayButton.setTextColor(getResources().getColor(R.color.black));
                languageChosen = 1;
                setLanguage("en");
            }
        });

        txt_verify_kit.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

            }
        });

        hindiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLanguage = 1;
                languageChosen = 1;
                hindiButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                englishButton.setTextColor(getResources().getColor(R.color.black));
                malayButton.setTextColor(getResources().getColor(R.color.black));
                setLanguage("hi");
            }
        });

        malayButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedLanguage = 2;
                malayButton.setTextColor(getResources().getColor(R.color.colorPrimary));
                hindiButton.setTextColor(getResources().getColor(R.color.black));
                englishButton.setTextColor(getResources().getColor(R.color.black));
                languageChosen = 1;
                setLanguage("ms");
            }
        });

        txt_sign_in.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = null;
                // "IN" opens LoginActivity, and any other country opens LoginMalesiya.
                if(country.equalsIgnoreCase("IN")){
                    i = new Intent(getBaseContext(), LoginActivity.class);
                }else{
                    i = new Intent(getBaseContext(), LoginMalesiya.class);
                }
                startActivity(i);
            }
        });

        txt_create_account.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = null;
                if(country.equalsIgnoreCase("IN")){
                    String userType=country;
                    i = new Intent(getBaseContext(), ActivityNewAccount.class);
                }else{
                    String userType=country;
                    i = new Intent(getBaseContext(), ActivityNewAccountMalay.class);
                }
                // Both account screens receive IS_PARENT set to "parent".
                i.putExtra("IS_PARENT","parent");
                startActivity(i);
            }
        });
        buyButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the shop page in whichever app handles ACTION_VIEW for this address.
                Intent i  = new Intent(Intent.ACTION_VIEW, Uri.parse("https://shop.example/?utm_source=App&utm_medium=Direct&utm_campaign=OurCafe&utm_id=BuyNowButton"));
                startActivity(i);
            }
        });
    }


    /**
     * commit writes synchronously, so LANG is stored before the locale changes;
     * TechSupportActivity reads this key to choose its title. Strings loaded from resources after
     * the configuration update use the new language.
     */
    public void setLanguage(String ln){
        prefsEditor.putString("LANG" , ""+ln);
        prefsEditor.commit();
        Locale locale = new Locale(ln);
        Resources resources = getResources();
        DisplayMetrics dm = resources.getDisplayMetrics();
        Configuration config = resources.getConfiguration();
        config.locale = locale;
        resources.updateConfiguration(config, dm);
    }

    /**
     * The request code is shared by onResume's request and the switch below.
     */
    private static final int MY_PERMISSIONS_REQUEST_STORAGE = 1;
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        switch (requestCode) {
            case MY_PERMISSIONS_REQUEST_STORAGE: {
                // If request is cancelled, the result arrays are empty.
                if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {

                    ContextCompat.checkSelfPermission(this,
                            Manifest.permission.ACCESS_FINE_LOCATION);

                } else {
                    // A denial, or an empty result from a cancelled request, closes this screen.
                    Toast.makeText(this, "Permission Denied",
                            Toast.LENGTH_SHORT).show();
                    finish();
                }
                return;
            }
        }
    }
}
