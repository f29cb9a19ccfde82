/*
 * Lets the user switch the app between English and Hindi, then restarts into the right start
 * screen. onCreate loads the shared "MY_lAB" preferences and wires each button to setLanguage with
 * its code. setLanguage saves the code under LANG, applies it as the resource locale, and launches
 * SignupLandingActivty when no PATEINT_ID is stored, LandingActivity otherwise. setLanguage needs
 * onCreate to have run first, since it writes through the preferences fields that onCreate sets.
 */
package cydanex.mylab.coviself.activity;

import androidx.appcompat.app.AppCompatActivity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;

import java.util.Locale;

import cydanex.mylab.coviself.R;

public class ChangeLanguageActivity extends AppCompatActivity {

    public Button hindiButton, englishButton;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;


    public void setLanguage(String languageCode) {
        try {

            preferencesEditor.putString("LANG", "" + languageCode);
            // commit writes synchronously, so the new LANG is stored before the next screen reads
            // it.
            preferencesEditor.commit();

            Locale myLocale = new Locale(languageCode);
            Resources res = getResources();
            DisplayMetrics dm = res.getDisplayMetrics();
            Configuration conf = res.getConfiguration();
            conf.locale = myLocale;
            res.updateConfiguration(conf, dm);

            Intent refresh;
            // A missing id reads as the empty default, so a device with no stored patient id goes
            // to sign-up.
            if (preferences.getString("PATEINT_ID", "") == null || preferences.getString("PATEINT_ID", "").isEmpty()) {
                refresh = new Intent(getBaseContext(), SignupLandingActivty.class);
            } else {
                refresh = new Intent(getBaseContext(), LandingActivity.class);
            }

            startActivity(refresh);
            // finish removes the picker, so Back from the next screen does not return to it.
            finish();

        } catch (Exception e) {
        }


    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_change_language);

        try {

            hindiButton = (Button) findViewById(R.id.hindiBtn);
            englishButton = (Button) findViewById(R.id.englishBtn);

            preferences = getSharedPreferences("MY_lAB", MODE_PRIVATE);
            preferencesEditor = preferences.edit();
            englishButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setLanguage("en");
                }
            });

            hindiButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    setLanguage("hi");
                }
            });


        } catch (Exception e) {
        }


    }

}
