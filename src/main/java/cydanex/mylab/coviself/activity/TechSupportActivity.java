/*
 * Support screen whose toolbar title follows the stored language. Its call icon and call text both
 * open the phone dialer with a fixed support number. The layout id comes from getLayoutResId, and
 * the toolbar's up arrow acts as back.
 */
package cydanex.mylab.coviself.activity;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.callback.ToolbarActivity;

import cydanex.mylab.coviself.R;

public class TechSupportActivity extends ToolbarActivity {

    public SharedPreferences prefs;
    @BindView(R.id.imageView17)
    public ImageView call_img;
    @BindView(R.id.textView_call)
    public TextView txt_call;

    public String language = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);
        prefs = getSharedPreferences("MY_lAB", Context.MODE_PRIVATE);
        prefs.edit();
        language = prefs.getString("LANG", "");
        toolbar = (Toolbar) findViewById(R.id.toolbar);
        toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar.setTitleTextColor(getResources().getColor(android.R.color.white));
        // LANG is written by SignupLandingActivty.setLanguage. Only "hi" gets the Hindi title; any
        // other value, including the empty default, gets the English one.
        if (language.equals("hi")) {
            toolbar.setTitle("एक्मे सपोर्ट");
        } else {
            toolbar.setTitle("Acme Support");
        }
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        call_img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    // ACTION_DIAL only fills in the dialer and needs no call permission. A failure
                    // such as having no dialer app is ignored.
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:5550100"));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });

        // Does the same as tapping the call icon.
        txt_call.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    Intent intent = new Intent(Intent.ACTION_DIAL);
                    intent.setData(Uri.parse("tel:5550100"));
                    startActivity(intent);
                } catch (Exception e) {
                }
            }
        });
    }


    @Override
    public int getLayoutResId() {
        return R.layout.activity_tech_support;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow is handled as a back press, and other items go to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

}
