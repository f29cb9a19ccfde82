/*
 * Lets a patient scan a test cassette's QR code and checks the scanned ID with a remote validation
 * call. It then records symptom and medical-history answers from two radio groups, saves the
 * patient's details to shared preferences and opens MainActivity. onCreate binds the views, reads
 * the language and the patient row from the launching intent, and wires the scan, skip and submit
 * buttons. Both scan buttons start the scanner, and onActivityResult passes the first decoded text
 * to checkCassetteId, which reveals the hidden submit button only for a valid cassette. The two
 * static dialog builders show multi-choice lists of symptoms or conditions, with earlier picks
 * already ticked.
 */
package cydanex.mylab.coviself.activity;

import app.barcode.camera.config.BarcodeScannerConfig2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.barcode.result.BarcodeItemBatch;

import app.callback.CassetteChoiceListener2;
import app.callback.CassetteSymptomsClickListener;
import app.callback.CloseCassetteDialogListener;
import app.callback.ScanDialogClickListener;
import app.callback.ScanMedicalConditionCallback;
import app.callback.ScanMultiChoiceListener;
import app.callback.ScanMultiChoiceSaveListener;
import app.callback.ScanSymptomsCallback;

import app.api.ApiClient;
import app.api.ApiService;


import io.gallero.sdk.ui.view.barcode.BarcodeScannerActivity;
import io.gallero.sdk.ui.view.barcode.configuration.BarcodeImageGenerationType;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.model.GetSelfDataMalaysia;
import cydanex.mylab.coviself.model.ValidateCassetteID;

public class ScanCassetteQRCodeActivity extends AppCompatActivity {

    @BindView(R.id.editText_name)
    public EditText edt_name;
    @BindView(R.id.but_scan_qr)
    public TextView btn_qr_code;
    @BindView(R.id.editText_CassetteId)
    public TextView editText_CassetteIdelse;
    @BindView(R.id.but_submit)
    public TextView txt_signupbtn;
    @BindView(R.id.but_skip)
    public TextView skip_clk;

    @BindView(R.id.radio_symptoms)
    public RadioGroup radio_symtoms;
    @BindView(R.id.rel_symptoms)
    public RelativeLayout relative_pg;

    @BindView(R.id.radio_medical)
    public RadioGroup radio_medical;

    /**
     * Opened in onCreate on the "MY_lAB" file; the submit handler stages several keys on the
     * shared editor and commits them together.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    public int symptomRadioId = 0;
    public RadioButton symptomButton;
    /**
     * symptomStatus ends up "Asymptomatic" or "Symptomatic" and medicalStatus "Yes" or "No", set
     * by the submit handler and the medical radio clicks.
     */
    public String symptomStatus;
    public String medicalStatus;

    /**
     * savedMedical and savedSymptoms are only read in onCreate to pick which radio button starts
     * checked.
     */
    public String savedMedical = "";
    public String savedSymptoms = "";
    public String savedMedicalHistory = "";
    public String savedSymptomHistory = "";
    public int savedMedicalRadioId = 0;
    public int savedSymptomRadioId = 0;
    public RadioButton checkedMedicalButton;

    /**
     * Each options list is cleared when its dialog is built; the matching label list must hold at
     * least as many entries as the items passed to that dialog.
     */
    public ArrayList<String> medicalOptions = new ArrayList<String>();
    public ArrayList<String> symptomOptions = new ArrayList<String>();
    public ArrayList<String> medicalLabels = new ArrayList<String>();

    /**
     * Last scanned cassette text: set in onActivityResult, shown after successful validation and
     * saved under QR_CODE on submit.
     */
    public String cassetteId = "";

    public boolean wifiConnected = false;
    public boolean mobileConnected = false;
    public String symptomMessage;
    /**
     * Empty means no medical answer yet; onResume resets it, the No paths set it to "No", and
     * submit needs it to be non-empty unless the flow was skipped.
     */
    public String medicalChoice = "";
    public String submitLabel = "";
    /**
     * Set only by a scan started from the skip button; when true, submit goes straight to
     * MainActivity without the answer checks.
     */
    public boolean skipped = false;

    public ArrayList<String> symptomItems = new ArrayList<String>();
    public ArrayList<String> medicalItems = new ArrayList<String>();
    public ArrayList<String> symptomLabels = new ArrayList<String>();

    public String cancelLabel = "";
    public String doneLabel = "";
    public String networkErrorMessage;
    /**
     * Read from the LANG preference; "ms" selects the Malay cassette caption, and any other value
     * the English one.
     */
    public String language = "";
    public String savedMessage;
    public String medicalTitle = "";
    public int medicalRadioId = 0;
    public RadioButton medicalButton;
    public RadioButton selectedButton;

    public String waitMessage = "";
    public String okLabel = "";
    public String symptomsTitle = "";
    /**
     * Empty means no symptoms picked; onResume and the Asymptomatic paths clear it, and a
     * Symptomatic answer with it empty blocks submit.
     */
    public String symptomChoice = "";

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);




        // Any exception, such as a null data intent when the scanner closes without a result or an
        // empty barcode list, lands in the empty catch and leaves the screen unchanged.
        try {
            // 100: scan from the QR button, 109: scan from the skip button
            if (requestCode == 100) {
                // Without a connection only a toast is shown; validation still runs and reports
                // its own failure.
                if (!isNetworkAvailable()) {
                    Toast.makeText(this, networkErrorMessage, Toast.LENGTH_SHORT).show();
                }
                BarcodeItemBatch barcodes = (BarcodeItemBatch) data.getExtras().getParcelable("scannedBarcode");
                // Only the first decoded item is used; any further barcodes in the batch are
                // ignored.
                cassetteId = barcodes.barcodeItems.get(0).text;
                // Submit stays hidden until checkCassetteId gets a positive result and shows it
                // again.
                txt_signupbtn.setVisibility(View.GONE);

                checkCassetteId(cassetteId);
                String barcodeResult = barcodes.barcodeItems.get(0).text;
                skip_clk.setVisibility(View.GONE);


            } else if (requestCode == 109) {
                if (!isNetworkAvailable()) {
                    Toast.makeText(this, networkErrorMessage, Toast.LENGTH_SHORT).show();
                }
                BarcodeItemBatch barcodes = (BarcodeItemBatch) data.getExtras().getParcelable("scannedBarcode");
                cassetteId = barcodes.barcodeItems.get(0).text;

                checkCassetteId(cassetteId);
                String barcodeResult = barcodes.barcodeItems.get(0).text;

                // A skip-path scan removes the QR button, the skip button and the symptoms
                // section, and the flag makes submit bypass the answer checks.
                btn_qr_code.setVisibility(View.GONE);
                skip_clk.setVisibility(View.GONE);
                relative_pg.setVisibility(View.GONE);
                skipped = true;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Resets both flags, then walks every network from getAllNetworkInfo and sets the Wi-Fi or
     * mobile flag for any connected entry whose type name matches. It returns true if either flag
     * is set, so a connection of any other type counts as offline.
     */
    public final boolean isNetworkAvailable() {
        wifiConnected = false;
        mobileConnected = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] netInfo = connectivityManager.getAllNetworkInfo();
        for (NetworkInfo ni : netInfo) {
            if (ni.getTypeName().equalsIgnoreCase("WIFI"))
                if (ni.isConnected())
                    wifiConnected = true;
            if (ni.getTypeName().equalsIgnoreCase("MOBILE"))
                if (ni.isConnected())
                    mobileConnected = true;
        }
        return wifiConnected || mobileConnected;
    }

    /**
     * Sends the ID to the validate endpoint asynchronously behind a progress dialog; Retrofit runs
     * the callback later on the main thread, and it decides from the first response element
     * whether submit appears.
     */
    public void checkCassetteId(String passCassetteid) {
        ProgressDialog progressDialog = new ProgressDialog(ScanCassetteQRCodeActivity.this);
        progressDialog.setMessage(waitMessage);
        progressDialog.show();
        final ApiService apiService = ApiClient.getClient().create(ApiService.class);

        ValidateCassetteID.Request request = new ValidateCassetteID.Request();
        // Concatenating with "" makes a string of the argument, so a null ID is sent as the text
        // "null".
        request.setCassetteid("" + passCassetteid);
        Call<ArrayList<ValidateCassetteID.Response>> call = apiService.validateCassetteId(request);
        call.enqueue(new Callback<ArrayList<ValidateCassetteID.Response>>() {
            @Override
            public void onResponse(Call<ArrayList<ValidateCassetteID.Response>> call, Response<ArrayList<ValidateCassetteID.Response>> response) {
                try {

                    progressDialog.dismiss();
                    // A non-2xx reply only dismisses the dialog, so the submit button keeps
                    // whatever visibility it had.
                    if (response.isSuccessful()) {
                        ArrayList<ValidateCassetteID.Response> resultRefer = response.body();
                        Log.wtf("msg ", "" + resultRefer.get(0).getRetu_Message());
                        // A Retu_Value above zero marks a valid cassette: for example, 1 shows the
                        // ID and reveals submit, while 0 or a negative value hides submit and
                        // shows the server's Retu_Message.
                        if (resultRefer.get(0).getRetu_Value() > 0) {
                            if (language.equals("ms")) {
                                // The caption uses the cassetteId field, not the parameter, so it
                                // relies on onActivityResult having stored the same value first.
                                editText_CassetteIdelse.setText("Id kaset anda ialah \n\n" + cassetteId);
                            } else {
                                editText_CassetteIdelse.setText("Your Cassette Id \n\n" + cassetteId);
                            }

                            editText_CassetteIdelse.setVisibility(View.VISIBLE);
                            editText_CassetteIdelse.setEnabled(false);
                            txt_signupbtn.setVisibility(View.VISIBLE);
                        } else {

                            txt_signupbtn.setVisibility(View.GONE);



                            AlertDialog.Builder builder = new AlertDialog.Builder(ScanCassetteQRCodeActivity.this);
                            builder.setMessage("" + resultRefer.get(0).getRetu_Message());
                            // Not cancelable, so only the OK button dismisses it.
                            builder.setCancelable(false);
                            builder.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
                                        public void onClick(DialogInterface dialog, int id) {
                                            dialog.cancel();

                                        }
                                    });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }


                    }
                } catch (Exception e) {
                    // Reached, for example, when the body is null or an empty list; dismissing
                    // here keeps the progress dialog from staying on screen.
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ValidateCassetteID.Response>> call, Throwable t) {
                // Transport failures such as no connection or a timeout dismiss the dialog and
                // show the network toast.
                progressDialog.dismiss();
                Toast.makeText(ScanCassetteQRCodeActivity.this, networkErrorMessage, Toast.LENGTH_SHORT).show();
            }
        });

    }


    /*users Data  pg */
    public static GetSelfDataMalaysia.Response patientData;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


        setContentView(R.layout.activity_scan_cassette_q_r_code);


        // Fills the @BindView fields through ScanCassetteQRCodeActivity_ViewBinding, so it must
        // come after setContentView.
        ButterKnife.bind(this);


        prefs = getSharedPreferences("MY_lAB", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        language = prefs.getString("LANG", "");

        Intent intentInfo = getIntent();

        // These labels are fixed English strings; only the cassette ID caption switches on
        // language.
        submitLabel = "Submit";
        waitMessage = "Please wait....";
        okLabel = "Ok";
        symptomsTitle = "Choose Symptoms";
        cancelLabel = "Cancel";
        doneLabel = "Done";
        medicalTitle = "Choose Medical History";
        networkErrorMessage = "Please check your internet connection";

        // The field is static, so it is shared across instances until replaced; submit reads it,
        // and a null row makes submit end silently in its catch.
        patientData = (GetSelfDataMalaysia.Response) intentInfo.getSerializableExtra("USER_ROW");
        if (patientData != null) {

            edt_name.setText("" + patientData.getPatient_name());
            edt_name.setEnabled(false);

        }
        // These lookups return the same views ButterKnife already bound to these ids.
        txt_signupbtn = findViewById(R.id.but_submit);
        txt_signupbtn.setVisibility(View.GONE);
        btn_qr_code = findViewById(R.id.but_scan_qr);
        btn_qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BarcodeScannerConfig2 config = new BarcodeScannerConfig2();

                config.setTopBarButtonsColor(ContextCompat.getColor(ScanCassetteQRCodeActivity.this, android.R.color.white));
                config.setTopBarBackgroundColor(ContextCompat.getColor(ScanCassetteQRCodeActivity.this, R.color.colorPrimaryDark));
                config.setFinderTextHint("Please align the QR-/Barcode in the frame above to scan it.");

                // Barcode image generation is turned off
                config.setImageGenerationType(BarcodeImageGenerationType.NONE);

                Intent intent = BarcodeScannerActivity.createIntent(ScanCassetteQRCodeActivity.this, config);
                // startActivityForResult delivers the scanner's result to onActivityResult in this
                // activity.
                startActivityForResult(intent, 100);


            }
        });

        skip_clk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BarcodeScannerConfig2 config = new BarcodeScannerConfig2();

                config.setTopBarButtonsColor(ContextCompat.getColor(ScanCassetteQRCodeActivity.this, android.R.color.white));
                config.setTopBarBackgroundColor(ContextCompat.getColor(ScanCassetteQRCodeActivity.this, R.color.colorPrimaryDark));
                config.setFinderTextHint("Please align the QR-/Barcode in the frame above to scan it.");

                // Barcode image generation is turned off
                config.setImageGenerationType(BarcodeImageGenerationType.NONE);

                Intent intent = BarcodeScannerActivity.createIntent(ScanCassetteQRCodeActivity.this, config);
                startActivityForResult(intent, 109);

            }
        });


        txt_signupbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                // If no radio button is checked, findViewById(-1) gives null; that error, or a
                // null patientData, ends the handler with no feedback and no navigation.
                try {


                    medicalRadioId = radio_medical.getCheckedRadioButtonId();

// find the radiobutton by returned id
                    checkedMedicalButton = (RadioButton) findViewById(medicalRadioId);
                    // Any text other than No counts as Yes; the handler fills medicalChoice itself
                    // only for No, so Yes needs medicalChoice to be set already.
                    if (checkedMedicalButton.getText().toString().equalsIgnoreCase("No")) {
                        medicalStatus = "No";
                        medicalChoice = "No";

                    } else {
                        medicalStatus = "Yes";

                    }


                    symptomRadioId = radio_symtoms.getCheckedRadioButtonId();

// find the radiobutton by returned id
                    symptomButton = (RadioButton) findViewById(symptomRadioId);
                    // Either label form counts as Asymptomatic and clears symptomChoice, so the
                    // symptoms check below can only block a Symptomatic answer.
                    if (symptomButton.getText().toString().equalsIgnoreCase("Asymptomatic") || symptomButton.getText().toString().equalsIgnoreCase("असिम्पटोमैटिक/लक्षणहीन")) {
                        symptomStatus = "Asymptomatic";
                        symptomChoice = "";

                    } else {
                        symptomStatus = "Symptomatic";

                    }

                    // These keys are committed before the answer checks, so they are stored even
                    // when a toast then blocks navigation.
                    prefsEditor.putString("QR_CODE", "" + cassetteId);
                    patientData.getPatient_test_id();
                    // Patient_test_id_new receives the patient id, and Patient_test_id_chk the
                    // test id.
                    prefsEditor.putInt("Patient_test_id_new", patientData.getPatient_id());
                    prefsEditor.putInt("Patient_test_id_chk", patientData.getPatient_test_id());
                    prefsEditor.putString("FULL_NAME", "" + patientData.getPatient_name());
                    prefsEditor.putString("USER_AGE", "" + patientData.getAge());
                    prefsEditor.commit();

                    // Apart from the skip path, symptoms are checked before medical history, so
                    // only the first missing answer is reported.
                    if (skipped) {

                        Intent intentApp = new Intent(ScanCassetteQRCodeActivity.this, MainActivity.class);
                        startActivity(intentApp);
                    } else if (symptomChoice.isEmpty() && symptomStatus.equals("Symptomatic") && !skipped) {
                        Toast.makeText(getApplicationContext(), "Please select Symptoms ", Toast.LENGTH_SHORT).show();

                    } else if (medicalChoice.isEmpty() && !skipped) {
                        Toast.makeText(getApplicationContext(), "Please select Medical history ", Toast.LENGTH_SHORT).show();

                    } else {
                        Intent intentApp = new Intent(ScanCassetteQRCodeActivity.this, MainActivity.class);
                        startActivity(intentApp);
                    }


                } catch (Exception e) {
                    String errorresp = e.getMessage();
                }

            }
        });

        // With savedMedical at its initial empty value, child 1 is checked; setChecked does not
        // fire the click listeners below, so preselecting never starts a fetch.
        if (savedMedical.equalsIgnoreCase("No") || savedMedical.isEmpty()) {

            RadioButton rb = (RadioButton) radio_medical.getChildAt(1);
            rb.setChecked(true);
        } else {
            RadioButton rb = (RadioButton) radio_medical.getChildAt(0);
            rb.setChecked(true);

        }
        RadioButton rbNew = (RadioButton) radio_medical.getChildAt(0);
        // Child 0 sets medicalStatus to Yes, fetches the conditions list and hands the activity,
        // the progress dialog and the current medicalChoice to ScanMedicalConditionCallback.
        rbNew.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                medicalStatus = "Yes";

                ProgressDialog progressDialog = new ProgressDialog(ScanCassetteQRCodeActivity.this);
                progressDialog.setMessage(waitMessage);
                progressDialog.show();
                final ApiService apiService = ApiClient.getClient().create(ApiService.class);
                apiService.getMedicalConditionsList().enqueue(new ScanMedicalConditionCallback(ScanCassetteQRCodeActivity.this, progressDialog, medicalChoice));


            }
        });
        // Child 1 records No directly, without a network call.
        RadioButton rbNew2 = (RadioButton) radio_medical.getChildAt(1);
        rbNew2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                medicalChoice = "No";
                medicalStatus = "No";
            }
        });


        // Only a saved value of Symptomatic preselects child 0; any other value, including the
        // initial one, preselects child 1.
        if (savedSymptoms.equalsIgnoreCase("Symptomatic")) {

            RadioButton rb = (RadioButton) radio_symtoms.getChildAt(0);
            rb.setChecked(true);
        } else {
            RadioButton rb = (RadioButton) radio_symtoms.getChildAt(1);
            rb.setChecked(true);

        }
        RadioButton rbNewSy = (RadioButton) radio_symtoms.getChildAt(0);
        // Child 0 fetches the symptoms list and passes the current symptomChoice to
        // ScanSymptomsCallback; child 1 below clears the choice.
        rbNewSy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                ProgressDialog progressDialog = new ProgressDialog(ScanCassetteQRCodeActivity.this);
                progressDialog.setMessage(waitMessage);
                progressDialog.show();
                final ApiService apiService = ApiClient.getClient().create(ApiService.class);
                 apiService.getSymptomsList().enqueue(new ScanSymptomsCallback(ScanCassetteQRCodeActivity.this, progressDialog, symptomChoice));


            }
        });
        RadioButton rbNew2Sy = (RadioButton) radio_symtoms.getChildAt(1);
        rbNew2Sy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                symptomChoice = "";
            }
        });
    }

    /**
     * Runs after onCreate and again after returning from the scanner, so both choices are cleared
     * and Yes or Symptomatic answers must be picked again before submit passes.
     */
    @Override
    public void onResume() {
        super.onResume();

        medicalChoice = "";
        symptomChoice = "";

    }

    /**
     * Builds a non-cancelable multi-choice dialog from listOfItems, with the items named in the
     * comma-separated savedChecked already ticked; being static, it reaches activity state only
     * through the context argument.
     */
    public static void showSymptomsDialog(ScanCassetteQRCodeActivity context, ArrayList listOfItems, String savedChecked) {

        context.symptomOptions.clear();
        String[] listItems = new String[listOfItems.size()];
        // Labels are read by item position outside the try, so symptomLabels needs at least as
        // many entries as listOfItems or the loop throws.
        String[] listLabels = new String[context.symptomLabels.size()];

        for(int i=0;i<listOfItems.size();i++)
        {
            listItems[i] = (String) listOfItems.get(i);
            listLabels[i] = context.symptomLabels.get(i);
        }

        boolean[] checkedItems = new boolean[listOfItems.size()];
        try {

            // Saved names are matched by exact text; for example, items [Fever, Cough, Cold] with
            // savedChecked "Cough,Cold" give the flags [false, true, true].
            ArrayList<String> savedItems = (ArrayList)new ArrayList<String>(Arrays.asList(savedChecked.split(",")));

            if(savedItems.size()>0) {
                for (int i=0;i<savedItems.size();i++) {
                    String s = savedItems.get(i);
                    System.out.println(" -->" + s);

                }

                // A saved name not in the list makes indexOf return -1, and the exception ends the
                // marking, so only the names before it stay ticked; a null savedChecked ticks
                // nothing.
                for (int i = 0; i < listOfItems.size(); i++)
                {
                    for(int j=0;j<savedItems.size();j++) {
                        checkedItems[listOfItems.indexOf(savedItems.get(j))] = true;
                    }
                }
            }

        } catch (Exception e) {

        }
        List<String> listitems = Arrays.asList(listItems);
        List<String> listLabelItem = Arrays.asList(listLabels);

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);
        builder.setTitle(context.symptomsTitle);
        // The same checkedItems array goes to the item listener and the Done listener, so Done
        // sees the ticks made in the dialog.
        builder.setMultiChoiceItems(listItems, checkedItems, new CassetteChoiceListener2(context, checkedItems, listLabelItem));
        builder.setCancelable(false);

        builder.setPositiveButton(context.doneLabel, new CassetteSymptomsClickListener(context, checkedItems));
        builder.setNegativeButton(context.cancelLabel, new CloseCassetteDialogListener(context));

        builder.create();
        AlertDialog create = builder.create();
        create.show();
    }

    /**
     * Builds the medical-conditions dialog the same way as showSymptomsDialog, using medicalLabels
     * and medicalTitle; its Done listener gets the item names as well as the flags.
     */
    public static void showMedicalDialog(ScanCassetteQRCodeActivity context, ArrayList listOfItems, String savedChecked) {

        context.medicalOptions.clear();
        String[] listItems = new String[listOfItems.size()];
        String[] listLabels = new String[context.medicalLabels.size()];
        for(int i=0;i<listOfItems.size();i++)
        {
            listItems[i] = (String) listOfItems.get(i);
            listLabels[i] = context.medicalLabels.get(i);
        }

        boolean[] checkedItems = new boolean[listOfItems.size()];
        try {

            ArrayList<String> savedItems = (ArrayList)new ArrayList<String>(Arrays.asList(savedChecked.split(",")));

            if(savedItems.size()>0) {
                for (int i=0;i<savedItems.size();i++) {
                    String s = savedItems.get(i);
                    System.out.println(" -->" + s);

                }

                for (int i = 0; i < listOfItems.size(); i++)
                {
                    for(int j=0;j<savedItems.size();j++) {
                        checkedItems[listOfItems.indexOf(savedItems.get(j))] = true;
                    }
                }
            }

        } catch (Exception e) {

        }
        List<String> listitems = Arrays.asList(listItems);
        List<String> listLabelItem = Arrays.asList(listLabels);

        AlertDialog.Builder builder;
        builder = new AlertDialog.Builder(context);
        builder.setTitle(context.medicalTitle);
        builder.setMultiChoiceItems(listItems, checkedItems, new ScanMultiChoiceListener(context, checkedItems, listLabelItem));
        builder.setCancelable(false);

        builder.setPositiveButton(context.doneLabel, new ScanMultiChoiceSaveListener(context, checkedItems, listitems));
        builder.setNegativeButton(context.cancelLabel, new ScanDialogClickListener(context));

        builder.create();
        AlertDialog create = builder.create();
        create.show();

    }
}
