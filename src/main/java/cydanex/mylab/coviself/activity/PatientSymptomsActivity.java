/*
 * Collects a patient's symptom status, medical history, vaccination details and a scanned cassette
 * code, then builds a patient-details request and moves to the next screen. onCreate reads the
 * intent extras and the "LANG" preference, queues a vaccine-list call and wires the click
 * handlers. Radio buttons open dialogs or start list calls whose callbacks receive this activity
 * and write its public fields. A scan result comes back through onActivityResult into
 * validateCassette, whose asynchronous response either reveals the submit button or, for the skip
 * scan, saves an empty request and opens MainActivity. The submit handler checks the form in a
 * fixed order, fills the static insertRequest, commits shared preferences and then starts
 * CountDownResultActivity or MainActivity.
 */
package cydanex.mylab.coviself.activity;

import app.barcode.camera.config.BarcodeScannerConfig2;
import android.Manifest;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;

import app.barcode.result.BarcodeItemBatch;

import app.callback.VaccineListCallback;
import app.callback.PatientMedicalConditionCallback;
import app.callback.SymptomsCallback2;
import app.callback.PatientSymptomChoiceListener;
import app.callback.PatientSymptomsDialogListener;
import app.callback.PatientSymptomsDismissListener;
import app.callback.PatientRadioDialogListener;
import app.callback.PatientSymptomsMultiChoiceListener;
import app.callback.MedicalHistoryConfirmListener;
import app.callback.ClearSymptomsDialogListener;

import app.api.ApiClient;
import app.api.ApiService;

import io.gallero.sdk.ui.view.barcode.BarcodeScannerActivity;
import io.gallero.sdk.ui.view.barcode.configuration.BarcodeImageGenerationType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.model.GetSelfDataMalaysia;
import cydanex.mylab.coviself.model.InsertPatientDetails;
import cydanex.mylab.coviself.model.ValidateCassetteID;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Registers itself as the GoogleApiClient connection and location listener. Form state sits in
 * public fields so that the static dialog helpers and the callback classes, which are handed this
 * activity, can read and change it.
 */
public class PatientSymptomsActivity extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {


    /**
     * Bound by ButterKnife in onCreate; when a patient record arrives in the intent it is filled
     * with the patient's name and disabled.
     */
    @BindView(R.id.edt_name)
    public EditText edt_name;

    /**
     * Child 0 starts a symptom-list request and child 1 opens a questionnaire dialog; the submit
     * handler reads the checked button's label text.
     */
    @BindView(R.id.radio_symtoms)
    public RadioGroup radio_symtoms;


    @BindView(R.id.radio_medical)
    public RadioGroup radio_medical;


    @BindView(R.id.radio_VaccineReceived)
    public RadioGroup radio_VaccineReceived;

    @BindView(R.id.edt_dateOfVaccineDose1)
    public TextView edt_dateOfVaccineDose1;


    @BindView(R.id.edt_dateOfVaccineDose2)
    public TextView edt_dateOfVaccineDose2;


    @BindView(R.id.relative_date_section)
    public RelativeLayout relative_date_section;

    @BindView(R.id.spinner_type_vaccine)
    public Spinner spinner_type_vaccine;

    @BindView(R.id.relative_date_doew)
    public RelativeLayout relative_date_doew;


    @BindView(R.id.relative_pg)
    public RelativeLayout relative_pg;
    @BindView(R.id.btn_qr_code)
    public TextView btn_qr_code;

    @BindView(R.id.editText_CassetteIdelse)
    public TextView editText_CassetteIdelse;

    /**
     * Private preferences file "MY_lAB"; the one editor kept in prefsEditor is committed by both
     * the submit path and the skip path.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;

    /**
     * Hidden when the screen opens and after each normal scan; shown only after validateCassette
     * accepts a cassette with mode 0, or through onCreate's rebinding to the same id.
     */
    @BindView(R.id.but_submit)
    public TextView txt_signupbtn;


    /**
     * Opens the barcode scanner with request code 109, whose result is validated in mode 1.
     */
    @BindView(R.id.skip_clk)
    public TextView skip_clk;

    public DatePickerDialog datePickerDialog;
    public GoogleApiClient apiClient;

    /**
     * Text of the most recent scanned barcode; every scan overwrites it before validation starts,
     * so a later scan replaces an earlier accepted one.
     */
    public String cassetteId = "";

    /**
     * Holds whatever validateCassette returns; the method returns the field's current value as
     * soon as the request is queued, before any server response.
     */
    public String validationResult = ("0");
    /**
     * Submit stops with a "select Symptoms type" message while this is empty; within this class it
     * is only read and copied into the request.
     */
    public String patientCategory = "";
    public String contactWithConfirmed = "";

    /**
     * Dose dates held as "year/month/day" strings without zero padding, such as "2021/3/5", set by
     * the date pickers and cleared when the vaccine answer is No.
     */
    public String vaccineDose1 = "";
    public String vaccineDose2 = "";

    public String submitLabel = "";
    public int medicalRadioId = 0;
    public RadioButton medicalButton;

    public String vaccineType = "";


    public int vaccineRadioId = 0;

    public RadioButton vaccineReceivedButton;


    /**
     * Static, so the last fix outlives the activity; they stay 0.0 until onConnected gets a
     * location, and are written into the request as text such as "0.0".
     */
    public static double latitude;
    public static double longitude;

    public int vaccineCount = 0;
    public int medicalCount = 0;
    public int symptomCount = 0;
    public String vaccineReceived = "";
    /**
     * Submit rejects a Yes vaccine answer while this is 0, so something holding the activity must
     * raise it first.
     */
    public int vaccineDoseCount = 0;

    /**
     * Static request handed on after submit or skip; onCreate resets it to null so a request from
     * an earlier visit is not left in place.
     */
    public static InsertPatientDetails.Request insertRequest = null;

    public int symptomsRadioId = 0;
    /**
     * From the "PATIENT_TEST_ID" extra, defaulting to 0, and saved under the same preference key.
     */
    public int testId = 0;
    public RadioButton symptomsButton;
    /**
     * Either "Asymptomatic" or "Symptomatic" once submit has read the symptom radio group; stays
     * "" if no button is checked.
     */
    public String symptomStatus = "";
    /**
     * Set to "No" by the medical No button or by the submit handler; reset to "" when reading the
     * radio group fails, which makes validation stop.
     */
    public String medicalHistory = "";
    public String symptoms = "";
    public String medicalHistoryStatus = "";
    /**
     * JSON form of insertRequest, made by serialising it with Gson and parsing the text again.
     */
    public JSONObject requestJson;
    /**
     * Preference "LANG": "hi" selects Hindi labels, "ms" swaps in a few resource strings, and
     * anything else, including the default "", gives English.
     */
    public String language = "";
    public String isRetest = "";
    public String loadingMessage = "";
    public String okLabel = "";
    public String symptomsTitle = "";
    public String cancelLabel = "";
    public String doneLabel = "";
    public String medicalTitle = "";
    public String vaccineTypeTitle = "";
    public RadioButton symptomRadio;
    public RadioButton medicalRadio;
    public RadioButton vaccineDoseRadio;
    public String networkErrorMessage = "";
    public LocationRequest locationRequest;
    public Location lastLocation;
    /**
     * Static copy of the "USER_ROW" extra; the submit and skip paths read its id, name and age, so
     * they expect it to be present.
     */
    public static GetSelfDataMalaysia.Response patientRecord;

    /**
     * Cassette id and test result from the stored record; submit opens the countdown screen only
     * when the new scan matches this id and the result is "Pending".
     */
    public String recordCassetteId = "";
    public String testResult = "";

    public String recordVaccineReceived = "";
    /**
     * Set true once a skip scan validates; after that, submit just opens MainActivity without
     * checking the form.
     */
    public boolean skipped = false;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_registration);
        ButterKnife.bind(this);

        // Editor is made once here and reused, so every later putX call goes through the same
        // editor until commit.
        prefs = getSharedPreferences("MY_lAB", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // Hides the soft keyboard for the name field's window so it does not open over the form at
        // start.
        InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
        imm.hideSoftInputFromWindow(edt_name.getWindowToken(), 0);

        insertRequest = null;
        // Built here but not connected; onStart connects it and onStop disconnects it, and
        // onConnected reads the location.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);


        builder.addApi(LocationServices.API);

        apiClient = builder.build();
        final LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);



        // Checks camera and storage permissions and requests only those not yet granted, under
        // request code 1; location permission is not requested, and onConnected returns early
        // unless fine or coarse location is already granted.
        int hasWriteExternalStoragePermission = ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA);
        int hasLocationPermission = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        List<String> permissions = new ArrayList<String>();
        if (hasWriteExternalStoragePermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.CAMERA);
        }
        if (hasLocationPermission != PackageManager.PERMISSION_GRANTED) {
            permissions.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, permissions.toArray(new String[permissions.size()]), 1);
        }

        Intent intent = getIntent();

        // Both extras may be absent; isRetest is later saved as "" + isRetest, so a null becomes
        // the text "null".
        isRetest = intent.getStringExtra("IS_RETEST");
        String patientId = intent.getStringExtra("ICMR_ID");

        String patientIdIntent = intent.getStringExtra("PATEINT_ID_INTENT");

        testId = intent.getIntExtra("PATIENT_TEST_ID", 0);

        // Labels are chosen once here; only "hi" gets its own strings, and every other language
        // starts from the English set.
        language = prefs.getString("LANG", "");
        if (language.equals("hi")) {
            submitLabel = "दर्ज करें";
            loadingMessage = "कृपया प्रतीक्षा करें....";
            okLabel = "ठीक है";
            symptomsTitle = "लक्षण चुनें";
            cancelLabel = "रद्द करे";
            doneLabel = "ठीक है";
            medicalTitle = "आपको इस मे से कोई बीमारी है क्या वो चुने   ";
            networkErrorMessage = "कृपया अपना इंटरनेट कनेक्शन चेक करें";

            vaccineTypeTitle = "वैक्सीन का प्रकार";
        } else {
            submitLabel = "Submit";
            loadingMessage = "Please wait....";
            okLabel = "Ok";
            symptomsTitle = "Choose Symptoms";
            cancelLabel = "Cancel";
            doneLabel = "Done";
            medicalTitle = "Choose Medical History";
            networkErrorMessage = "Please check your internet connection";
            vaccineTypeTitle = "Type Of Vaccine";

        }
        String patientDetails = "";

        // Cast of the serializable extra; it is null when "USER_ROW" is missing, and then Gson
        // gives "null", which JSONObject rejects with the JSONException caught below.
        patientRecord = (GetSelfDataMalaysia.Response) (intent.getSerializableExtra("USER_ROW"));
        patientDetails = new Gson().toJson(patientRecord);

        try {
            JSONObject jsonObject = new JSONObject(patientDetails);
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Queued right away without waiting for any answer; VaccineListCallback receives the
        // activity and handles the reply.
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        apiService.getVaccineList().enqueue(new VaccineListCallback(this));

        // With a record, the name is shown but locked, and the record's cassette id, test result
        // and vaccine flag are kept for the routing decision on submit.
        if (patientRecord != null) {
            edt_name.setText("" + patientRecord.getPatient_name());
            edt_name.setEnabled(false);
            recordCassetteId = patientRecord.getCassetteId();
            testResult = patientRecord.getPatienttestresult();
            recordVaccineReceived = patientRecord.getVaccine_recevied();
            String medicalPatient = patientRecord.getUnderlying_medical_condition();
            String symptomsPatient = patientRecord.getSymptoms();

            String vaccineDose1Patient = patientRecord.getVaccine_dose_1();
            String vaccineDose2Patient = patientRecord.getVaccine_dose_2();
        }

        // Looks the submit view up again by the same id ButterKnife used and hides it; a
        // successful mode-0 validation makes it visible.
        txt_signupbtn = (TextView) findViewById(R.id.but_submit);
        txt_signupbtn.setVisibility(View.GONE);


        // Skip path: scans with request code 109, and onActivityResult validates that cassette in
        // mode 1, which skips the form; the hint here is always English.
        skip_clk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BarcodeScannerConfig2 config = new BarcodeScannerConfig2();
                config.setTopBarButtonsColor(ContextCompat.getColor(PatientSymptomsActivity.this, android.R.color.white));
                config.setTopBarBackgroundColor(ContextCompat.getColor(PatientSymptomsActivity.this, R.color.colorPrimaryDark));

                config.setFinderTextHint("Please align the QR-/Barcode in the frame above to scan it.");
                config.setImageGenerationType(BarcodeImageGenerationType.NONE);
                Intent intent = BarcodeScannerActivity.createIntent(PatientSymptomsActivity.this, config);
                startActivityForResult(intent, 109);


            }
        });
        // The whole body runs inside one try block, so any exception, including a missing patient
        // record, ends the click silently with no message.
        txt_signupbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {


                try {
                    // After a skip validation the form has already been replaced, so submit only
                    // opens MainActivity.
                    if (skipped) {
                        Intent intent = new Intent(PatientSymptomsActivity.this, MainActivity.class);
                        startActivity(intent);
                    } else {
                        try {
                            // With nothing checked the id is -1, findViewById returns null and
                            // getText throws; the empty catch leaves vaccineReceived at its
                            // previous value.
                            vaccineRadioId = radio_VaccineReceived.getCheckedRadioButtonId();

                            vaccineReceivedButton = (RadioButton) findViewById(vaccineRadioId);
                            // The No label is matched in each display language; a No answer also
                            // clears both dose dates and the vaccine type, so stale picks are not
                            // sent.
                            if (vaccineReceivedButton.getText().toString().equalsIgnoreCase("No") || vaccineReceivedButton.getText().toString().equalsIgnoreCase("नहीं") || vaccineReceivedButton.getText().toString().equalsIgnoreCase("Tidak")) {
                                vaccineReceived = "No";
                                vaccineDose1 = "";
                                vaccineDose2 = "";
                                vaccineType = "";
                            } else {
                                vaccineReceived = "Yes";
                            }


                        } catch (Exception e) {
                        }


                        try {
                            // An Asymptomatic answer, matched in each display language, clears any
                            // symptoms chosen earlier; with nothing checked the catch leaves the
                            // status unchanged.
                            symptomsRadioId = radio_symtoms.getCheckedRadioButtonId();

                            symptomsButton = (RadioButton) findViewById(symptomsRadioId);
                            if (symptomsButton.getText().toString().equalsIgnoreCase("Asymptomatic") || symptomsButton.getText().toString().equalsIgnoreCase("असिम्पटोमैटिक/लक्षणहीन") || symptomsButton.getText().toString().equalsIgnoreCase("Tidak bergejala")) {
                                symptomStatus = "Asymptomatic";
                                symptoms = "";
                            } else {
                                symptomStatus = "Symptomatic";
                            }

                        } catch (Exception e) {
                        }


                        try {
                            medicalRadioId = radio_medical.getCheckedRadioButtonId();

                            medicalButton = (RadioButton) findViewById(medicalRadioId);
                            // A No label makes the history the text "No", which passes the empty
                            // check below; a Yes answer keeps whatever the medical dialog stored.
                            if (medicalButton.getText().toString().equalsIgnoreCase("No") || medicalButton.getText().toString().equalsIgnoreCase("नहीं") || medicalButton.getText().toString().equalsIgnoreCase("Tidak")) {
                                medicalHistoryStatus = "No";
                                medicalHistory = "No";
                            } else {
                                medicalHistoryStatus = "Yes";
                            }

                        } catch (Exception e) {
                            medicalHistory = "";
                        }


                        // Checks run in a fixed order (name, category, medical history, vaccine
                        // dose, cassette, symptoms), and only the first failing one shows a toast.
                        if (edt_name.getText().toString().isEmpty()) {
                            if (language.equals("hi")) {
                                Toast.makeText(PatientSymptomsActivity.this, "प्रथम नाम दर्ज करें", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(PatientSymptomsActivity.this, "Enter Full Name", Toast.LENGTH_SHORT).show();
                            }
                        } else if (patientCategory.isEmpty() || patientCategory == null) {
                            if (language.equals("hi")) {
                                Toast.makeText(PatientSymptomsActivity.this, "कृपया लक्षण प्रकार चुनें", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(PatientSymptomsActivity.this, "Please select Symptoms type", Toast.LENGTH_SHORT).show();
                            }
                        } else if (medicalHistory.isEmpty() && medicalHistoryStatus.equalsIgnoreCase("Yes") || medicalHistory.isEmpty()) {
                            if (language.equals("hi")) {
                                Toast.makeText(PatientSymptomsActivity.this, "कृपया आपको इस से पेहले कोई बीमारी थी क्या वो चुने ", Toast.LENGTH_SHORT).show();

                            } else {
                                Toast.makeText(PatientSymptomsActivity.this, "Please select medical history", Toast.LENGTH_SHORT).show();

                            }
                        } else if ((vaccineReceived.equalsIgnoreCase("Yes") || vaccineReceived.equalsIgnoreCase("हाँ")) && (vaccineDoseCount == 0 || vaccineDose1.isEmpty())) {
                            if (language.equals("hi")) {
                                Toast.makeText(PatientSymptomsActivity.this, "कृपया टीके का प्रकार,टिका कब लिया वो चुने ", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(PatientSymptomsActivity.this, "Please select Vaccine type, date of Vaccine Dose ", Toast.LENGTH_SHORT).show();
                            }
                        } else if (editText_CassetteIdelse.getText().toString().isEmpty()) {
                            if (language.equals("hi")) {
                                Toast.makeText(PatientSymptomsActivity.this, "कैसेट आईडी नहीं मिला, कृपया कैसेट क्यूआर कोड स्कैन करें", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(PatientSymptomsActivity.this, "Cassette Id not found, please scan cassette QR code", Toast.LENGTH_SHORT).show();
                            }
                        } else if (symptomStatus.equalsIgnoreCase("Symptomatic") && symptoms.isEmpty()) {
                            if (language.equals("hi")) {
                                Toast.makeText(PatientSymptomsActivity.this, "कृपया लक्षण प्रकार चुनें", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(PatientSymptomsActivity.this, "Please select Symptoms type", Toast.LENGTH_SHORT).show();
                            }
                        }
                        else {
                            try {
                                String dvac1 = vaccineReceived;
                                // With either dose date missing, no interval check is made; only
                                // when both are set must the second come at least one day after
                                // the first.
                                if (vaccineDose1 == null || vaccineDose1.isEmpty() || vaccineDose2 == null || vaccineDose2.isEmpty()) {
                                    // Sample dates, sample id and final result are sent blank;
                                    // each value is prefixed with "" so numbers and nulls become
                                    // text, for example a null vaccine type becomes "null".
                                    insertRequest = new InsertPatientDetails.Request();
                                    insertRequest.setPatient_id("" + patientRecord.getPatient_id());
                                    insertRequest.setSample_rdate("");
                                    insertRequest.setSample_cdate("");
                                    insertRequest.setSample_tdate("");
                                    insertRequest.setSample_id("");

                                    insertRequest.setStatus("" + symptomStatus);
                                    insertRequest.setSymptoms("" + symptoms);
                                    insertRequest.setUnderlying_medical_condition("" + medicalHistory);
                                    insertRequest.setVaccine_recevied("" + vaccineReceived);
                                    insertRequest.setVaccine_type("" + vaccineType);
                                    insertRequest.setLatitude("" + latitude);
                                    insertRequest.setLongitude("" + longitude);
                                    insertRequest.setCassetteid("" + cassetteId); //cassette id
                                    insertRequest.setPatient_category("" + patientCategory);
                                    insertRequest.setContact_with_lab_confirmed_patient("" + contactWithConfirmed);
                                    insertRequest.setVaccine_dose_1("" + vaccineDose1);
                                    insertRequest.setVaccine_dose_2("" + vaccineDose2);
                                    insertRequest.setFinal_result_of_sample("");

                                    // Keys are saved with commit, which writes synchronously, so
                                    // the next screen can read them as soon as it starts.
                                    prefsEditor.putInt("PATIENT_TEST_ID", testId);
                                    prefsEditor.putString("IS_NEW_TEST", "" + isRetest);
                                    prefsEditor.putString("FULL_NAME", "" + PatientSymptomsActivity.patientRecord.getPatient_name());
                                    prefsEditor.putString("USER_AGE", "" + PatientSymptomsActivity.patientRecord.getAge());
                                    prefsEditor.putInt("Patient_test_id_new", PatientSymptomsActivity.patientRecord.getPatient_id());
                                    prefsEditor.putString("QR_CODE", "" + cassetteId);
                                    prefsEditor.commit();

                                    // The JSONException from this round trip is caught here, so
                                    // navigation below still happens.
                                    String patientDetails = new Gson().toJson(insertRequest);
                                    try {
                                        requestJson = new JSONObject(patientDetails);
                                    } catch (JSONException e) {
                                        e.printStackTrace();
                                    }
                                    String cassetteID = PatientSymptomsActivity.patientRecord.getCassetteId();

                                    String newCassetteID = cassetteId;
                                    String testResult = PatientSymptomsActivity.patientRecord.getPatienttestresult();

                                    Intent intent;
                                    // For example, a record with cassette "AB12" and result
                                    // "pending" plus a new scan "ab12" opens
                                    // CountDownResultActivity; any other pair, or a null on either
                                    // side, opens MainActivity.
                                    if (recordCassetteId != null && PatientSymptomsActivity.this.testResult != null) {
                                        if (recordCassetteId.equalsIgnoreCase(cassetteId) && PatientSymptomsActivity.this.testResult.equalsIgnoreCase("Pending")) {
                                            intent = new Intent(PatientSymptomsActivity.this, CountDownResultActivity.class);

                                        } else {
                                            intent = new Intent(PatientSymptomsActivity.this, MainActivity.class);

                                        }
                                    } else {
                                        intent = new Intent(PatientSymptomsActivity.this, MainActivity.class);

                                    }

                                    // This activity is not finished here, unlike in the skip path.
                                    startActivity(intent);

                                } else {

                                    // Dates are parsed with "yyyy/MM/dd"; SimpleDateFormat parses
                                    // unpadded numbers too, so "2021/3/1" to "2021/3/29" gives 28
                                    // and passes the check below.
                                    long difference = daysBetween(new SimpleDateFormat("yyyy/MM/dd"), vaccineDose1, vaccineDose2);

                                    // The same day gives 0, an earlier second date gives a
                                    // negative count, and unparsable text makes daysBetween return
                                    // 0, so each of these ends up at the error toast.
                                    int differenceNumber = (int) difference;
                                    if (differenceNumber > 0) {
                                        insertRequest = new InsertPatientDetails.Request();
                                        insertRequest.setPatient_id("" + patientRecord.getPatient_id());
                                        insertRequest.setSample_rdate("");
                                        insertRequest.setSample_cdate("");
                                        insertRequest.setSample_tdate("");
                                        insertRequest.setSample_id("");

                                        insertRequest.setStatus("" + symptomStatus);
                                        insertRequest.setSymptoms("" + symptoms);
                                        insertRequest.setUnderlying_medical_condition("" + medicalHistory);
                                        insertRequest.setVaccine_recevied("" + vaccineReceived);
                                        insertRequest.setVaccine_type("" + vaccineType);
                                        insertRequest.setLatitude("" + latitude);
                                        insertRequest.setLongitude("" + longitude);
                                        insertRequest.setCassetteid("" + cassetteId); //cassette id
                                        insertRequest.setPatient_category("" + patientCategory);
                                        insertRequest.setContact_with_lab_confirmed_patient("" + contactWithConfirmed);
                                        insertRequest.setVaccine_dose_1("" + vaccineDose1);
                                        insertRequest.setVaccine_dose_2("" + vaccineDose2);
                                        insertRequest.setFinal_result_of_sample("");

                                        // The same preference keys as in the first branch, so
                                        // later screens see identical data whichever branch ran.
                                        prefsEditor.putString("QR_CODE", "" + cassetteId);
                                        prefsEditor.putInt("PATIENT_TEST_ID", testId);
                                        prefsEditor.putInt("Patient_test_id_new", PatientSymptomsActivity.patientRecord.getPatient_id());

                                        prefsEditor.putString("IS_NEW_TEST", "" + isRetest);
                                        prefsEditor.putString("FULL_NAME", "" + PatientSymptomsActivity.patientRecord.getPatient_name());
                                        prefsEditor.putString("USER_AGE", "" + PatientSymptomsActivity.patientRecord.getAge());
                                        prefsEditor.commit();
                                        String patientDetails = new Gson().toJson(insertRequest);
                                        // There is no local try here; a parse failure goes to the
                                        // enclosing empty catch and skips navigation.
                                        requestJson = new JSONObject(patientDetails);


                                        Intent intent;

                                        // Here testResult is the field holding the record's
                                        // result, so routing matches the first branch.
                                        if (recordCassetteId != null && testResult != null) {
                                            if (recordCassetteId.equalsIgnoreCase(cassetteId) && testResult.equalsIgnoreCase("Pending")) {
                                                intent = new Intent(PatientSymptomsActivity.this, CountDownResultActivity.class);

                                            } else {
                                                intent = new Intent(PatientSymptomsActivity.this, MainActivity.class);

                                            }
                                        } else {
                                            intent = new Intent(PatientSymptomsActivity.this, MainActivity.class);

                                        }


                                        startActivity(intent);
                                    } else {
                                        // Reached when the second dose date is not at least one
                                        // whole day after the first.
                                        if (language.equals("hi")) {
                                            Toast.makeText(PatientSymptomsActivity.this, "वैक्सीन की दूसरी खुराक की तारीख पहली खुराक से अधिक होनी चाहिए", Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(PatientSymptomsActivity.this, "Second vaccine dose date should be greater than first dose ", Toast.LENGTH_LONG).show();
                                        }
                                    }
                                }


                            } catch (Exception e) {
                            }
                        }


                    }
                } catch (Exception e) {
                    // The message is only kept in a local variable; the user sees nothing.
                    String s = e.getMessage();
                }
            }
        });

        // Replaces the ButterKnife binding with the view whose id is but_scan_qr; the later hide
        // in validateCassette's skip path acts on this view.
        btn_qr_code = (TextView) findViewById(R.id.but_scan_qr);

        btn_qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                BarcodeScannerConfig2 config = new BarcodeScannerConfig2();
                config.setTopBarButtonsColor(ContextCompat.getColor(PatientSymptomsActivity.this, android.R.color.white));
                config.setTopBarBackgroundColor(ContextCompat.getColor(PatientSymptomsActivity.this, R.color.colorPrimaryDark));

                if (language.equals("hi")) {
                    config.setFinderTextHint("कृपया QR-/बारकोड को स्कैन करने के लिए ऊपर दिए गए फ्रेम में लाये");
                } else {
                    config.setFinderTextHint("Please align the QR-/Barcode in the frame above to scan it.");
                }
                config.setImageGenerationType(BarcodeImageGenerationType.NONE);
                Intent intent = BarcodeScannerActivity.createIntent(PatientSymptomsActivity.this, config);
                // Request code 100 sends the result to the mode-0 validation in onActivityResult.
                startActivityForResult(intent, 100);

            }
        });



        ((RadioButton) radio_symtoms.getChildAt(0)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Starts the symptom-list request; SymptomsCallback2 receives the activity and the
                // progress dialog, and the showSymptomsDialog helper takes the activity and a
                // list.
                String currentSymptoms = symptoms;
                final ProgressDialog dialog = new ProgressDialog(PatientSymptomsActivity.this);
                dialog.setMessage(loadingMessage);
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);
                ApiService apiService = ApiClient.getClient().create(ApiService.class);
                apiService.getSymptomsList().enqueue(new SymptomsCallback2(PatientSymptomsActivity.this, dialog));
            }
        });


        ((RadioButton) radio_symtoms.getChildAt(1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Choosing this answer clears any chosen symptoms, then shows a non-cancellable
                // questionnaire dialog whose submit button is handled by
                // PatientRadioDialogListener with the dialog's radio group and layout.
                symptoms = "";
                AlertDialog.Builder builder = new AlertDialog.Builder(PatientSymptomsActivity.this);
                builder.setCancelable(false);
                LayoutInflater inflater = getLayoutInflater();
                View dialogLayout = inflater.inflate(R.layout.custom_layout_medical, null);
                RadioGroup quest1RadioGroup = (RadioGroup) dialogLayout.findViewById(R.id.radio_quest1_medical);
                builder.setView(dialogLayout);
                builder.setPositiveButton(submitLabel, new PatientRadioDialogListener(PatientSymptomsActivity.this, quest1RadioGroup, dialogLayout));
                builder.create().show();
            }
        });

        ((RadioButton) radio_medical.getChildAt(0)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Marks the status Yes before the list arrives; PatientMedicalConditionCallback
                // gets the activity and the progress dialog.
                medicalHistoryStatus = "Yes";
                final ProgressDialog dialog = new ProgressDialog(PatientSymptomsActivity.this);
                dialog.setMessage(loadingMessage);
                dialog.setIndeterminate(true);
                dialog.setCancelable(false);

                ApiService apiService = ApiClient.getClient().create(ApiService.class);
                apiService.getMedicalConditionsList().enqueue(new PatientMedicalConditionCallback(PatientSymptomsActivity.this, dialog));
            }
        });
        ((RadioButton) radio_medical.getChildAt(1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Setting both fields to "No" lets the medical-history check pass without opening
                // any dialog.
                medicalHistory = "No";
                medicalHistoryStatus = "No";

            }
        });

        ((RadioButton) radio_VaccineReceived.getChildAt(0)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Shows the dose-date section; the No button only hides it, and the dose values
                // are cleared later by the submit handler.
                relative_date_doew.setVisibility(View.VISIBLE);

            }
        });
        ((RadioButton) radio_VaccineReceived.getChildAt(1)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                relative_date_doew.setVisibility(View.GONE);
            }
        });

        edt_dateOfVaccineDose1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // calender class's instance and get current date , month and year from calender
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                datePickerDialog = new DatePickerDialog(PatientSymptomsActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // DatePicker months count from 0, hence the +1; picking 5 March
                                // 2021 stores "2021/3/5" both in the view and in the field.
                                edt_dateOfVaccineDose1.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                                vaccineDose1 = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                            }
                        }, mYear, mMonth, mDay);
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.MONTH , Calendar.JANUARY);
                calendar.set(Calendar.DAY_OF_MONTH , 1);
                // Caps the picker at the current moment so a future dose date cannot be chosen; no
                // earliest date is set.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();


            }
        });


        edt_dateOfVaccineDose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // calender class's instance and get current date , month and year from calender
                final Calendar c = Calendar.getInstance();
                int mYear = c.get(Calendar.YEAR); // current year
                int mMonth = c.get(Calendar.MONTH); // current month
                int mDay = c.get(Calendar.DAY_OF_MONTH); // current day
                // date picker dialog
                datePickerDialog = new DatePickerDialog(PatientSymptomsActivity.this,
                        new DatePickerDialog.OnDateSetListener() {
                            @Override
                            public void onDateSet(DatePicker view, int year,
                                                  int monthOfYear, int dayOfMonth) {

                                // Same format and month shift as the first dose picker;
                                // daysBetween later compares the two strings.
                                edt_dateOfVaccineDose2.setText(year + "/" + (monthOfYear + 1) + "/" + dayOfMonth);
                                vaccineDose2 = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                            }
                        }, mYear, mMonth, mDay);
                Calendar calendar = Calendar.getInstance();
                calendar.set(Calendar.MONTH , Calendar.JANUARY);
                calendar.set(Calendar.DAY_OF_MONTH , 1);
                // The same upper bound as for the first dose, so both dates lie between the
                // picker's own minimum and today.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();


            }
        });


        // For "ms" only this title is changed here; the dialog helpers swap in the other resource
        // labels when they open.
        if (language.equalsIgnoreCase("ms")) {
            vaccineTypeTitle = "Jenis vaksin";
        }


    }


    /**
     * The dialog shows the entries of the passed list, while the parallel array takes
     * symptomOptions at the same indexes; the loop runs over the passed list, so symptomOptions
     * needs at least that many entries or get throws.
     */
    public static void showSymptomsDialog(final PatientSymptomsActivity userActivity, ArrayList selectedSymptoms) {

        // The selection list starts empty on every opening, so the choice listener rebuilds it
        // from scratch.
        userActivity.selectedSymptoms.clear();
        final String[] items = new String[selectedSymptoms.size()];
        final String[] items1 = new String[userActivity.symptomOptions.size()];
        for (int i = 0; i < selectedSymptoms.size(); i++) {
            items[i] = (String) selectedSymptoms.get(i);
            items1[i] = userActivity.symptomOptions.get(i);
        }

        // All entries start unchecked; the same array goes to the choice listener and the Done
        // listener, so the ticks made in the dialog are what Done reads.
        final boolean[] checkedItems;
        checkedItems = new boolean[selectedSymptoms.size()];

        Arrays.asList(items);
        // Backed by items1, so the choice listener maps a ticked index to the symptomOptions entry
        // at that index.
        final List<String> symptomsChoosen = Arrays.asList(items1);
        //modify coding for language
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(userActivity);
        // For "ms" the title and button labels are overwritten from resources and stay changed for
        // later dialogs on this activity.
        if (userActivity.language.equalsIgnoreCase("ms")) {
            userActivity.symptomsTitle = userActivity.getResources().getString(R.string.choose_symptoms);
            userActivity.cancelLabel = userActivity.getResources().getString(R.string.cancel);
            userActivity.doneLabel = userActivity.getResources().getString(R.string.done);
        }
        alertDialogBuilder.setTitle(userActivity.symptomsTitle);
        alertDialogBuilder.setMultiChoiceItems(items, checkedItems, new PatientSymptomChoiceListener(userActivity, checkedItems, symptomsChoosen));
        alertDialogBuilder.setCancelable(false);
        // The dialog is not cancellable, so it closes only through Done, handled by
        // PatientSymptomsDialogListener, or Cancel, handled by PatientSymptomsDismissListener.
        alertDialogBuilder.setPositiveButton(userActivity.doneLabel, new PatientSymptomsDialogListener(userActivity, checkedItems));

        alertDialogBuilder.setNegativeButton(userActivity.cancelLabel, new PatientSymptomsDismissListener(userActivity));

        alertDialogBuilder.create();
        AlertDialog dialog = alertDialogBuilder.create();

        dialog.show();

    }


    /**
     * Same layout as the symptom dialog, but with medicalOptions as the parallel list; the passed
     * list again sets the loop length, so medicalOptions must be at least as long.
     */
    public static void showMedicalDialog(final PatientSymptomsActivity userActivity, ArrayList selectedCovidList) {

        // Cleared on each opening so that ticks from an earlier opening do not carry over.
        userActivity.selectedMedical.clear();
        final String[] items = new String[selectedCovidList.size()];
        final String[] items1 = new String[userActivity.medicalOptions.size()];
        for (int i = 0; i < selectedCovidList.size(); i++) {
            items[i] = (String) selectedCovidList.get(i);
            items1[i] = userActivity.medicalOptions.get(i);
        }

        final boolean[] checkedItems;
        checkedItems = new boolean[selectedCovidList.size()];

        // The displayed names go to the Done listener, while the medicalOptions mapping goes to
        // the choice listener.
        final List<String> symptoms = Arrays.asList(items);
        final List<String> symptomsChoosen = Arrays.asList(items1);
        //modify coding for language
        AlertDialog.Builder alertDialogBuilder = new AlertDialog.Builder(userActivity);

        if (userActivity.language.equalsIgnoreCase("ms")) {
            userActivity.medicalTitle = userActivity.getResources().getString(R.string.choose_medial);
            userActivity.cancelLabel = userActivity.getResources().getString(R.string.cancel);
            userActivity.doneLabel = userActivity.getResources().getString(R.string.done);
        }
        alertDialogBuilder.setTitle(userActivity.medicalTitle);
        alertDialogBuilder.setMultiChoiceItems(items, checkedItems, new PatientSymptomsMultiChoiceListener(userActivity, checkedItems, symptomsChoosen));
        alertDialogBuilder.setCancelable(false);
        // MedicalHistoryConfirmListener reads the shared checked array on Done, and
        // ClearSymptomsDialogListener handles Cancel.
        alertDialogBuilder.setPositiveButton(userActivity.doneLabel, new MedicalHistoryConfirmListener(userActivity, checkedItems, symptoms));

        alertDialogBuilder.setNegativeButton(userActivity.cancelLabel, new ClearSymptomsDialogListener(userActivity));

        alertDialogBuilder.create();
        AlertDialog dialog = alertDialogBuilder.create();

        dialog.show();

    }


    /**
     * Selections built by the choice listeners while a dialog is open; each dialog helper empties
     * its list first.
     */
    public ArrayList<String> selectedMedical = new ArrayList<String>();
    public ArrayList<String> selectedSymptoms = new ArrayList<String>();

    /**
     * Recomputed on every isNetworkConnected call; they are reset first so a network lost since
     * the last call is not still counted.
     */
    public boolean wifiConnected = false;
    public boolean mobileConnected = false;

    /**
     * Priority 100 is the high-accuracy constant; interval and fastest interval are filled
     * crosswise from the two fields, which makes no difference while both are 2000 ms.
     */
    public void startLocationUpdates() {
        LocationRequest request = new LocationRequest();
        request.setPriority(100);
        request.setInterval(this.fastestInterval);
        request.setFastestInterval(this.updateInterval);
        this.locationRequest = request;
        // 0 equals PackageManager.PERMISSION_GRANTED, so updates are requested when either fine or
        // coarse location is granted.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") == 0 || ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") == 0) {
            // Updates go to onLocationChanged, which leaves them unused; coordinates are read only
            // in onConnected.
            LocationServices.FusedLocationApi.requestLocationUpdates(this.apiClient, this.locationRequest, this);
        }
    }

    /**
     * Option lists read by the dialog helpers by index; symptomOptions and medicalOptions must
     * line up with the lists passed to those helpers.
     */
    public ArrayList<String> vaccineDoseOptions = new ArrayList<>();
    public ArrayList<String> vaccineTypeOptions = new ArrayList<>();
    public ArrayList<String> cassetteOptions = new ArrayList<>();
    public ArrayList<String> symptomOptions = new ArrayList<>();
    public ArrayList<String> medicalOptions = new ArrayList<>();

    /**
     * Both values are in milliseconds, so updates are asked for about every 2 seconds.
     */
    public long fastestInterval = 2000;
    public long updateInterval = 2000;

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // The error code is read and dropped; there is no reconnect attempt after a failed
        // connection.
        int errorCode = result.getErrorCode();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects right away whenever the connection is suspended.
        this.apiClient.connect();
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onConnected(Bundle bundle) {


        // Without fine or coarse location permission the method returns, and latitude and
        // longitude keep their earlier static values.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        }
        startLocationUpdates();
        // When there is no cached location, updates are requested a second time with the same
        // listener before the null check below.
        if ((this.lastLocation = LocationServices.FusedLocationApi.getLastLocation(this.apiClient)) == null) {
            startLocationUpdates();
        }
        Location location = this.lastLocation;
        // Coordinates change only when a cached location exists; otherwise the previous values,
        // 0.0 at first, are sent with the request.
        if (location != null) {
            this.latitude = location.getLatitude();
            this.longitude = this.lastLocation.getLongitude();
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        super.onActivityResult(requestCode, resultCode, intent);
        // Any exception, such as a null intent from a cancelled scan, is swallowed and nothing on
        // screen changes.
        try {
            if (requestCode == 100) {
                // The network warning is only a toast; validation is still attempted, and its own
                // failure handler reports the error.
                if (!isNetworkConnected()) {
                    Toast.makeText(PatientSymptomsActivity.this, "" + networkErrorMessage, Toast.LENGTH_SHORT).show();
                }
                // Only the first barcode of the batch is used; an empty batch throws and ends in
                // the empty catch.
                BarcodeItemBatch result = intent.getExtras().getParcelable("scannedBarcode");

                cassetteId = result.barcodeItems.get(0).text;
                // Hides submit until this cassette validates, so an earlier accepted cassette
                // cannot be submitted with the new id.
                txt_signupbtn.setVisibility(View.GONE);
                validateCassette(cassetteId, 0);
                String cassetteNumber = result.barcodeItems.get(0).text;
                // Once a normal scan is made, the skip option is removed.
                skip_clk.setVisibility(View.GONE);


            } else if (requestCode == 109) {
                if (!isNetworkConnected()) {
                    Toast.makeText(PatientSymptomsActivity.this, "" + networkErrorMessage, Toast.LENGTH_SHORT).show();
                }
                BarcodeItemBatch result = intent.getExtras().getParcelable("scannedBarcode");

                cassetteId = result.barcodeItems.get(0).text;
                validationResult = "";
                // Mode 1 makes a successful validation skip the form and leave for MainActivity.
                validationResult = validateCassette(cassetteId, 1);


            }
        } catch (Exception e) {
        }
    }



    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so the client connects each time the screen becomes visible and
        // onConnected reads the location again.
        apiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disconnects also while a connection is still pending, so no callback arrives after the
        // screen has stopped.
        if (apiClient.isConnected() || apiClient.isConnecting())
            apiClient.disconnect();
    }


    /**
     * Both strings are parsed with the given format in the default time zone; the millisecond
     * difference is converted to days by truncation, so 36 hours gives 1 and a second date before
     * the first gives a negative number.
     */
    public static long daysBetween(SimpleDateFormat dateFormat, String d1, String d2) {

        try {
            long diff = dateFormat.parse(d2).getTime() - dateFormat.parse(d1).getTime();
            return TimeUnit.DAYS.convert(diff, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // A null or unparsable date lands here, and the method then returns 0.
            e.printStackTrace();
        }
        return 0;
    }

    // i == 0: cassette scanned for this test; otherwise the symptom form is skipped
    public String validateCassette(String cassetteNumber, int i) {
        // Non-cancellable progress dialog shown while the request runs; each response branch and
        // onFailure dismisses it.
        final ProgressDialog dialog = new ProgressDialog(PatientSymptomsActivity.this);

        dialog.setMessage(loadingMessage);

        dialog.setIndeterminate(true);
        dialog.setCancelable(false);


        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        dialog.show();
        ValidateCassetteID.Request request = new ValidateCassetteID.Request();
        // The number is sent as text; "" + cassetteNumber turns a null into "null".
        request.setCassetteid("" + cassetteNumber);
        apiService.validateCassetteId(request).enqueue(new Callback<ArrayList<ValidateCassetteID.Response>>() {
            @Override
            public void onResponse(Call<ArrayList<ValidateCassetteID.Response>> call, Response<ArrayList<ValidateCassetteID.Response>> response) {
                try {
                    if (response.isSuccessful()) {
                        dialog.dismiss();
                        // The reply is a list and only its first element is read; an empty or null
                        // body throws and ends in the catch, which shows the retry toast.
                        Log.wtf("msg ", "" + response.body().get(0).getRetu_Message());
                        // A return value above 0 means the cassette was accepted; otherwise the
                        // server's message is shown in a dialog and submit stays hidden.
                        if ((response.body().get(0).getRetu_Value()) > 0) {
                            if (i == 0) {
                                if (PatientSymptomsActivity.this.language.equals("hi")) {

                                    // The accepted id is shown in a disabled view, which is also
                                    // what the submit check tests for non-empty text.
                                    editText_CassetteIdelse.setText("आपकी कैसेट आईडी है \n\n" + cassetteId);
                                } else {
                                    editText_CassetteIdelse.setText("Your Cassette id is \n\n" + cassetteId);
                                }
                                editText_CassetteIdelse.setVisibility(View.VISIBLE);
                                editText_CassetteIdelse.setEnabled(false);
                                txt_signupbtn.setVisibility(View.VISIBLE);
                            } else {

                                // Skip mode hides the scan button, the skip button and the form
                                // sections, so the screen no longer accepts input.
                                btn_qr_code.setVisibility(View.GONE);
                                skip_clk.setVisibility(View.GONE);
                                relative_pg.setVisibility(View.GONE);
                                relative_date_doew.setVisibility(View.GONE);
                                relative_date_section.setVisibility(View.GONE);
                                skipped = true;
                                // Every field except the patient id is blank, including the
                                // cassette id, while the scanned id still goes to the "QR_CODE"
                                // preference below.
                                insertRequest = new InsertPatientDetails.Request();
                                insertRequest.setPatient_id("" + patientRecord.getPatient_id());
                                insertRequest.setSample_rdate("");
                                insertRequest.setSample_cdate("");
                                insertRequest.setSample_tdate("");
                                insertRequest.setSample_id("");
                                insertRequest.setStatus("");
                                insertRequest.setSymptoms("");
                                insertRequest.setUnderlying_medical_condition("");
                                insertRequest.setVaccine_recevied("");
                                insertRequest.setVaccine_type("");
                                insertRequest.setLatitude("");
                                insertRequest.setLongitude("");
                                insertRequest.setCassetteid("");
                                insertRequest.setPatient_category("");
                                insertRequest.setContact_with_lab_confirmed_patient("");
                                insertRequest.setVaccine_dose_1("");
                                insertRequest.setVaccine_dose_2("");
                                insertRequest.setFinal_result_of_sample("");

                                prefsEditor.putInt("PATIENT_TEST_ID", testId);
                                prefsEditor.putInt("Patient_test_id_new", PatientSymptomsActivity.patientRecord.getPatient_id());
                                prefsEditor.putString("IS_NEW_TEST", "" + isRetest);
                                prefsEditor.putString("FULL_NAME", "" + PatientSymptomsActivity.patientRecord.getPatient_name());
                                prefsEditor.putString("USER_AGE", "" + PatientSymptomsActivity.patientRecord.getAge());

                                prefsEditor.putString("QR_CODE", "" + cassetteId);
                                // Committed before the next screen starts, so it reads the new
                                // values.
                                prefsEditor.commit();

                                Intent intent = new Intent(PatientSymptomsActivity.this, MainActivity.class);
                                startActivity(intent);
                                // Finishing removes this screen from the back stack, so Back from
                                // MainActivity does not return to the form.
                                finish();

                            }

                        } else {
                            // Keeps submit hidden, so a rejected cassette cannot be submitted.
                            txt_signupbtn.setVisibility(View.GONE);
                            AlertDialog.Builder builder = new AlertDialog.Builder(PatientSymptomsActivity.this);
                            builder.setMessage(("" + response.body().get(0).getRetu_Message()));

                            builder.setCancelable(false);
                            builder.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
                                public void onClick(DialogInterface dialog, int which) {
                                    dialog.cancel();

                                }
                            });
                            AlertDialog alert = builder.create();
                            alert.show();
                        }
                    } else {
                        // Non-2xx replies show a fixed English retry message whatever the language
                        // setting.
                        dialog.dismiss();
                        Toast.makeText(PatientSymptomsActivity.this, "Unable to validate cassette id, please try again", Toast.LENGTH_SHORT).show();
                    }

                } catch (Exception e) {
                    dialog.dismiss();
                    Toast.makeText(PatientSymptomsActivity.this, "Unable to validate cassette id, please try again", Toast.LENGTH_SHORT).show();
                }

            }

            @Override
            public void onFailure(Call<ArrayList<ValidateCassetteID.Response>> call, Throwable t) {
                // Network or conversion failures show the localised network message chosen in
                // onCreate.
                dialog.dismiss();
                Toast.makeText(PatientSymptomsActivity.this, "" + networkErrorMessage, Toast.LENGTH_SHORT).show();
            }
        });


        // Returns before the callback runs, so the value is the field's state at call time rather
        // than the server's answer.
        return validationResult;

    }

    public final boolean isNetworkConnected() {
        wifiConnected = false;
        mobileConnected = false;
        // Goes through every network from getAllNetworkInfo and matches the type names "WIFI" and
        // "MOBILE" ignoring case; any other network type is not counted.
        ConnectivityManager cm = (ConnectivityManager) getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo[] info = cm.getAllNetworkInfo();
        for (NetworkInfo network : info) {
            if (network.getTypeName().equalsIgnoreCase("WIFI")) {
                if (network.isConnected()) {
                    wifiConnected = true;
                }
            }
            if (network.getTypeName().equalsIgnoreCase("MOBILE")) {
                if (network.isConnected()) {
                    mobileConnected = true;
                }
            }
        }
        // True when at least one Wi-Fi or mobile network reports itself connected; with no
        // networks listed, the loop does nothing and the result is false.
        if (wifiConnected || mobileConnected) {
            return true;
        } else {
            return false;
        }
    }
}
