/*
 * Shows a scrolling page and then sends the user on, carrying the test id and user row from the
 * starting intent. onCreate builds the toolbar, reads COUNTRY from preferences and stores the row
 * in relativeRow for IN, or in selfRow for any other country. The scroll listener and the floating
 * button share isScrolledDown. Until the page has been scrolled, a tap on the button scrolls to
 * the bottom; after that, a tap opens ActivityNewRegistration for IN or PatientSymptomsActivity
 * otherwise. nextTv opens the same next screen at once, without the scroll step.
 */
package cydanex.mylab.coviself.activity;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import app.callback.ToolbarActivity;

import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.model.GetRelativeData;
import cydanex.mylab.coviself.model.GetSelfDataMalaysia;

public class InstructionActivity extends ToolbarActivity {
    static {
        new GetRelativeData.Response();
    }

    /**
     * Static, so each value outlives this activity; onCreate sets only the one that matches the
     * country, and the other keeps whatever an earlier launch stored.
     */
    public static GetRelativeData.Response relativeRow =  null;
    public static GetSelfDataMalaysia.Response selfRow =  null;

    @BindView(R.id.nestedScrollView)
    public NestedScrollView scrollView;
    @BindView(R.id.nextTv)
    public TextView nextTv;
    public Toolbar toolbar3;

    /**
     * Set by the scroll listener and read by the fab click: false means a tap first scrolls to the
     * bottom, and true means the tap moves on.
     */
    public boolean isScrolledDown = false;

    /**
     * Stays 0 when the intent has no PATIENT_TEST_ID.
     */
    public int patientTestId = 0;

    public SharedPreferences preferences;
    public String country = "";


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ButterKnife.bind(this);

        // This toolbar setup sits outside the try below, so an exception here is not swallowed.
        toolbar3 = (Toolbar) findViewById(R.id.toolbar);
        toolbar3.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        toolbar3.setTitleTextColor(getResources().getColor(android.R.color.white));
        toolbar3.setTitle("CoviSelf");
        setSupportActionBar(toolbar3);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);


        // Any exception from here on, such as a USER_ROW of another type failing its cast, is
        // swallowed and leaves the listeners below unset.
        try {

            preferences = getSharedPreferences("MY_lAB", MODE_PRIVATE);
            preferences.edit();
            preferences.getString("LANG", "");
            country = preferences.getString("COUNTRY", "");
            Intent intent = getIntent();
            if (country.equalsIgnoreCase("IN")) {
                // The extra must be a GetRelativeData.Response here and a
                // GetSelfDataMalaysia.Response below; a missing extra gives null.
                relativeRow = (GetRelativeData.Response) intent.getSerializableExtra("USER_ROW");
            } else {
                selfRow = (GetSelfDataMalaysia.Response) intent.getSerializableExtra("USER_ROW");
            }
            patientTestId = intent.getIntExtra("PATIENT_TEST_ID", 0);


            getIntent().getStringExtra("IS_PARENT");
            intent.getStringExtra("NEW_TEST");
            intent.getStringExtra("IS_RETEST");
            intent.getStringExtra("PATEINT_ID_INTENT");

            // Final so the anonymous listeners can capture it; it is looked up directly because it
            // is not a bound field.
            final FloatingActionButton fabButton = (FloatingActionButton) findViewById(R.id.fab);

            // Same id as the bound scrollView, so both fields refer to one view.
            NestedScrollView nestedScrollView = (NestedScrollView) findViewById(R.id.nestedScrollView);

            nestedScrollView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
                @Override
                public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                    // Moves of 12 pixels or less are ignored: going from 100 to 115, which is more
                    // than 112, counts as scrolling down and marks the page as scrolled while the
                    // button is shown.
                    if (scrollY > oldScrollY + 12 && fabButton.isShown()) {

                        fabButton.setImageDrawable(getResources().getDrawable(R.drawable.rightarrow));
                        isScrolledDown = true;
                    }

                    // Scrolling up by more than 12, for example from 200 to 180, brings back a
                    // hidden button and still leaves isScrolledDown true.
                    if (scrollY < oldScrollY - 12 && !fabButton.isShown()) {
                        fabButton.show();
                        fabButton.setImageDrawable(getResources().getDrawable(R.drawable.rightarrow));
                        isScrolledDown = true;
                    }

                    // Reaching the top resets the state, so the next tap scrolls down again; going
                    // from 5 to 0 fires this even though the drop is under 12.
                    if (scrollY == 0) {
                        fabButton.show();
                        isScrolledDown = false;
                        fabButton.setImageDrawable(getResources().getDrawable(R.drawable.arrow_down));

                    }

                }
            });


            fabButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // fullScroll below fires the scroll listener, which sets isScrolledDown if the
                    // jump exceeds 12 and the button is shown, so a first tap scrolls and a second
                    // tap opens the next screen.
                    if (isScrolledDown) {

                        Intent intent1;
                        if (country.equalsIgnoreCase("IN")) {
                            intent1 = new Intent(InstructionActivity.this, ActivityNewRegistration.class);

                            // The next screen gets the test id and the row stored for this
                            // country, which is null if the intent had none.
                            intent1.putExtra("PATIENT_TEST_ID", patientTestId);
                            intent1.putExtra("USER_ROW", relativeRow);
                        } else {
                            intent1 = new Intent(InstructionActivity.this, PatientSymptomsActivity.class);

                            intent1.putExtra("PATIENT_TEST_ID", patientTestId);
                            intent1.putExtra("USER_ROW", selfRow);
                        }
                        startActivity(intent1);

                    } else
                        scrollView.fullScroll(View.FOCUS_DOWN);


                }
            });

            // Skips the scroll check and opens the next screen with the same extras as the button.
            nextTv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (country.equalsIgnoreCase("IN")) {
                        Intent intent1 = new Intent(InstructionActivity.this, ActivityNewRegistration.class);
                        intent1.putExtra("PATIENT_TEST_ID", patientTestId);
                        intent1.putExtra("USER_ROW", relativeRow);
                        startActivity(intent1);
                    } else {
                        Intent intent1 = new Intent(InstructionActivity.this, PatientSymptomsActivity.class);
                        intent1.putExtra("PATIENT_TEST_ID", patientTestId);
                        intent1.putExtra("USER_ROW", selfRow);
                        startActivity(intent1);
                    }
                }
            });
        } catch (Exception ex) {

        }

    }

    @Override
    public int getLayoutResId() {
        // Overrides the ToolbarActivity hook with activity_instruction; the shown views must
        // include nestedScrollView, nextTv, fab and toolbar.
        return R.layout.activity_instruction;
    }


    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // The up arrow enabled in onCreate acts as back; any other item goes to the superclass.
        if (item.getItemId() == android.R.id.home) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onPointerCaptureChanged(boolean hasCapture) {

    }
}
