/*
 * Registers a new test for a patient whose record arrives in the launching intent. The user
 * answers symptom, medical-history and vaccine questions through radio groups, server-fed dialogs
 * and date pickers, then scans a cassette barcode. The submit button stays hidden until
 * validateCassetteId gets a positive answer from the server. On submit, a chain of checks runs in
 * order; if all pass, the activity either opens the countdown screen or sends the insert request.
 * A GoogleApiClient fused-location connection, opened in onStart and closed in onStop, fills the
 * static latitude and longitude that the static helpers read along with the activity's fields.
 */
package cydanex.mylab.coviself.activity;

import app.barcode.camera.config.BarcodeScannerConfig2;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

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
import android.text.TextUtils;
import android.util.Log;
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

import app.callback.RegistrationRadioDialogListener;
import app.callback.RegistrationMultiChoiceListener;
import app.callback.RegistrationMedicalHistoryListener;
import app.callback.RegistrationClearListener;
import app.callback.RegistrationInsertCallback;
import app.callback.VaccineListCallback2;
import app.callback.MedicalConditionCallback;
import app.callback.SymptomsCallback3;
import app.callback.SymptomChoiceListener;
import app.callback.SymptomsDialogClickListener;
import app.callback.NoOpClickListener;

import app.api.ApiService;
import app.api.ApiClient;

import io.gallero.sdk.ui.view.barcode.BarcodeScannerActivity;
import io.gallero.sdk.ui.view.barcode.configuration.BarcodeImageGenerationType;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.model.GetRelativeData;
import cydanex.mylab.coviself.model.InsertPatientDetails;
import cydanex.mylab.coviself.model.ValidateCassetteID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Implements the Play services connection and location callbacks so googleApiClient reports
 * straight to this activity.
 */
public class ActivityNewRegistration extends AppCompatActivity implements
        GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,
        LocationListener {
    /**
     * Both intervals are 2000 ms; startLocationUpdates copies them into locationRequest each time
     * it runs.
     */
    public long locationFastestIntervalMs = 2 * 1000;
    public long locationIntervalMs = 2 * 1000;
    /**
     * Set in onCreate to a Hindi or English text; shown by validateCassetteId on a non-success
     * HTTP response and by showRetryDialog.
     */
    public String errorMessage;
    public GoogleApiClient googleApiClient;
    public Location lastLocation;
    public LocationRequest locationRequest;
    /**
     * Static so the static submitRegistration can read it; written only by onConnected from the
     * last known location, so it stays 0.0 and is sent as "0.0" until a fix arrives, and it keeps
     * the previous instance's value across screens.
     */
    public static double latitude;
    public static double longitude;
    /**
     * Holds the "Your Cassette id is" text once a scan is made; the submit checks treat its
     * non-empty text as proof that a cassette was scanned.
     */
    @BindView(R.id.left_drawer2)
    public TextView editText_CassetteIdelse;
    /**
     * Static and reset to null in onCreate; rebuilt from the form fields each time the submit
     * checks pass.
     */
    public static InsertPatientDetails.Request insertRequest;
    public RadioButton vaccineReceivedButton;
    @BindView(R.id.edt_date_doew)
    public RelativeLayout relative_date_doew;
    public RadioButton symptomsButton;
    @BindView(R.id.edt_sublocality1)
    public EditText edt_name;
    public RadioButton medicalButton;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public RadioButton medicalYesRadio, symptomsYesRadio, vaccineYesRadio;
    /**
     * All these strings start as "" so the submit checks can call isEmpty on them; cassetteId is
     * replaced by each scan result.
     */
    public String cassetteId = "", patientCategory = "", contactWithConfirmedPatient = "", vaccineDose1Date = "", vaccineDose2Date = "", doneLabel = "";
    public DatePickerDialog datePickerDialog;
    /**
     * Holds RadioGroup.getCheckedRadioButtonId results, which are -1 when nothing in the group is
     * checked.
     */
    public int vaccineReceivedCheckedId = 0;
    public String vaccineType = "";
    public int symptomsCheckedId = 0;
    public int medicalCheckedId = 0;
    public String vaccineReceived = "";
    /**
     * The vaccine check on submit rejects a "Yes" answer while this is still 0.
     */
    public int vaccineDoseCount = 0;
    public int patientTestId = 0;
    public String symptomStatus = "";
    public String underlyingMedicalCondition = "";
    public String symptoms = "";
    public String medicalHistoryAnswer = "";
    /**
     * Read from the "LANG" preference; "hi" selects every Hindi text on this screen, and any other
     * value selects English.
     */
    public String language = "";
    public String isReTest = "", pleaseWaitMessage = "", okLabel = "", chooseSymptomsTitle = "",
            cancelLabel = "", confirmLabel = "", chooseMedicalTitle = "", vaccineTypeTitle = "";
    public JSONObject requestJson;
    /**
     * Copied from patientRecord in onCreate; together with testReportResult it decides on submit
     * whether the same cassette already has a pending result.
     */
    public String serverCassetteId = "";
    public String testReportResult = "";
    public String vaccineReceivedFromRecord = "";
    /**
     * Static, set from the "USER_ROW" extra in onCreate; both the submit handler and
     * submitRegistration dereference it, so it must be non-null before any submit.
     */
    public static GetRelativeData.Response patientRecord;

    @BindView(R.id.left_drawer1)
    public TextView btn_qr_code;
    @BindView(R.id.LeftImg)
    public Spinner spinner_type_vaccine;
    @BindView(R.id.left_drawer6)
    public RadioGroup radio_symtoms;
    @BindView(R.id.left_drawer7)
    public RadioGroup radio_medical;
    @BindView(R.id.left_drawer8)
    public RadioGroup radio_VaccineReceived;
    @BindView(R.id.hit_12)
    public TextView skip_clk;
    @BindView(R.id.edt_date_of_vaccine_dose_1)
    public TextView edt_dateOfVaccineDose1;
    @BindView(R.id.edt_date_of_vaccine_dose_2)
    public TextView edt_dateOfVaccineDose2;
    @BindView(R.id.but_submit)
    public TextView txt_signupbtn;
    /**
     * Cleared at the start of showMedicalHistoryDialog and showSymptomsDialog respectively.
     */
    public ArrayList<String> selectedMedicalOptions = new ArrayList<>();
    public ArrayList<String> selectedSymptomOptions = new ArrayList<>();
    public ArrayList<String> symptomsArrayAnswer = new ArrayList<>();
    public ArrayList<String> medicalArrayAnswer = new ArrayList<>();
    public ArrayList<String> vaccineTypeList = new ArrayList<>();
    /**
     * These option lists run parallel to the label lists given to the dialogs, index by index, and
     * must be at least as long.
     */
    public ArrayList<String> symptomOptions = new ArrayList<>();
    public ArrayList<String> medicalOptions = new ArrayList<>();
    /**
     * Both flags are rewritten by every isNetworkConnected call.
     */
    public boolean wifiConnected = false;
    public boolean mobileConnected = false;

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        int errorCode = connectionResult.getErrorCode();
    }

    /**
     * Two independent switches, so one result can pass through both; any exception, such as null
     * data when the scanner is left without a result, is swallowed and the screen stays as it was.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            switch (resultCode) {
                // Result code 127 carries the cassette id as the "MESSAGE" string extra.
                case 127:
                    String valueResult = data.getStringExtra("MESSAGE");
                    // The request is queued before cassetteId is assigned, but its callback runs
                    // later on the main thread, by which time the field holds the new value it
                    // displays.
                    validateCassetteId(valueResult);
                    cassetteId = valueResult;
                    if (language.equals("hi")) {
                        editText_CassetteIdelse.setText("आपकी कैसेट आईडी है \n\n" + cassetteId);
                    } else {
                        editText_CassetteIdelse.setText("Your Cassette id is \n\n" + cassetteId);
                    }
                    editText_CassetteIdelse.setVisibility(View.VISIBLE);
                    editText_CassetteIdelse.setEnabled(false);
            }

            switch (requestCode) {
                // Request code 100 matches the startActivityForResult call of the scan button.
                case 100:
                    // The toast only warns; validation is still attempted and its own callbacks
                    // report the outcome.
                    if (!isNetworkConnected()) {
                        Toast.makeText(ActivityNewRegistration.this, networkErrorMessage, Toast.LENGTH_SHORT).show();
                    }
                    BarcodeItemBatch batch = data.getExtras().getParcelable("scannedBarcode");
                    // Only the first scanned item is used; an empty item list throws here and the
                    // catch below leaves the old cassette id.
                    cassetteId = batch.barcodeItems.get(0).text;
                    // Hidden until validateCassetteId reports a positive value, so a rejected
                    // cassette can never be submitted.
                    txt_signupbtn.setVisibility(View.GONE);
                    validateCassetteId(cassetteId);

                    String barcodeText = batch.barcodeItems.get(0).text;
                    break;
            }
        } catch (Exception e) {
        }

    }

    /**
     * Binds views, resolves the language texts and patient record, and wires every click handler;
     * the location client is built here but only connected in onStart.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_new_registration);
        ButterKnife.bind(this);
        // The editor is kept in a field so the submit handler can write the test details into the
        // same preferences file.
        prefs = getSharedPreferences("MY_lAB", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        InputMethodManager inputManager = (InputMethodManager)
                getSystemService(Context.INPUT_METHOD_SERVICE);

        // Keeps the soft keyboard closed when the screen opens, since the name field is usually
        // prefilled and locked.
        inputManager.hideSoftInputFromWindow(edt_name.getWindowToken(), 0);
        // Clears the static request so one left over from an earlier visit is not seen before this
        // visit builds its own.
        insertRequest = null;
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(this);
        builder.addOnConnectionFailedListener(this);
        builder.addApi(LocationServices.API);
        googleApiClient = builder.build();
        LocationManager service = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        int permission = ContextCompat.checkSelfPermission(this,
                Manifest.permission.CAMERA);

        int permission1 = ContextCompat.checkSelfPermission(this,
                Manifest.permission.WRITE_EXTERNAL_STORAGE);


        // Collects only the permissions not yet granted and asks for them in one prompt with
        // request code 1; nothing is asked when both are already granted.
        ArrayList<String> listPermissionsNeeded =
                new ArrayList<>();

        if (permission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.CAMERA);
        }
        if (permission1 != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }

        if (!listPermissionsNeeded.isEmpty()) {
            ActivityCompat.requestPermissions(this, listPermissionsNeeded.toArray(new String[listPermissionsNeeded.size()]), 1);
        }


        skip_clk.setVisibility(View.GONE);
        Intent intent = getIntent();
        // Missing string extras come back as null; isReTest is later stored with + "", which turns
        // null into the text "null".
        isReTest = intent.getStringExtra("IS_RETEST");
        String icmr_id = intent.getStringExtra("ICMR_ID");
        String patient_id = intent.getStringExtra("PATEINT_ID_INTENT");
        // Defaults to 0 when the launcher passes no test id.
        patientTestId = intent.getIntExtra("PATIENT_TEST_ID", 0);
        language = prefs.getString("LANG", "");
        if (language.equals("hi")) {
            doneLabel = "दर्ज करें";
            pleaseWaitMessage = "कृपया प्रतीक्षा करें....";
            okLabel = "ठीक है";
            chooseSymptomsTitle = "लक्षण चुनें";
            cancelLabel = "रद्द करे";
            confirmLabel = "ठीक है";
            chooseMedicalTitle = "आपको इस मे से कोई बीमारी है क्या वो चुने   ";
            errorMessage = "कृपया अपना इंटरनेट कनेक्शन जांचें और डेटा दोबारा अपलोड करें";
            networkErrorMessage = "कृपया अपना इंटरनेट कनेक्शन चेक करें";
            vaccineTypeTitle = "वैक्सीन का प्रकार";
        } else {
            doneLabel = "Submit";
            pleaseWaitMessage = "Please wait....";
            okLabel = "Ok";
            chooseSymptomsTitle = "Choose Symptoms";
            cancelLabel = "Cancel";
            confirmLabel = "Done";
            chooseMedicalTitle = "Choose Medical History";
            errorMessage = "Something went wrong . Please try again.";
            networkErrorMessage = "Please check your internet connection";
            vaccineTypeTitle = "Type Of Vaccine";
        }


        // A missing extra gives null, leaving the server id and result fields at "" and making the
        // name field editable.
        patientRecord = (GetRelativeData.Response) intent.getSerializableExtra("USER_ROW");
        Gson gson = new Gson();
        String jsonString = gson.toJson(patientRecord);
        try {
            JSONObject object = new JSONObject(jsonString);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        // With a record present, the name is prefilled and locked because the test belongs to that
        // existing patient.
        if (patientRecord != null) {
            edt_name.setText(patientRecord.getPatient_name() + "");

            edt_name.setEnabled(false);
            serverCassetteId = patientRecord.getCassetteid();
            testReportResult = patientRecord.getTestReportResult();
            vaccineReceivedFromRecord = patientRecord.getVaccine_recevied();
            String underLyingMedicalCondition = patientRecord.getUnderlying_medical_condition();
            String symptoms = patientRecord.getSymptoms();
            String dateVaccine1 = patientRecord.getVaccine_dose_1() + "";
            String dateVaccine2 = patientRecord.getVaccine_dose_2() + "";
        }

        // Looked up again by id, replacing the ButterKnife binding, and hidden until the cassette
        // is validated.
        txt_signupbtn = (TextView) findViewById(R.id.but_submit);
        txt_signupbtn.setVisibility(View.GONE);


        // Reads the three radio groups, runs the checks in a fixed order, and stops at the first
        // failing check with a toast in the current language.
        txt_signupbtn.setOnClickListener(new View.OnClickListener() {


            @Override
            public void onClick(View v) {
                try {
                    // With nothing checked, the id is -1, findViewById returns null and getText
                    // throws; the catch then keeps the previous vaccineReceived value.
                    vaccineReceivedCheckedId = radio_VaccineReceived.getCheckedRadioButtonId();
                    vaccineReceivedButton = findViewById(vaccineReceivedCheckedId);
                    // Matches the button text in English or Hindi; any other text counts as "Yes",
                    // and "No" also wipes both dose dates and the type.
                    if (vaccineReceivedButton.getText().toString().equalsIgnoreCase("No") || vaccineReceivedButton.getText().toString().equalsIgnoreCase("नहीं")) {
                        vaccineReceived = "No";
                        vaccineDose1Date = "";
                        vaccineDose2Date = "";
                        vaccineType = "";
                    } else {
                        vaccineReceived = "Yes";
                    }

                } catch (Exception e) {

                }

                try {
                    symptomsCheckedId = radio_symtoms.getCheckedRadioButtonId();
                    symptomsButton = findViewById(symptomsCheckedId);
                    // An asymptomatic answer discards any symptoms chosen earlier, so the
                    // symptomatic check below cannot fail.
                    if (symptomsButton.getText().toString().equalsIgnoreCase("Asymptomatic") || symptomsButton.getText().toString().equalsIgnoreCase("असिम्पटोमैटिक/लक्षणहीन")) {
                        symptomStatus = "Asymptomatic";
                        symptoms = "";
                    } else {
                        symptomStatus = "Symptomatic";
                    }
                } catch (Exception e) {

                }

                try {

                        try {
                            medicalCheckedId = radio_medical.getCheckedRadioButtonId();
                            medicalButton = findViewById(medicalCheckedId);
                            // A "No" answer sets the condition to "No", which lets the medical
                            // check below pass.
                            if (medicalButton.getText().toString().equalsIgnoreCase("No") || medicalButton.getText().toString().equalsIgnoreCase("नहीं")) {
                                medicalHistoryAnswer = "No";
                                underlyingMedicalCondition = "No";
                            } else {
                                medicalHistoryAnswer = "Yes";
                            }

                        } catch (Exception e) {
                            // With no medical answer checked, the condition becomes "" and the
                            // medical check below stops the submit.
                            underlyingMedicalCondition = "";
                        }
                        // Checks run in this order: name, patient category, medical history,
                        // vaccine details, cassette, then symptoms.
                        if (edt_name.getText().toString().isEmpty()) {
                            if (language.equals("hi")) {
                                Toast.makeText(ActivityNewRegistration.this, "प्रथम नाम दर्ज करें", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ActivityNewRegistration.this, "Enter Full Name", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        } else if (patientCategory.isEmpty() ||patientCategory==null) {
                            if (language.equals("hi")) {
                                Toast.makeText(ActivityNewRegistration.this, "कृपया लक्षण प्रकार चुनें", Toast.LENGTH_SHORT).show( );
                            } else {
                                Toast.makeText(ActivityNewRegistration.this, "Please select Symptoms type", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }

                        else if ((underlyingMedicalCondition.isEmpty() && medicalHistoryAnswer.equalsIgnoreCase("Yes")) || underlyingMedicalCondition.isEmpty()) {
                            if (language.equals("hi")) {
                                Toast.makeText(ActivityNewRegistration.this, "कृपया आपको इस से पेहले कोई बीमारी थी क्या वो चुने ", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ActivityNewRegistration.this, "Please select medical history", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        } else if ((vaccineReceived.equalsIgnoreCase("Yes") || vaccineReceived.equalsIgnoreCase("हाँ")) && (vaccineDoseCount == 0 || vaccineDose1Date.isEmpty())) {
                            if (language.equals("hi")) {
                                Toast.makeText(ActivityNewRegistration.this, "कृपया टीके का प्रकार,टिका कब लिया वो चुने ", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ActivityNewRegistration.this, "Please select Vaccine type, date of Vaccine Dose ", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        }
                        else if (editText_CassetteIdelse.getText().toString().isEmpty()) {
                            if (language.equals("hi")) {
                                Toast.makeText(ActivityNewRegistration.this, "कैसेट आईडी नहीं मिला, कृपया कैसेट क्यूआर कोड स्कैन करें", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ActivityNewRegistration.this, "Cassette Id not found, please scan cassette QR code", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        } else if (symptomStatus.equalsIgnoreCase("Symptomatic") && symptoms.isEmpty()) {
                            if (language.equals("hi")) {
                                Toast.makeText(ActivityNewRegistration.this, "कृपया लक्षण प्रकार चुनें", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ActivityNewRegistration.this, "Please select Symptoms type", Toast.LENGTH_SHORT).show();
                            }
                            return;
                        } else if (true) {
                            String underlyingMedicalCondition1 = underlyingMedicalCondition;
                            String symptoms1 = symptoms;
                            String symptomStatus1 = symptomStatus;
                            String vaccineDose1Date1 = vaccineDose1Date;
                            String vaccineDose2Date2 = vaccineDose2Date;

                            // When either dose date is missing, the date order is not checked; for
                            // example, a first dose alone goes straight to submission.
                            if (TextUtils.isEmpty(vaccineDose1Date) || TextUtils.isEmpty(vaccineDose2Date)) {

                                // Fills the static request with blank sample dates and result;
                                // submitRegistration builds a separate request from the same
                                // fields.
                                insertRequest = new InsertPatientDetails.Request();
                                insertRequest.setIcmr_id(patientRecord.getIcmr_id() + "");
                                insertRequest.setPatient_id(patientRecord.getPatient_id() + "");
                                insertRequest.setSample_rdate("");
                                insertRequest.setSample_cdate("");
                                insertRequest.setSample_tdate("");
                                insertRequest.setSample_id("");
                                insertRequest.setStatus(symptomStatus + "");
                                insertRequest.setSymptoms(symptoms + "");
                                insertRequest.setUnderlying_medical_condition(underlyingMedicalCondition + "");
                                insertRequest.setVaccine_recevied(vaccineReceived + "");
                                insertRequest.setVaccine_type(vaccineType + "");
                                insertRequest.setLatitude(latitude + "");
                                insertRequest.setLongitude(longitude + "");
                                insertRequest.setCassetteid(cassetteId + "");
                                insertRequest.setPatient_category(patientCategory + "");
                                insertRequest.setContact_with_lab_confirmed_patient(contactWithConfirmedPatient + "");
                                insertRequest.setVaccine_dose_1(vaccineDose1Date + "");
                                insertRequest.setVaccine_dose_2(vaccineDose2Date + "");
                                insertRequest.setFinal_result_of_sample("");
                                // commit writes synchronously, so these values are stored before
                                // the countdown screen starts or the request is queued.
                                prefsEditor.putInt("PATIENT_TEST_ID", patientTestId);
                                prefsEditor.putString("ICMR_ID_NEW", patientRecord.getIcmr_id() + "");
                                // An absent IS_RETEST extra is stored here as the text "null".
                                prefsEditor.putString("IS_NEW_TEST", isReTest + "");
                                prefsEditor.putString("FULL_NAME", patientRecord.getPatient_name() + "");
                                prefsEditor.putString("USER_AGE", patientRecord.getAge() + "");
                                prefsEditor.putString("QR_CODE", cassetteId + "");
                                prefsEditor.commit();
                                Gson gson = new Gson();
                                String jsonString1 = gson.toJson(insertRequest);
                                try {
                                    // On a parse error requestJson keeps its previous value, which
                                    // is null on first use, and the toString call below then
                                    // throws into the outer catch.
                                    requestJson = new JSONObject(jsonString1);
                                } catch (JSONException e) {
                                    e.printStackTrace();
                                }
                                requestJson.toString();
                                String previousCassesttId = patientRecord.getCassetteid();
                                String currentCassetteId = cassetteId;
                                patientRecord.getTestReportResult();
                                // A pending test for the same cassette goes straight to the countdown
                                if (serverCassetteId != null && testReportResult != null && serverCassetteId.equalsIgnoreCase(currentCassetteId) && testReportResult.equalsIgnoreCase("Pending")) {
                                    Intent intent1 = new Intent(ActivityNewRegistration.this, CountDownResultActivity.class);
                                    startActivity(intent1);
                                } else {
                                    submitRegistration(ActivityNewRegistration.this);
                                }
                            } else if ((int) daysBetween(new SimpleDateFormat("yyyy/MM/dd"), vaccineDose1Date, vaccineDose2Date) > 0) {
                                insertRequest = new InsertPatientDetails.Request();
                                insertRequest.setIcmr_id(patientRecord.getIcmr_id() + "");
                                insertRequest.setPatient_id(patientRecord.getPatient_id() + "");
                                insertRequest.setSample_rdate("");
                                insertRequest.setSample_cdate("");
                                insertRequest.setSample_tdate("");
                                insertRequest.setSample_id("");
                                insertRequest.setStatus(symptomStatus + "");
                                insertRequest.setSymptoms(symptoms + "");
                                insertRequest.setUnderlying_medical_condition(underlyingMedicalCondition + "");
                                insertRequest.setVaccine_recevied(vaccineReceived + "");
                                insertRequest.setVaccine_type(vaccineType + "");
                                insertRequest.setLatitude(latitude + "");
                                insertRequest.setLongitude(longitude + "");
                                insertRequest.setCassetteid(cassetteId + "");
                                insertRequest.setPatient_category(patientCategory + "");
                                insertRequest.setContact_with_lab_confirmed_patient(contactWithConfirmedPatient + "");
                                insertRequest.setVaccine_dose_1(vaccineDose1Date + "");
                                insertRequest.setVaccine_dose_2(vaccineDose2Date + "");
                                insertRequest.setFinal_result_of_sample("");
                                prefsEditor.putString("QR_CODE", cassetteId + "");
                                prefsEditor.putInt("PATIENT_TEST_ID", patientTestId);
                                prefsEditor.putString("ICMR_ID_NEW", patientRecord.getIcmr_id() + "");
                                prefsEditor.putString("IS_NEW_TEST", isReTest + "");
                                prefsEditor.putString("FULL_NAME", patientRecord.getPatient_name() + "");
                                prefsEditor.putString("USER_AGE", patientRecord.getAge() + "");
                                prefsEditor.commit();
                                String jsonString1 = new Gson().toJson(insertRequest);
                                // This parse has no inner try, so a JSONException ends the click
                                // in the outer catch with nothing sent.
                                requestJson = new JSONObject(jsonString1);
                                requestJson.toString();
                                String previousCassesttId = patientRecord.getCassetteid();
                                String currentCassetteId = cassetteId;
                                if (serverCassetteId != null && testReportResult != null && serverCassetteId.equalsIgnoreCase(currentCassetteId) && testReportResult.equalsIgnoreCase("Pending")) {
                                    Intent intent1 = new Intent(ActivityNewRegistration.this, CountDownResultActivity.class);
                                    startActivity(intent1);
                                } else {
                                    submitRegistration(ActivityNewRegistration.this);
                                }
                            } else {
                                // Shown when the second dose is on or before the first, or when a
                                // date failed to parse and daysBetween returned 0.
                                if (language.equals("hi")) {
                                    Toast.makeText(ActivityNewRegistration.this, "वैक्सीन की दूसरी खुराक की तारीख पहली खुराक से अधिक होनी चाहिए", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(ActivityNewRegistration.this, "Second vaccine dose date should be greater than first dose ", Toast.LENGTH_LONG).show();
                                }
                            }

                        }
                } catch (Exception e) {
                    // The exception is read and discarded; a null patientRecord, for instance,
                    // ends the click with no message.
                    e.getMessage();
                }
            }
        });
        // Looked up by its own id and reassigned, so btn_qr_code refers to the scan button from
        // here on.
        btn_qr_code = (TextView) findViewById(R.id.but_scan_qr);
        btn_qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                // Styles the scanner screen and sets its hint in the current language before
                // launch.
                BarcodeScannerConfig2 scannerConfig2 = new BarcodeScannerConfig2();
                scannerConfig2.setTopBarButtonsColor(ContextCompat.getColor(ActivityNewRegistration.this, android.R.color.white));
                scannerConfig2.setTopBarBackgroundColor(ContextCompat.getColor(ActivityNewRegistration.this, R.color.colorPrimaryDark));
                if (language.equals("hi")) {
                    scannerConfig2.setFinderTextHint("कृपया QR-/बारकोड को स्कैन करने के लिए ऊपर दिए गए फ्रेम में लाये");
                } else {
                    scannerConfig2.setFinderTextHint("Please align the QR-/Barcode in the frame above to scan it.");
                }
                // NONE asks the scanner to return only decoded items, without generating images.
                scannerConfig2.setImageGenerationType(BarcodeImageGenerationType.NONE);
                Intent intent = BarcodeScannerActivity.createIntent(ActivityNewRegistration.this, scannerConfig2);
                // The result comes back to onActivityResult under request code 100.
                ActivityNewRegistration.this.startActivityForResult(intent, 100);
            }
        });

        // Relies on the layout order of the group: child 0 is treated as the symptomatic choice
        // and child 1 as the other choice.
        RadioButton symptomsYes = (RadioButton) radio_symtoms.getChildAt(0);
        symptomsYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                String symptoms1 = symptoms;
                // The progress dialog is handed to SymptomsCallback3 together with this activity,
                // so the dialog is dismissed there rather than here.
                final ProgressDialog progressDialog = new ProgressDialog(ActivityNewRegistration.this);
                ApiService apiService = ApiClient.getClient().create(ApiService.class);
                progressDialog.setMessage(pleaseWaitMessage);
                progressDialog.show();
                apiService.getSymptomsList().enqueue(new SymptomsCallback3(ActivityNewRegistration.this, progressDialog));


            }
        });
        RadioButton symptomNo = (RadioButton) radio_symtoms.getChildAt(1);
        symptomNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears chosen symptoms at once, before the dialog opens.
                symptoms = "";

                AlertDialog.Builder builder = new AlertDialog.Builder(ActivityNewRegistration.this);
                // The dialog cannot be dismissed by tapping outside; it closes only through the
                // positive button, which RegistrationRadioDialogListener handles with the group
                // and view.
                builder.setCancelable(false);
                View dialogView = getLayoutInflater().inflate(R.layout.custom_layout_medical, null);
                RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.radio_quest1_medical);
                builder.setView(dialogView);
                builder.setPositiveButton(doneLabel, new RegistrationRadioDialogListener(ActivityNewRegistration.this, radioGroup, dialogView));
                builder.create().show();
            }
        });
        RadioButton medicalYes = (RadioButton) radio_medical.getChildAt(0);
        medicalYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Set before the list is fetched, so the answer stays "Yes" even if the request
                // fails.
                medicalHistoryAnswer = "Yes";

                final ProgressDialog progressDialog = new ProgressDialog(ActivityNewRegistration.this);
                ApiService apiService = ApiClient.getClient().create(ApiService.class);
                progressDialog.setMessage(pleaseWaitMessage);
                progressDialog.show();
                apiService.getMedicalConditionsList().enqueue(new MedicalConditionCallback(ActivityNewRegistration.this, progressDialog));
            }
        });
        RadioButton medicalNo = (RadioButton) radio_medical.getChildAt(1);
        medicalNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Clears any conditions picked earlier; on submit the checked "No" button then
                // sets the condition to "No".
                underlyingMedicalCondition = "";
                medicalHistoryAnswer = "No";


            }
        });
        RadioButton layVaccineYes = (RadioButton) radio_VaccineReceived.getChildAt(0);
        layVaccineYes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only toggles the date section; the dates stay in their fields until the submit
                // handler clears them for a "No" answer.
                relative_date_doew.setVisibility(View.VISIBLE);
            }
        });

        RadioButton layVaccineNo = (RadioButton) radio_VaccineReceived.getChildAt(1);
        layVaccineNo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                relative_date_doew.setVisibility(View.GONE);
            }
        });
        edt_dateOfVaccineDose1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Opens the picker on today's date.
                final Calendar c = Calendar.getInstance();
                int day = c.get(Calendar.DAY_OF_MONTH);
                int month = c.get(Calendar.MONTH);
                int year = c.get(Calendar.YEAR);

                datePickerDialog = new DatePickerDialog(ActivityNewRegistration.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int selectedYear,
                                                  int selectedMonth, int selectedDay) {
                                // The same text is shown and stored; the month is incremented
                                // because DatePicker months start at 0, and parts are not
                                // zero-padded (month index 2, day 5 gives "/3/5"), which
                                // "yyyy/MM/dd" still parses because numeric fields accept fewer
                                // digits.
                                edt_dateOfVaccineDose1.setText(selectedYear + "/" + (selectedMonth + 1) + "/" + selectedDay);
                                vaccineDose1Date = selectedYear + "/" + (selectedMonth + 1) + "/" + selectedDay;

                            }
                        }, year, month, day);
                c.set(Calendar.MONTH, 0);
                c.set(Calendar.DAY_OF_MONTH, 01);
                // Caps the picker at the current time so no future dose date can be chosen.
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();
            }
        });
        edt_dateOfVaccineDose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                final Calendar c = Calendar.getInstance();
                int day = c.get(Calendar.DAY_OF_MONTH);
                int month = c.get(Calendar.MONTH);
                int year = c.get(Calendar.YEAR);

                datePickerDialog = new DatePickerDialog(ActivityNewRegistration.this,
                        new DatePickerDialog.OnDateSetListener() {

                            @Override
                            public void onDateSet(DatePicker view, int selectedYear,
                                                  int selectedMonth, int selectedDay) {
                                // Stored in the same unpadded year/month/day form as the first
                                // dose, so daysBetween can parse both with one pattern.
                                edt_dateOfVaccineDose2.setText(selectedYear + "/" + (selectedMonth + 1) + "/" + selectedDay);
                                vaccineDose2Date = selectedYear + "/" + (selectedMonth + 1) + "/" + selectedDay;

                            }
                        }, year, month, day);
                c.set(Calendar.MONTH, 0);
                c.set(Calendar.DAY_OF_MONTH, 01);
                datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                datePickerDialog.show();

            }
        });

    }

    /**
     * Assigned in onCreate with the other language texts; used by the network toast in
     * onActivityResult.
     */
    public String networkErrorMessage;

    /**
     * Asks the server whether the scanned cassette can be used; on acceptance it shows the id and
     * reveals submit, and on rejection it hides submit and shows the server's message.
     */
    public void validateCassetteId(final String cassetteId) {

        final ProgressDialog progressDialog = new ProgressDialog(ActivityNewRegistration.this);
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        progressDialog.setMessage(pleaseWaitMessage);
        progressDialog.show();
        final ValidateCassetteID.Request request = new ValidateCassetteID.Request();
        // Appending "" turns a null id into the text "null" rather than failing here.
        request.setCassetteid(cassetteId + "");
        Call<ArrayList<ValidateCassetteID.Response>> call = apiService.validateCassetteId(request);
        call.enqueue(new Callback<ArrayList<ValidateCassetteID.Response>>() {
            @Override
            public void onResponse(Call<ArrayList<ValidateCassetteID.Response>> call, Response<ArrayList<ValidateCassetteID.Response>> response) {
                try {
                    if (response.isSuccessful()) {
                        progressDialog.dismiss();
                        Log.wtf("msg ", response.body().get(0).getRetu_Message() + "");
                        // Only the first element of the body is read; a value above 0 means
                        // acceptance, and the shown text uses the cassetteId field, which both
                        // callers set to the same value.
                        if (response.body().get(0).getRetu_Value() > 0) {
                            if (language.equals("hi")) {
                                editText_CassetteIdelse.setText("आपकी कैसेट आईडी है \n\n" + ActivityNewRegistration.this.cassetteId);
                            } else {
                                editText_CassetteIdelse.setText("Your Cassette id is \n\n" + ActivityNewRegistration.this.cassetteId);
                            }
                            editText_CassetteIdelse.setVisibility(View.VISIBLE);
                            editText_CassetteIdelse.setEnabled(false);

                            // The only place that makes the submit button visible.
                            txt_signupbtn.setVisibility(View.VISIBLE);
                        } else {
                            txt_signupbtn.setVisibility(View.GONE);
                            AlertDialog.Builder builder = new AlertDialog.Builder(
                                    ActivityNewRegistration.this);

                            // The server's own message explains the rejection; a null message
                            // shows as "null".
                            String msg = String.valueOf(response.body().get(0).getRetu_Message()) + "";
                            builder.setMessage(msg);
                            builder.setCancelable(false);

                            builder.setCancelable(false);
                            builder.setPositiveButton(okLabel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int id) {
                                    dialog.cancel();

                                }
                            });
                            builder.create().show();
                        }
                    } else {
                        // A non-2xx response closes the progress dialog and shows the generic
                        // error.
                        progressDialog.dismiss();
                        Toast.makeText(ActivityNewRegistration.this, errorMessage, Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    // Covers a null body or an empty list from get(0): the dialog closes and the
                    // submit button keeps its current visibility.
                    progressDialog.dismiss();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<ValidateCassetteID.Response>> call, Throwable t) {
                // A network failure only closes the progress dialog; submit stays hidden, so the
                // user must scan again.
                progressDialog.dismiss();

            }
        });

    }

    /**
     * Static so it can be called from outside with the activity; it reads the form fields and the
     * static patientRecord, latitude and longitude at the moment of the call.
     */
    public static void submitRegistration(ActivityNewRegistration registration) {
        // "HH" is the 24-hour field, so 15:30:00 and 03:30:00 stay apart.
        SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        Date date = new Date();
        String formattedDate = dateFormat.format(date);
        final ProgressDialog progressDialog = new ProgressDialog(registration);
        // This message is always in English, whatever the language preference.
        progressDialog.setMessage("Please Wait....");
        progressDialog.show();


        ApiService apiService = ApiClient.getClient().create(ApiService.class);


        // A fresh request each call, independent of the static insertRequest.
        InsertPatientDetails.Request request = new InsertPatientDetails.Request();

        request.setIcmr_id("" + patientRecord.getIcmr_id());
        request.setPatient_id("" + patientRecord.getPatient_id());
        request.setStatus("" + registration.symptomStatus);
        request.setSymptoms("" + registration.symptoms);
        request.setUnderlying_medical_condition("" + registration.underlyingMedicalCondition);
        request.setVaccine_recevied("" + registration.vaccineReceived);
        request.setVaccine_type("" + registration.vaccineType);
        request.setCassetteid("" + registration.cassetteId);
        request.setVaccine_dose_1("" + registration.vaccineDose1Date);
        request.setVaccine_dose_2("" + registration.vaccineDose2Date);
        // Every new registration is sent with "Pending" as its final result.
        request.setFinal_result_of_sample("" + "Pending");
        request.setLongitude("" + longitude);
        request.setLatitude("" + latitude);
        request.setPatient_category("" + registration.patientCategory + "");
        // Collection and receipt times are both stamped with the current device time, while the
        // test time is left blank.
        request.setSample_cdate("" + formattedDate);
        request.setSample_rdate("" + formattedDate);
        request.setSample_tdate("");
        // An ICMR id of "0" is sent as IsReTest "0", and any other id as "1"; a null id throws
        // here before anything is queued.
        if (patientRecord.getIcmr_id().equalsIgnoreCase("0")) {
            request.setIsReTest("0");
        } else {
            request.setIsReTest("1");
        }

        request.setContact_with_lab_confirmed_patient("" + registration.contactWithConfirmedPatient);

        // RegistrationInsertCallback receives the activity and the still-open progress dialog.
        apiService.insertPatientDetails(request).enqueue(new RegistrationInsertCallback(registration, progressDialog));
    }

    /**
     * Builds a multi-choice dialog of medical conditions from the given labels; the confirm and
     * cancel listeners receive the activity, the shared checked array and the lists.
     */
    public static void showMedicalHistoryDialog(ActivityNewRegistration registration, ArrayList medicalList) {
        registration.selectedMedicalOptions.clear();
        String[] items = new String[medicalList.size()];
        String[] options = new String[registration.medicalOptions.size()];
        // Copies labels and the matching medicalOptions entries by the same index; if
        // medicalOptions is shorter than medicalList the copy throws, and if it is longer, the
        // trailing array slots stay null.
        for (int i = 0; i < medicalList.size(); i++) {
            items[i] = (String) medicalList.get(i);
            options[i] = registration.medicalOptions.get(i);
        }
        // All entries start false; the multi-choice listener and the confirm listener share this
        // one array, so confirm sees every toggle.
        boolean[] checkedItems = new boolean[medicalList.size()];
        List itemList = Arrays.asList(items);
        List optionList = Arrays.asList(options);
        AlertDialog.Builder builder = new AlertDialog.Builder(registration);
        builder.setTitle(registration.chooseMedicalTitle);
        RegistrationMultiChoiceListener choiceListener = new RegistrationMultiChoiceListener(registration, checkedItems, optionList);
        builder.setMultiChoiceItems(items, checkedItems, choiceListener);
        builder.setCancelable(false);
        builder.setPositiveButton(registration.confirmLabel, new RegistrationMedicalHistoryListener(registration, checkedItems, itemList));
        // Cancel goes to RegistrationClearListener with only the activity.
        builder.setNegativeButton(registration.cancelLabel, new RegistrationClearListener(registration));
        builder.create();
        builder.create().show();
    }

    /**
     * Same construction as showMedicalHistoryDialog, for symptoms, using symptomOptions as the
     * parallel list.
     */
    public static void showSymptomsDialog(ActivityNewRegistration registration, ArrayList symptomList) {
        registration.selectedSymptomOptions.clear();
        String[] items = new String[symptomList.size()];
        String[] options = new String[registration.symptomOptions.size()];
        for (int i = 0; i < symptomList.size(); i++) {
            items[i] = (String) symptomList.get(i);
            options[i] = registration.symptomOptions.get(i);
        }
        // Shared between SymptomChoiceListener and SymptomsDialogClickListener so the confirm step
        // reads the final ticks.
        boolean[] checkedItems = new boolean[symptomList.size()];
        Arrays.asList(items);
        List optionList = Arrays.asList(options);
        AlertDialog.Builder builder = new AlertDialog.Builder(registration);
        builder.setTitle(registration.chooseSymptomsTitle);
        SymptomChoiceListener choiceListener = new SymptomChoiceListener(registration, checkedItems, optionList);
        builder.setMultiChoiceItems(items, checkedItems, choiceListener);
        builder.setCancelable(false);
        builder.setPositiveButton(registration.confirmLabel, new SymptomsDialogClickListener(registration, checkedItems));
        // Cancel is handled by NoOpClickListener, given only the activity.
        builder.setNegativeButton(registration.cancelLabel, new NoOpClickListener(registration));
        builder.create();
        builder.create().show();
    }

    /**
     * Reports whether any Wi-Fi or mobile network is connected and records each kind in its field.
     */
    public final boolean isNetworkConnected() {
        ConnectivityManager connectivityManager = ((ConnectivityManager) getSystemService(ActivityNewRegistration.CONNECTIVITY_SERVICE));
        NetworkInfo[] networkInfo_array = connectivityManager.getAllNetworkInfo();
        // Reset first so a network lost since the last call is not reported as connected.
        wifiConnected = false;
        mobileConnected = false;
        for (NetworkInfo networkInfo : networkInfo_array) {
            // Type names are compared without case; other network types never set either flag.
            if (networkInfo.getTypeName().equalsIgnoreCase("WIFI")) {
                if (networkInfo.isConnected())
                    wifiConnected = true;
            }
            if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE"))
                if (networkInfo.isConnected())
                    mobileConnected = true;
        }
        // With no networks listed, both flags stay false and the result is false.
        return wifiConnected || mobileConnected;
    }


    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, including the return from the scanner, so the vaccine list is
        // fetched again each time.
        ApiClient.getClient().create(ApiService.class).getVaccineList().enqueue(new VaccineListCallback2(this));
    }

    /**
     * Offers a single button that re-sends the registration with the current form values.
     */
    public void showRetryDialog() {

        AlertDialog.Builder builder = new AlertDialog.Builder(
                ActivityNewRegistration.this);
        String msg = errorMessage;

        builder.setCancelable(false);
        builder.setMessage(msg);

        DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.dismiss();
                // submitRegistration reads the fields again, so any answers changed in the
                // meantime are what gets sent.
                submitRegistration(ActivityNewRegistration.this);


            }
        };
        // The label is the literal "OK" rather than the localized okLabel.
        builder.setPositiveButton("OK", retryListener);
        builder.create().show();

    }

    /**
     * Method to start location updates
     */
    public void startLocationUpdates() {
        // Create the location request
        locationRequest = new LocationRequest();
        // 100 is the value of the library's PRIORITY_HIGH_ACCURACY constant.
        locationRequest.setPriority(100);
        locationRequest.setInterval(locationIntervalMs);
        locationRequest.setFastestInterval(locationFastestIntervalMs);
        // Returns only when both fine and coarse location are denied; either one is enough to
        // continue.
        if (ContextCompat.checkSelfPermission(ActivityNewRegistration.this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(ActivityNewRegistration.this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // Updates are delivered to this activity as the LocationListener.
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }



    @Override
    public void onConnected(Bundle bundle) {
        // Same permission rule as startLocationUpdates: leave only when neither location
        // permission is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION)
                != PackageManager.PERMISSION_GRANTED
                && ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION)
                != PackageManager.PERMISSION_GRANTED) {
            return;
        }
        // making a request to receive location updates using Fused location callback
        startLocationUpdates();
        // The only place latitude and longitude are written; the last known location may be null
        // on a device without a recent fix.
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (lastLocation == null) {
            startLocationUpdates();
        }
        // With no fix, both static coordinates keep their earlier values, 0.0 if none was ever
        // read.
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
            longitude = lastLocation.getLongitude();

        }
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Asks for a new connection straight away; onConnected then runs again when it succeeds.
        googleApiClient.connect();
    }


    @Override
    public void onLocationChanged(Location location) {
    }


    @Override
    public void onStart() {
        super.onStart();
        // Paired with onStop, so the client is connected only while the screen is visible and
        // onConnected reruns on each return.
        googleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disconnecting also covers a connection still in progress, so no callback arrives after
        // the screen has stopped.
        if (googleApiClient.isConnected() || googleApiClient.isConnecting()) {
            googleApiClient.disconnect();
        }
    }

    /**
     * Returns whole days from d1 to d2 under the given pattern, or 0 when either string fails to
     * parse.
     */
    public static long daysBetween(SimpleDateFormat sdf, String d1, String d2) {
        long difference = 0;
        try {
            // A parse failure is caught below and leaves the difference at 0, which the submit
            // handler treats as the second dose not being later.
            Date date1 = sdf.parse(d1);
            Date date2 = sdf.parse(d2);
            // Calucate time difference in milliseconds
            difference = date2.getTime() - date1.getTime();
            // The conversion truncates toward zero: 36 hours gives 1, 23 hours gives 0, and a
            // second date 48 hours before the first gives -2.
            difference = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
        } catch (Exception exception) {
            exception.printStackTrace();
        }
        return difference;

    }
}
