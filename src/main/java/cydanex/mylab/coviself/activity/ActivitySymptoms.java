/*
 * A patient test-registration screen. It fills a form from a patient record passed in the
 * launching Intent, collects vaccination, symptom and medical-history answers, and has the user
 * scan a cassette QR code. The code is checked with the server, and only when the server accepts
 * it does the submit button appear. Pressing submit runs the field checks in a fixed order, saves
 * a few values to shared preferences and sends the patient details through the API. Most of the
 * state lives in public fields that the listeners write and the submit path reads, with static
 * accessors so outside callback classes can read and change it. A fused-location client, connected
 * in onStart and disconnected in onStop, supplies the static latitude and longitude that are sent
 * with each request.
 */
package cydanex.mylab.coviself.activity;

import app.barcode.camera.config.BarcodeScannerConfig2;
import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.ArrayAdapter;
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

import app.api.ApiClient;
import app.api.ApiService;

import app.callback.SymptomsMedicalCallback;
import app.callback.SymptomsCallback;
import app.callback.SymptomsMultiChoiceListener;
import app.callback.SymptomsSelectListener;
import app.callback.SymptomsDismissListener;
import app.callback.SymptomsRadioClickListener;
import app.callback.SymptomsMultiChoiceListener2;
import app.callback.SymptomsSelectionConfirmListener;
import app.callback.SymptomsClearListener;
import app.callback.SymptomsSpinnerListener;
import app.callback.InsertPatientCallback;

import io.gallero.sdk.ui.view.barcode.BarcodeScannerActivity;
import io.gallero.sdk.ui.view.barcode.configuration.BarcodeImageGenerationType;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.concurrent.TimeUnit;

import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.model.GetRelativeData;
import cydanex.mylab.coviself.model.InsertPatientDetails;
import cydanex.mylab.coviself.model.ValidateCassetteID;

import org.json.JSONException;
import org.json.JSONObject;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The activity registers itself as the Google API client's connection and failure callbacks and as
 * the fused-location listener, so location state and form state live in the same object.
 */
public class ActivitySymptoms extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Set from the record's patient name and then disabled when a record is supplied; submit
     * refuses to continue while this text is empty.
     */
    @BindView(R.id.editText_name)
    public EditText edt_name;
    /**
     * Gets a localized prefix plus the scanned cassette id after a scan; submit treats empty text
     * here as "no cassette scanned yet".
     */
    @BindView(R.id.editText_CassetteId)
    public TextView editText_CassetteIdelse;
    /**
     * Built in onCreate, connected in onStart and disconnected in onStop; onConnected and
     * requestLocationUpdates use it only while it is connected.
     */
    public GoogleApiClient googleApiClient;
    public LocationRequest locationRequest;
    /**
     * Opened on the "MY_lAB" file in onCreate; LANG is read from it, and the editor writes the
     * patient and cassette keys on each successful submit.
     */
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Hidden in onCreate and again after each scan. Only validateCassetteId makes it visible, when
     * the server's first result has a positive value, so a submit needs a validated scan.
     */
    @BindView(R.id.but_submit)
    public TextView txt_signupbtn;
    @BindView(R.id.but_scan_qr)
    public TextView btn_qr_code;
    /**
     * Its adapter and SymptomsSpinnerListener are attached only when a patient record is present.
     */
    @BindView(R.id.spinner_type_of_vaccin)
    public Spinner spinner_type_vaccine;
    @BindView(R.id.editText_DateOfVaccineDose1)
    public TextView edt_dateOfVaccineDose1;
    @BindView(R.id.editText_DateOfVaccineDose2)
    public TextView edt_dateOfVaccineDose2;
    /**
     * In the prefill, child 0 is treated as Yes and child 1 as No; at submit the checked button's
     * text, English or Hindi, decides the answer.
     */
    @BindView(R.id.radio_CovidVaccineReceived)
    public RadioGroup radio_VaccineReceived;
    @BindView(R.id.radio_medical)
    public RadioGroup radio_medical;
    @BindView(R.id.radio_symptoms)
    public RadioGroup radio_symtoms;
    /**
     * Holds the two dose-date fields; it is shown or hidden by the vaccine-received radio group
     * and by the record's stored answer.
     */
    @BindView(R.id.rel_vaccine)
    public RelativeLayout relative_date_doew;
    /**
     * errorMessage holds the localized connectivity text shown by showConfirmDialog and
     * validateCassetteId. vaccineDose1 and vaccineDose2 hold slash-separated year/month/day
     * strings, which is the form daysBetween parses at submit.
     */
    public String errorMessage, cassetteId = "", patientCategory = "",
            contactWithConfirmed = "", vaccineDose1 = "", vaccineDose2 = "",
            submitLabel = "", okLabel = "", symptomsTitle = "", cancelLabel = "", doneLabel = "", medicalTitle = "";
    /**
     * medicalIndex holds a view id from getCheckedRadioButtonId, not a position. That id is -1
     * when nothing is checked, so findViewById returns null.
     */
    public int medicalIndex = 0, unusedIndex2 = 0, unusedIndex3 = 0;
    public RadioButton medicalButton, unusedButton2, unusedButton3;

    /**
     * Copies of the record's patient category and contact answer; contactRaw presets the contact
     * radio in the asymptomatic dialog.
     */
    public String patientCategoryRaw = "", contactRaw = "";
    /**
     * vaccineType starts as the record's type and is cleared when the answer is No. When
     * ongoingCassetteId matches the scanned id and ongoingStatus is InProgress, submit opens
     * MainActivity instead of sending.
     */
    public String vaccineType = "", ongoingCassetteId = "", ongoingStatus = "";
    public int vaccineReceivedIndex = 0, unusedIndex1 = 0;

    public RadioButton vaccineReceivedButton, unusedButton1;

    public String vaccineReceived = "";
    /**
     * Submitting with a Yes vaccine answer is refused while this is zero; it is exposed through
     * getVaccineDoseCount.
     */
    public int vaccineDoseCount = 0;
    public int symptomsIndex = 0;
    public RadioButton symptomsButton;
    /**
     * Read from the PATIENT_TEST_ID extra, defaulting to 0, and written to preferences under the
     * same key at submit.
     */
    public int patientTestId = 0;
    /**
     * Holds "Symptomatic" or "Asymptomatic", set from the record and again from the symptoms radio
     * at submit.
     */
    public String status = "";
    /**
     * Comes from the IS_RETEST extra and may be null; string concatenation then stores the text
     * "null" under IS_NEW_TEST.
     */
    public String isRetest = "";
    /**
     * Holds a comma-separated selection that the medical dialog splits to pre-check items, or "No"
     * when the user answers No.
     */
    public String underlyingCondition = "";
    /**
     * Holds a comma-separated symptom list used the same way by the symptoms dialog, and is
     * cleared when the status is Asymptomatic.
     */
    public String symptoms = "";
    public String medicalYesNo = "";
    /**
     * Static, so it outlives the activity instance. It is reset in onCreate and rebuilt on each
     * submit that passes the checks.
     */
    public static InsertPatientDetails.Request insertRequest = null;
    public DatePickerDialog datePicker;
    public Location location;
    /**
     * Static and left at 0.0 until onConnected gets a last-known location, so a request made
     * without a fix carries "0.0".
     */
    public static double latitude = 0.0;
    public static double longitude = 0.0;
    /**
     * symptomOptions and medicalOptions must line up index by index with the display choices
     * passed to the two dialog builders, which copy them by the same index.
     */
    public ArrayList<String> selectedSymptoms = new ArrayList<>();
    public ArrayList<String> selectedMedical = new ArrayList<>();
    public ArrayList<String> medicalOptions = new ArrayList<>();
    public ArrayList<String> symptomOptions = new ArrayList<>();
    /**
     * Built with "" + value, so a null field in the record becomes the text "null". For a dose
     * date, that text fails to parse and jumps to the catch.
     */
    public String vaccineDose1Raw = "", vaccineDose2Raw = "";

    public String vaccineTypeRaw = "", underlyingRaw = "", symptomsRaw = "", statusRaw = "", vaccineReceivedRaw = "";
    public String language = "";
    /**
     * Created only when the record says a vaccine was received. isoDateFormat reads stored dates,
     * displayDateFormat fills the text fields and sampleDateFormat produces the form daysBetween
     * expects.
     */
    public DateFormat isoDateFormat, displayDateFormat, sampleDateFormat;

    /**
     * Returns whole days from date1 to date2, truncated toward zero and negative when date2 comes
     * first. For example, 2021/03/01 to 2021/04/01 gives 31, and a gap under 24 hours gives 0.
     */
    public static long daysBetween(SimpleDateFormat sdf,String date1, String date2) {
        long differenceInDays=0;
        try {
            Date dateBefore = sdf.parse(date1);
            Date dateAfter = sdf.parse(date2);
            long difference = dateAfter.getTime() - dateBefore.getTime();
            // TimeUnit is an enum with various units, like SECONDS, MINUTES etc.
            differenceInDays = TimeUnit.DAYS.convert(difference, TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            // Any parse failure, including a null argument, is printed and the method returns 0,
            // which the submit check treats the same as "not later".
            e.printStackTrace();
        }
        return differenceInDays;
    }

    /**
     * The error code is read and nothing more is done, so latitude and longitude keep whatever
     * values they already hold.
     */
    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        int errorCode = connectionResult.getErrorCode();
    }

    /**
     * Shows errorMessage in a dialog that cannot be dismissed by back or outside taps. Its OK
     * button resends through submitPatientDetails, so each confirmation starts a new insert call.
     */
    public void showConfirmDialog() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setCancelable(false);
        builder.setMessage(this.errorMessage);
        DialogInterface.OnClickListener okListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                ActivitySymptoms.this.submitPatientDetails();
            }
        };
        builder.setPositiveButton("OK", okListener);
        builder.create().show();
    }

    /**
     * Handles two kinds of result: one identified by result code 127, which carries the id in the
     * MESSAGE extra, and the scanner result with request code 100. Any exception, such as a null
     * Intent when the scanner is closed, is swallowed.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent result) {
        super.onActivityResult(requestCode, resultCode, result);
        try {
            if (resultCode == 127) {
                String stringExtra = result.getStringExtra("MESSAGE");
                // The validation request uses the argument directly, so assigning the field after
                // the call does not change what is sent.
                this.validateCassetteId(stringExtra);
                this.cassetteId = stringExtra;
                if (this.language.equals("hi")) {
                    this.editText_CassetteIdelse.setText("आपकी कैसेट आईडी है \n\n" + this.cassetteId);
                } else {
                    this.editText_CassetteIdelse.setText("Your Cassette id is \n\n" + this.cassetteId);
                }
                this.editText_CassetteIdelse.setVisibility(View.VISIBLE);
                this.editText_CassetteIdelse.setEnabled(false);
            }
            // 100 is the request code B_QRCodeClickListener uses to launch the scanner.
            if (requestCode == 100) {
                BarcodeItemBatch scanResult = (BarcodeItemBatch) result.getExtras().getParcelable("scannedBarcode");
                // Only the first decoded barcode is used; an empty batch throws and ends up in the
                // silent catch.
                this.cassetteId = scanResult.barcodeItems.get(0).text;
                // Hides submit until validateCassetteId confirms this new id, so an earlier
                // accepted cassette cannot be submitted under a new scan.
                this.txt_signupbtn.setVisibility(View.GONE);
                this.validateCassetteId(this.cassetteId);
                String str = scanResult.barcodeItems.get(0).text;
                if (this.language.equals("hi")) {
                    this.editText_CassetteIdelse.setText("आपकी कैसेट आईडी है \n\n" + this.cassetteId);
                } else {
                    this.editText_CassetteIdelse.setText("Your Cassette id is \n\n" + this.cassetteId);
                }
                this.editText_CassetteIdelse.setVisibility(View.VISIBLE);
                this.editText_CassetteIdelse.setEnabled(false);
            }
        } catch (Exception e) {
        }
    }

    /**
     * Binds the views, sets up location and permissions, reads the launch extras and language,
     * fills the form from the record, then attaches the submit, scan, radio and date-picker
     * listeners. Everything from the record onward, including the medical and symptoms radio
     * listeners, is set only when USER_ROW holds a record.
     */
    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_new_registration);
        ButterKnife.bind(this);
        // Mode 0 is Context.MODE_PRIVATE.
        this.prefs = getSharedPreferences("MY_lAB", 0);
        this.prefsEditor = this.prefs.edit();
        ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(this.edt_name.getWindowToken(), 0);
        // Clears any request left in the static by an earlier instance of this screen.
        insertRequest = null;
        GoogleApiClient.Builder clientBuilder = new GoogleApiClient.Builder(this);
        clientBuilder.addConnectionCallbacks(this);
        clientBuilder.addOnConnectionFailedListener(this);
        clientBuilder.addApi(LocationServices.API);
        this.googleApiClient = clientBuilder.build();
        LocationManager locationManager = (LocationManager) getSystemService("location");
        // A result of 0 is PackageManager.PERMISSION_GRANTED. Only the permissions not yet granted
        // are requested, together, under request code 1.
        int cameraPermission = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
        int storagePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        ArrayList<String> permissions = new ArrayList<>();
        if (cameraPermission != 0) {
            permissions.add("android.permission.CAMERA");
        }
        if (storagePermission != 0) {
            permissions.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (!permissions.isEmpty()) {
            ActivityCompat.requestPermissions(this, (String[]) permissions.toArray(new String[permissions.size()]), 1);
        }
        Intent intent = getIntent();
        this.isRetest = intent.getStringExtra("IS_RETEST");
        String icmrIdExtra = intent.getStringExtra("ICMR_ID");
        String patientIdExtra = intent.getStringExtra("PATEINT_ID_INTENT");
        // patientTestId falls back to 0 when the extra is missing.
        this.patientTestId = intent.getIntExtra("PATIENT_TEST_ID", 0);
        // This is the English error text; the Hindi branch replaces it before it is stored in
        // errorMessage.
        String str = "Something went wrong . Please try again.";
        // Any LANG value other than "hi", including a missing one read as "", selects the English
        // labels.
        this.language = this.prefs.getString("LANG", "");
        if (this.language.equals("hi")) {
            this.submitLabel = "दर्ज करें";
            this.waitMessage = "कृपया प्रतीक्षा करें....";
            this.okLabel = "ठीक है";
            this.symptomsTitle = "लक्षण चुनें";
            this.cancelLabel = "रद्द करे";
            this.doneLabel = "ठीक है";
            this.medicalTitle = "आपको इस मे से कोई बीमारी है क्या वो चुने   ";
            str = "कृपया अपना इंटरनेट कनेक्शन जांचें और डेटा दोबारा अपलोड करें";
        } else {
            this.submitLabel = "Submit";
            this.waitMessage = "Please wait....";
            this.okLabel = "Ok";
            this.symptomsTitle = "Choose Symptoms";
            this.cancelLabel = "Cancel";
            this.doneLabel = "Done";
            this.medicalTitle = "Choose Medical History";
        }
        this.errorMessage = str;
        // Stored in a static field so the submit path and submitPatientDetails can reach it. A
        // launch without USER_ROW leaves it null.
        relativeData = (GetRelativeData.Response) intent.getSerializableExtra("USER_ROW");
        String relativeJson = new Gson().toJson(relativeData);
        try {
            JSONObject jsonObject = new JSONObject(relativeJson);
            jsonObject.toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (relativeData != null) {
            EditText editText = this.edt_name;
            editText.setText("" + relativeData.getPatient_name());
            this.edt_name.setEnabled(false);
            this.vaccineReceivedRaw = "" + relativeData.getVaccine_recevied();
            StringBuilder dose1Text = new StringBuilder();
            dose1Text.append("");
            dose1Text.append(relativeData.getVaccine_dose_1());
            this.vaccineDose1Raw = dose1Text.toString();
            this.vaccineDose2Raw = "" + relativeData.getVaccine_dose_2();
            StringBuilder vaccineTypeText = new StringBuilder();
            vaccineTypeText.append("");
            vaccineTypeText.append(relativeData.getVaccine_type());
            this.vaccineTypeRaw = vaccineTypeText.toString();
            this.vaccineType = this.vaccineTypeRaw;
            // Position 0 is a placeholder label, so the adapter positions of the two vaccine names
            // start at 1.
            this.vaccineTypes.add("Type Of Vaccine");
            this.vaccineTypes.add("COVAXIN");
            this.vaccineTypes.add("COVISHEILD");
            ArrayAdapter<String> arrayAdapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, this.vaccineTypes);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.spinner_type_vaccine.setAdapter(arrayAdapter);
            if (this.vaccineTypeRaw != null) {
                // getPosition finds the stored type by exact text match, so the spinner lands on
                // the entry that equals the record's value.
                this.spinner_type_vaccine.setSelection(arrayAdapter.getPosition(this.vaccineTypeRaw));
            }
            this.spinner_type_vaccine.setOnItemSelectedListener(new SymptomsSpinnerListener(this));
            // A stored "Yes" in any letter case shows the date section, checks the Yes radio and
            // fills both dose dates.
            if (this.vaccineReceivedRaw.equalsIgnoreCase("Yes")) {
                this.relative_date_doew.setVisibility(View.VISIBLE);
                this.vaccineReceived = "Yes";
                ((RadioButton) this.radio_VaccineReceived.getChildAt(0)).setChecked(true);
                try {
                    isoDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    displayDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    sampleDateFormat = new SimpleDateFormat("yyyy/MM/dd");
                    TextView textView;
                    Calendar calendar;
                    if (!TextUtils.isEmpty(this.vaccineDose1Raw)) {
                        Date dateCopy = isoDateFormat.parse(this.vaccineDose1Raw);
                        calendar = Calendar.getInstance();
                        calendar.setTime(dateCopy);
                        // Field 1 is Calendar.YEAR. Only years after 2020 are kept: for example,
                        // "2021-05-14" shows as "14/05/2021" and is stored as "2021/05/14", while
                        // a date in 2020 or earlier clears both the text and the field.
                        if (calendar.get(1) > 2020) {
                            String format = displayDateFormat.format(dateCopy);
                            String copy=sampleDateFormat.format(dateCopy);
                            this.edt_dateOfVaccineDose1.setText(format);
                            vaccineDose1=copy;
                        } else {
                            textView = this.edt_dateOfVaccineDose1;
                            textView.setText("");
                            vaccineDose1="";
                        }
                    } else {
                        textView = this.edt_dateOfVaccineDose1;
                        textView.setText("");
                        vaccineDose1="";
                    }
                    if (!TextUtils.isEmpty(this.vaccineDose2Raw)) {
                        Date dateCopy = isoDateFormat.parse(this.vaccineDose2Raw);
                        Calendar instance = Calendar.getInstance();
                        instance.setTime(dateCopy);
                        if (instance.get(1) > 2020) {
                            String format = displayDateFormat.format(dateCopy);
                            String copy=sampleDateFormat.format(dateCopy);
                            this.edt_dateOfVaccineDose2.setText(format);
                            vaccineDose2=copy;
                        } else {
                            this.edt_dateOfVaccineDose2.setText("");
                            vaccineDose2="";
                        }
                    } else {
                        vaccineDose2="";
                        this.edt_dateOfVaccineDose2.setText("");
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            } else {
                // Any other stored answer, including "null", is treated as No and checks the
                // second radio.
                this.vaccineReceived = "No";
                ((RadioButton) this.radio_VaccineReceived.getChildAt(1)).setChecked(true);
            }
            StringBuilder underlyingText = new StringBuilder();
            underlyingText.append("");
            underlyingText.append(relativeData.getUnderlying_medical_condition());
            this.underlyingRaw = underlyingText.toString();
            StringBuilder conditionText = new StringBuilder();
            conditionText.append("");
            conditionText.append(relativeData.getUnderlying_medical_condition());
            this.underlyingCondition = conditionText.toString();
            // An empty or "No" condition checks the No radio; any other text, such as a list of
            // conditions, checks Yes.
            if (this.underlyingRaw.equalsIgnoreCase("No") || this.underlyingRaw.isEmpty()) {
                this.medicalYesNo = "No";
                ((RadioButton) this.radio_medical.getChildAt(1)).setChecked(true);
            } else {
                this.medicalYesNo = "Yes";
                ((RadioButton) this.radio_medical.getChildAt(0)).setChecked(true);
            }
            ((RadioButton) this.radio_medical.getChildAt(0)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping Yes always fetches the medical list again. The current
                    // underlyingCondition is passed as the preselection so earlier choices come
                    // back checked.
                    ActivitySymptoms.this.medicalYesNo = "Yes";
                    String str = ActivitySymptoms.this.underlyingCondition;
                    ProgressDialog progressDialog = new ProgressDialog(ActivitySymptoms.this);
                    progressDialog.setMessage(ActivitySymptoms.this.waitMessage);
                    progressDialog.show();
                    ApiService apiService = ApiClient.getClient().create(ApiService.class);
                    apiService.getMedicalConditionsList().enqueue(new SymptomsMedicalCallback(ActivitySymptoms.this, progressDialog, str));
                }
            });
            ((RadioButton) this.radio_medical.getChildAt(1)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Tapping No stores the literal "No", which passes the medical-history check
                    // at submit.
                    ActivitySymptoms.this.underlyingCondition = "No";
                    ActivitySymptoms.this.medicalYesNo = "No";
                }
            });
            StringBuilder statusText = new StringBuilder();
            statusText.append("");
            statusText.append(relativeData.getStatus());
            this.statusRaw = statusText.toString();
            // status and symptoms start from the record, so a resubmit without touching the radios
            // sends the stored answers.
            this.status = this.statusRaw;
            StringBuilder symptomsText = new StringBuilder();
            symptomsText.append("");
            symptomsText.append(relativeData.getSymptoms());
            this.symptomsRaw = symptomsText.toString();
            this.symptoms = this.symptomsRaw;
            StringBuilder categoryText = new StringBuilder();
            categoryText.append("");
            categoryText.append(relativeData.getPatient_category());
            this.patientCategory = categoryText.toString();
            StringBuilder categoryRawText = new StringBuilder();
            categoryRawText.append("");
            categoryRawText.append(relativeData.getPatient_category());
            this.patientCategoryRaw = categoryRawText.toString();
            StringBuilder contactText = new StringBuilder();
            contactText.append("");
            contactText.append(relativeData.getContact_with_lab_confirmed_patient());
            this.contactRaw = contactText.toString();
            ((RadioButton) (this.statusRaw.equalsIgnoreCase("Symptomatic") ? this.radio_symtoms.getChildAt(0) : this.radio_symtoms.getChildAt(1))).setChecked(true);
            ((RadioButton) this.radio_symtoms.getChildAt(0)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The current symptoms string is passed to SymptomsCallback as the
                    // preselection for the list it fetches.
                    final String str = ActivitySymptoms.this.symptoms;
                    ProgressDialog progressDialog = new ProgressDialog(ActivitySymptoms.this);
                    progressDialog.setMessage(ActivitySymptoms.this.waitMessage);
                    progressDialog.show();
                    ApiService apiService = ApiClient.getClient().create(ApiService.class);
                    apiService.getSymptomsList().enqueue(new SymptomsCallback(ActivitySymptoms.this, progressDialog, str));
                }
            });
            ((RadioButton) this.radio_symtoms.getChildAt(1)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Choosing Asymptomatic clears the symptoms first, then asks the contact
                    // question in a custom dialog. Its radio starts at Yes only when the record's
                    // contact answer is "Yes" in any letter case.
                    ActivitySymptoms.this.symptoms = "";
                    AlertDialog.Builder builder = new AlertDialog.Builder(ActivitySymptoms.this);
                    View dialogView = ActivitySymptoms.this.getLayoutInflater().inflate(R.layout.custom_layout_medical, null);
                    RadioGroup radioGroup = (RadioGroup) dialogView.findViewById(R.id.radio_quest1_medical);
                    RadioButton radioButton = ActivitySymptoms.this.contactRaw.equalsIgnoreCase("Yes") ? (RadioButton) radioGroup.getChildAt(0) : (RadioButton) radioGroup.getChildAt(1);
                    radioButton.setChecked(true);
                    builder.setView(dialogView);
                    // SymptomsRadioClickListener receives the dialog's radio group and view and
                    // handles the answer when the submit label is pressed.
                    builder.setPositiveButton(ActivitySymptoms.this.submitLabel, new SymptomsRadioClickListener(ActivitySymptoms.this, radioGroup, dialogView));
                    builder.create().show();
                }
            });
        }
        // Looks the button up again after any ButterKnife binding and hides it, so it stays hidden
        // until a scanned cassette is validated.
        this.txt_signupbtn = (TextView) findViewById(R.id.but_submit);
        this.txt_signupbtn.setVisibility(View.GONE);
        // The checks run in a fixed order, and the first failure shows a localized toast and
        // stops. When either dose date is empty the request is sent without comparing dates; when
        // both are set, dose 2 must fall strictly after dose 1.
        this.txt_signupbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    // The checked button's text is compared, not its id, so both the English and
                    // the Hindi labels must match the literals here.
                    ActivitySymptoms.this.vaccineReceivedIndex = ActivitySymptoms.this.radio_VaccineReceived.getCheckedRadioButtonId();
                    ActivitySymptoms.this.vaccineReceivedButton = (RadioButton) ActivitySymptoms.this.findViewById(ActivitySymptoms.this.vaccineReceivedIndex);
                    if (ActivitySymptoms.this.vaccineReceivedButton.getText().toString().equalsIgnoreCase("No") || ActivitySymptoms.this.vaccineReceivedButton.getText().toString().equalsIgnoreCase("नहीं")) {
                        ActivitySymptoms.this.vaccineReceived = "No";
                        // A No answer wipes both dose dates and the vaccine type, so nothing
                        // entered in the hidden date section is sent.
                        ActivitySymptoms.this.vaccineDose1 = "";
                        ActivitySymptoms.this.vaccineDose2 = "";
                        ActivitySymptoms.this.vaccineType = "";
                    } else {
                        ActivitySymptoms.this.vaccineReceived = "Yes";
                    }
                    try {
                        ActivitySymptoms activitySymptoms = ActivitySymptoms.this;
                        // If no symptoms button is checked, findViewById gets -1 and returns null.
                        // The exception is swallowed and status keeps its earlier value.
                        activitySymptoms.symptomsIndex = activitySymptoms.radio_symtoms.getCheckedRadioButtonId();
                        activitySymptoms.symptomsButton = (RadioButton) activitySymptoms.findViewById(activitySymptoms.symptomsIndex);
                        if (ActivitySymptoms.this.symptomsButton.getText().toString().equalsIgnoreCase("Asymptomatic") || ActivitySymptoms.this.symptomsButton.getText().toString().equalsIgnoreCase("असिम्पटोमैटिक/लक्षणहीन")) {
                            ActivitySymptoms.this.status = "Asymptomatic";
                            ActivitySymptoms.this.symptoms = "";
                        } else {
                            ActivitySymptoms.this.status = "Symptomatic";
                        }
                    } catch (Exception e) {
                    }
                    try {
                        // Any failure here, such as no checked button, leaves underlyingCondition
                        // empty, and the medical-history check just below then stops the submit.
                        ActivitySymptoms.this.medicalIndex = ActivitySymptoms.this.radio_medical.getCheckedRadioButtonId();
                        ActivitySymptoms.this.medicalButton = (RadioButton) ActivitySymptoms.this.findViewById(ActivitySymptoms.this.medicalIndex);
                        if (ActivitySymptoms.this.medicalButton.getText().toString().equalsIgnoreCase("No") || ActivitySymptoms.this.medicalButton.getText().toString().equalsIgnoreCase("नहीं")) {
                            ActivitySymptoms.this.medicalYesNo = "No";
                            ActivitySymptoms.this.underlyingCondition = "No";
                        } else {
                            ActivitySymptoms.this.medicalYesNo = "Yes";
                        }
                    } catch (Exception e) {
                        ActivitySymptoms.this.underlyingCondition = "";
                    }
                    if (ActivitySymptoms.this.edt_name.getText().toString().isEmpty()) {
                        if (ActivitySymptoms.this.language.equals("hi")) {
                            Toast.makeText(ActivitySymptoms.this, "प्रथम नाम दर्ज करें", 0).show();
                        } else {
                            Toast.makeText(ActivitySymptoms.this, "Enter Full Name", 0).show();
                        }
                        return;
                    }
                    // patientCategory is copied only from the record, so a launch without one is
                    // stopped here.
                    if (ActivitySymptoms.this.patientCategory.isEmpty() || ActivitySymptoms.this.patientCategory == null) {
                        if (ActivitySymptoms.this.language.equals("hi")) {
                            Toast.makeText(ActivitySymptoms.this, "कृपया लक्षण प्रकार चुनें", 0).show();
                        } else {
                            Toast.makeText(ActivitySymptoms.this, "Please select Symptoms type", 0).show();
                        }
                        return;
                    }
                    // This check fires whenever underlyingCondition is empty, whatever
                    // medicalYesNo holds. Answering No passes it because that path stores "No".
                    if ((ActivitySymptoms.this.underlyingCondition.isEmpty() && ActivitySymptoms.this.medicalYesNo.equalsIgnoreCase("Yes")) || ActivitySymptoms.this.underlyingCondition.isEmpty()) {
                        if (ActivitySymptoms.this.language.equals("hi")) {
                            Toast.makeText(ActivitySymptoms.this, "कृपया आपको इस से पेहले कोई बीमारी थी क्या वो चुने ", 0).show();
                        } else {
                            Toast.makeText(ActivitySymptoms.this, "Please select medical history", 0).show();
                        }
                        return;
                    }
                    // A Yes answer needs both a nonzero vaccineDoseCount and a dose 1 date. For
                    // example, Yes with no date picked stops here.
                    if ((ActivitySymptoms.this.vaccineReceived.equalsIgnoreCase("Yes") || ActivitySymptoms.this.vaccineReceived.equalsIgnoreCase("हाँ")) && (ActivitySymptoms.this.vaccineDoseCount == 0 || ActivitySymptoms.this.vaccineDose1.isEmpty())) {
                        if (ActivitySymptoms.this.language.equals("hi")) {
                            Toast.makeText(ActivitySymptoms.this, "कृपया टीके का प्रकार,टिका कब लिया वो चुने ", 0).show();
                        } else {
                            Toast.makeText(ActivitySymptoms.this, "Please select Vaccine type, date of Vaccine Dose ", 0).show();
                        }
                        return;
                    }
                    // The cassette text is filled only by onActivityResult, so empty text means no
                    // scan has been handled.
                    if (ActivitySymptoms.this.editText_CassetteIdelse.getText().toString().isEmpty()) {
                        if (ActivitySymptoms.this.language.equals("hi")) {
                            Toast.makeText(ActivitySymptoms.this, "कैसेट आईडी नहीं मिला, कृपया कैसेट क्यूआर कोड स्कैन करें", 0).show();
                        } else {
                            Toast.makeText(ActivitySymptoms.this, "Cassette Id not found, please scan cassette QR code", 0).show();
                        }
                        return;
                    }
                    // Symptomatic with an empty list is refused; Asymptomatic has already cleared
                    // the list, so it passes.
                    if (ActivitySymptoms.this.status.equalsIgnoreCase("Symptomatic") && ActivitySymptoms.this.symptoms.isEmpty()) {
                        if (ActivitySymptoms.this.language.equals("hi")) {
                            Toast.makeText(ActivitySymptoms.this, "कृपया लक्षण प्रकार चुनें", 0).show();
                        } else {
                            Toast.makeText(ActivitySymptoms.this, "Please select Symptoms type", 0).show();
                        }
                        return;
                    }
                    // With one or both dates empty there is nothing to compare, so this branch
                    // builds the request and sends it without the ordering check.
                    if (TextUtils.isEmpty(ActivitySymptoms.this.vaccineDose1) || TextUtils.isEmpty(ActivitySymptoms.this.vaccineDose2)) {
                        // The static insertRequest is filled here for other code to read. The
                        // network call itself goes through submitPatientDetails, which builds its
                        // own request and stamps the sample dates.
                        ActivitySymptoms.insertRequest = new InsertPatientDetails.Request();
                        ActivitySymptoms.insertRequest.setIcmr_id("" + ActivitySymptoms.relativeData.getIcmr_id());
                        ActivitySymptoms.insertRequest.setPatient_id("" + ActivitySymptoms.relativeData.getPatient_id());
                        ActivitySymptoms.insertRequest.setSample_rdate("");
                        ActivitySymptoms.insertRequest.setSample_cdate("");
                        ActivitySymptoms.insertRequest.setSample_tdate("");
                        ActivitySymptoms.insertRequest.setSample_id("");
                        ActivitySymptoms.insertRequest.setStatus("" + ActivitySymptoms.this.status);
                        ActivitySymptoms.insertRequest.setSymptoms("" + ActivitySymptoms.this.symptoms);
                        ActivitySymptoms.insertRequest.setUnderlying_medical_condition("" + ActivitySymptoms.this.underlyingCondition);
                        ActivitySymptoms.insertRequest.setVaccine_recevied("" + ActivitySymptoms.this.vaccineReceived);
                        ActivitySymptoms.insertRequest.setVaccine_type("" + ActivitySymptoms.this.vaccineType);
                        ActivitySymptoms.insertRequest.setLatitude("" + ActivitySymptoms.latitude);
                        ActivitySymptoms.insertRequest.setLongitude("" + ActivitySymptoms.longitude);
                        ActivitySymptoms.insertRequest.setCassetteid("" + ActivitySymptoms.this.cassetteId);
                        ActivitySymptoms.insertRequest.setPatient_category("" + ActivitySymptoms.this.patientCategory);
                        ActivitySymptoms.insertRequest.setContact_with_lab_confirmed_patient("" + ActivitySymptoms.this.contactWithConfirmed);
                        ActivitySymptoms.insertRequest.setVaccine_dose_1("" + ActivitySymptoms.this.vaccineDose1);
                        ActivitySymptoms.insertRequest.setVaccine_dose_2("" + ActivitySymptoms.this.vaccineDose2);
                        ActivitySymptoms.insertRequest.setFinal_result_of_sample("");
                        // These values are written before the request is sent, so they are present
                        // in preferences even if the insert call later fails.
                        ActivitySymptoms.this.prefsEditor.putInt("PATIENT_TEST_ID", ActivitySymptoms.this.patientTestId);
                        ActivitySymptoms.this.prefsEditor.putString("ICMR_ID_NEW", "" + ActivitySymptoms.relativeData.getIcmr_id());
                        ActivitySymptoms.this.prefsEditor.putString("IS_NEW_TEST", "" + ActivitySymptoms.this.isRetest);
                        ActivitySymptoms.this.prefsEditor.putString("FULL_NAME", "" + ActivitySymptoms.relativeData.getPatient_name());
                        ActivitySymptoms.this.prefsEditor.putString("USER_AGE", "" + ActivitySymptoms.relativeData.getAge());
                        ActivitySymptoms.this.prefsEditor.putString("QR_CODE", "" + ActivitySymptoms.this.cassetteId);
                        // commit writes synchronously on the UI thread and returns only once the
                        // values are stored.
                        ActivitySymptoms.this.prefsEditor.commit();
                        try {
                            ActivitySymptoms.this.insertJson = new JSONObject(new Gson().toJson(ActivitySymptoms.insertRequest));
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ActivitySymptoms.this.insertJson.toString();
                        ActivitySymptoms.relativeData.getCassetteid();
                        ActivitySymptoms.relativeData.getTestReportResult();
                        // When the scanned cassette matches the ongoing one with an InProgress
                        // status, nothing is sent and MainActivity opens instead.
                        if (ActivitySymptoms.this.ongoingCassetteId != null && ActivitySymptoms.this.ongoingStatus != null && ActivitySymptoms.this.ongoingCassetteId.equalsIgnoreCase(ActivitySymptoms.this.cassetteId) && ActivitySymptoms.this.ongoingStatus.equalsIgnoreCase("InProgress")) {
                            ActivitySymptoms.this.startActivity(new Intent(ActivitySymptoms.this, MainActivity.class));
                            return;
                        }
                        ActivitySymptoms.this.submitPatientDetails();
                        return;
                    }
                } catch (Exception e) {
                    e.getMessage();
                    return;
                }
                try {
                    // Both dates are parsed as yyyy/MM/dd, which also accepts the unpadded picker
                    // form. For example, 2021/3/1 and 2021/4/1 give 31 and go ahead, while the
                    // same day twice gives 0 and shows the toast.
                    if ((int) daysBetween(new SimpleDateFormat("yyyy/MM/dd"), ActivitySymptoms.this.vaccineDose1, ActivitySymptoms.this.vaccineDose2) > 0) {
                        ActivitySymptoms.insertRequest = new InsertPatientDetails.Request();
                        ActivitySymptoms.insertRequest.setIcmr_id("" + ActivitySymptoms.relativeData.getIcmr_id());
                        ActivitySymptoms.insertRequest.setPatient_id("" + ActivitySymptoms.relativeData.getPatient_id());
                        ActivitySymptoms.insertRequest.setSample_rdate("");
                        ActivitySymptoms.insertRequest.setSample_cdate("");
                        ActivitySymptoms.insertRequest.setSample_tdate("");
                        ActivitySymptoms.insertRequest.setSample_id("");
                        ActivitySymptoms.insertRequest.setStatus("" + ActivitySymptoms.this.status);
                        ActivitySymptoms.insertRequest.setSymptoms("" + ActivitySymptoms.this.symptoms);
                        ActivitySymptoms.insertRequest.setUnderlying_medical_condition("" + ActivitySymptoms.this.underlyingCondition);
                        ActivitySymptoms.insertRequest.setVaccine_recevied("" + ActivitySymptoms.this.vaccineReceived);
                        ActivitySymptoms.insertRequest.setVaccine_type("" + ActivitySymptoms.this.vaccineType);
                        ActivitySymptoms.insertRequest.setLatitude("" + ActivitySymptoms.latitude);
                        ActivitySymptoms.insertRequest.setLongitude("" + ActivitySymptoms.longitude);
                        ActivitySymptoms.insertRequest.setCassetteid("" + ActivitySymptoms.this.cassetteId);
                        ActivitySymptoms.insertRequest.setPatient_category("" + ActivitySymptoms.this.patientCategory);
                        ActivitySymptoms.insertRequest.setContact_with_lab_confirmed_patient("" + ActivitySymptoms.this.contactWithConfirmed);
                        ActivitySymptoms.insertRequest.setVaccine_dose_1("" + ActivitySymptoms.this.vaccineDose1);
                        ActivitySymptoms.insertRequest.setVaccine_dose_2("" + ActivitySymptoms.this.vaccineDose2);
                        ActivitySymptoms.insertRequest.setFinal_result_of_sample("");
                        // Stores the same preference keys as the branch above and commits them
                        // before the send.
                        ActivitySymptoms.this.prefsEditor.putString("QR_CODE", "" + ActivitySymptoms.this.cassetteId);
                        ActivitySymptoms.this.prefsEditor.putInt("PATIENT_TEST_ID", ActivitySymptoms.this.patientTestId);
                        ActivitySymptoms.this.prefsEditor.putString("ICMR_ID_NEW", "" + ActivitySymptoms.relativeData.getIcmr_id());
                        ActivitySymptoms.this.prefsEditor.putString("IS_NEW_TEST", "" + ActivitySymptoms.this.isRetest);
                        ActivitySymptoms.this.prefsEditor.putString("FULL_NAME", "" + ActivitySymptoms.relativeData.getPatient_name());
                        ActivitySymptoms.this.prefsEditor.putString("USER_AGE", "" + ActivitySymptoms.relativeData.getAge());
                        ActivitySymptoms.this.prefsEditor.commit();
                        ActivitySymptoms.this.insertJson = new JSONObject(new Gson().toJson(ActivitySymptoms.insertRequest));
                        ActivitySymptoms.this.insertJson.toString();
                        ActivitySymptoms.relativeData.getCassetteid();
                        // This is the same ongoing-cassette test as above written in negated form:
                        // it submits unless the id matches and the status is InProgress.
                        if (ActivitySymptoms.this.ongoingCassetteId == null || ActivitySymptoms.this.ongoingStatus == null || !ActivitySymptoms.this.ongoingCassetteId.equalsIgnoreCase(ActivitySymptoms.this.cassetteId) || !ActivitySymptoms.this.ongoingStatus.equalsIgnoreCase("InProgress")) {
                            ActivitySymptoms.this.submitPatientDetails();
                        } else {
                            ActivitySymptoms.this.startActivity(new Intent(ActivitySymptoms.this, MainActivity.class));
                        }
                    } else if (ActivitySymptoms.this.language.equals("hi")) {
                        Toast.makeText(ActivitySymptoms.this,  "वैक्सीन की दूसरी खुराक की तारीख पहली खुराक से अधिक होनी चाहिए", 1).show();
                    } else {
                        Toast.makeText(ActivitySymptoms.this, "Second vaccine dose date should be greater than first dose ", 1).show();
                    }
                } catch (Exception e) {
                }
            }
        });
        // Re-finds the scan button and points it at B_QRCodeClickListener, which opens the scanner
        // under request code 100.
        this.btn_qr_code = (TextView) findViewById(R.id.but_scan_qr);
        this.btn_qr_code.setOnClickListener(new B_QRCodeClickListener());
        // Only shows or hides the date section; the vaccineReceived field is not set until submit
        // reads the checked button.
        this.radio_VaccineReceived.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                RadioButton vaccineReceivedButton = (RadioButton) ActivitySymptoms.this.findViewById(checkedId);
                if (vaccineReceivedButton.getText().toString().equalsIgnoreCase("No") || vaccineReceivedButton.getText().toString().equalsIgnoreCase("नहीं")) {
                    ActivitySymptoms.this.relative_date_doew.setVisibility(View.GONE);
                } else {
                    ActivitySymptoms.this.relative_date_doew.setVisibility(View.VISIBLE);
                }
            }
        });
        // Each tap builds a new picker opened on today's date and stores it in the shared
        // datePicker field.
        this.edt_dateOfVaccineDose1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar instance = Calendar.getInstance();
                // Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR; MONTH is
                // zero-based, which is why onDateSet adds 1.
                int currentDay = instance.get(5);
                int currentMonth = instance.get(2);
                int currentYear = instance.get(1);
                ActivitySymptoms.this.datePicker = new DatePickerDialog(ActivitySymptoms.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // The text and the field are not zero-padded. For example, 5 March 2021
                        // shows "5/3/2021" and stores "2021/3/5".
                        ActivitySymptoms.this.edt_dateOfVaccineDose1.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        ActivitySymptoms.this.vaccineDose1 = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                    }
                }, currentYear, currentMonth, currentDay);
                // Dates can be picked from January 1, 2020, the year the first doses were given,
                // up to today.
                Calendar minCalendar = Calendar.getInstance();
                minCalendar.set(1, 2020);
                minCalendar.set(2, 0);
                minCalendar.set(5, 1);
                // The minimum is built from the current time with the date fields changed, so it
                // carries today's time of day on 1 January 2020.
                ActivitySymptoms.this.datePicker.getDatePicker().setMinDate(minCalendar.getTimeInMillis());
                ActivitySymptoms.this.datePicker.getDatePicker().setMaxDate(new Date().getTime());
                ActivitySymptoms.this.datePicker.show();
            }
        });
        // Mirrors the dose 1 picker and writes the second text field and vaccineDose2 in the same
        // unpadded formats.
        this.edt_dateOfVaccineDose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar instance = Calendar.getInstance();
                int currentDay = instance.get(5);
                int currentMonth = instance.get(2);
                int currentYear = instance.get(1);
                ActivitySymptoms.this.datePicker = new DatePickerDialog(ActivitySymptoms.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker view, int year, int monthOfYear, int dayOfMonth) {
                        // Nothing here compares against dose 1; that ordering is enforced only
                        // when submit runs daysBetween.
                        ActivitySymptoms.this.edt_dateOfVaccineDose2.setText(dayOfMonth + "/" + (monthOfYear + 1) + "/" + year);
                        ActivitySymptoms.this.vaccineDose2 = year + "/" + (monthOfYear + 1) + "/" + dayOfMonth;
                    }
                }, currentYear, currentMonth, currentDay);
                // Uses the same window as dose 1, from January 1, 2020 up to today.
                Calendar minCalendar = Calendar.getInstance();
                minCalendar.set(1, 2020);
                minCalendar.set(2, 0);
                minCalendar.set(5, 1);
                ActivitySymptoms.this.datePicker.getDatePicker().setMinDate(minCalendar.getTimeInMillis());
                ActivitySymptoms.this.datePicker.getDatePicker().setMaxDate(new Date().getTime());
                ActivitySymptoms.this.datePicker.show();
            }
        });
    }

    /**
     * Builds a high-accuracy request at a 2000 ms interval and registers this activity as the
     * listener. It returns without registering when neither fine nor coarse location permission is
     * granted.
     */
    public void requestLocationUpdates() {
        this.locationRequest = new LocationRequest();
        // 100 is LocationRequest.PRIORITY_HIGH_ACCURACY.
        this.locationRequest.setPriority(100);
        this.locationRequest.setInterval(this.updateInterval);
        this.locationRequest.setFastestInterval(this.fastestInterval);
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        }
        // Updates go to onLocationChanged, which ignores them, so the coordinates come only from
        // onConnected.
        LocationServices.FusedLocationApi.requestLocationUpdates(this.googleApiClient, this.locationRequest, this);
    }

    /**
     * Configures the barcode scanner with a localized hint and no image generation, then launches
     * it for a result.
     */
    private class B_QRCodeClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            BarcodeScannerConfig2 config = new BarcodeScannerConfig2();
            config.setTopBarButtonsColor(ContextCompat.getColor(ActivitySymptoms.this, android.R.color.white));
            config.setTopBarBackgroundColor(ContextCompat.getColor(ActivitySymptoms.this, R.color.colorPrimaryDark));
            if(ActivitySymptoms.this.language.equals("hi")){
                config.setFinderTextHint("कृपया QR-/बारकोड को स्कैन करने के लिए ऊपर दिए गए फ्रेम में लाये");
            }else{
                config.setFinderTextHint("Please align the QR-/Barcode in the frame above to scan it.");
            }

            config.setImageGenerationType(BarcodeImageGenerationType.NONE);
            // Request code 100 routes the scan back through the requestCode branch of
            // onActivityResult.
            ActivitySymptoms.this.startActivityForResult(BarcodeScannerActivity.createIntent(ActivitySymptoms.this, config), 100);
        }
    }

    /**
     * The static accessor pairs let code outside the class read and change the form fields of a
     * given activity instance.
     */
    public static String getMedicalYesNo(ActivitySymptoms activitySymptoms) {
        return activitySymptoms.medicalYesNo;
    }

    /**
     * Each static setter here stores the value and returns it, so a caller can assign and use it
     * in one expression.
     */
    public static String setMedicalYesNo(ActivitySymptoms activitySymptoms, String medicalYesNo2) {
        activitySymptoms.medicalYesNo = medicalYesNo2;
        return  medicalYesNo2;
    }

    public static String getUnderlyingCondition(ActivitySymptoms activitySymptoms) {
        return activitySymptoms.underlyingCondition;
    }

    public static int getSymptomsIndex(ActivitySymptoms activitySymptoms) {
        return activitySymptoms.symptomsIndex;
    }

    public static int setSymptomsIndex(ActivitySymptoms activitySymptoms, int temp) {
        activitySymptoms.symptomsIndex = temp;
        return  temp;
    }

    public static String setUnderlyingCondition(ActivitySymptoms activitySymptoms, String underlyingCondition2) {
        activitySymptoms.underlyingCondition = underlyingCondition2;
        return underlyingCondition2;
    }

    public static RadioButton getSymptomsButton(ActivitySymptoms activitySymptoms) {
        return activitySymptoms.symptomsButton;
    }

    public static RadioButton setSymptomsButton(ActivitySymptoms activitySymptoms, RadioButton temp) {
        activitySymptoms.symptomsButton = temp;
        return  temp;
    }

    public static String getStatus(ActivitySymptoms activitySymptoms) {
        return activitySymptoms.status;
    }

    public static String setStatus(ActivitySymptoms activitySymptoms, String temp) {
        activitySymptoms.status = temp;
        return  temp;
    }


    public static int getMedicalIndex(ActivitySymptoms temp) {
        return temp.medicalIndex;
    }

    public static int setMedicalIndex(ActivitySymptoms activitySymptoms, int temp) {
        activitySymptoms.medicalIndex = temp;
        return  temp;
    }

    public static RadioButton getMedicalButton(ActivitySymptoms activitySymptoms) {
        return activitySymptoms.medicalButton;
    }

    public static RadioButton setMedicalButton(ActivitySymptoms activitySymptoms, RadioButton temp) {
        activitySymptoms.medicalButton = temp;
        return  temp;
    }

    public static String getLanguage(ActivitySymptoms activitySymptoms) {
        return activitySymptoms.language;
    }

    public static String getPatientCategory(ActivitySymptoms activitySymptoms) {
        return activitySymptoms.patientCategory;
    }

    public static int getVaccineDoseCount(ActivitySymptoms activitySymptoms) {
        return activitySymptoms.vaccineDoseCount;
    }

    public static String getCassetteId(ActivitySymptoms activitySymptoms) {
        return activitySymptoms.cassetteId;
    }

    public static String getContactWithConfirmed(ActivitySymptoms activitySymptoms) {
        return activitySymptoms.contactWithConfirmed;
    }

    public static int getPatientTestId(ActivitySymptoms activitySymptoms) {
        return activitySymptoms.patientTestId;
    }

    public static String getIsRetest(ActivitySymptoms activitySymptoms) {
        return activitySymptoms.isRetest;
    }

    public static String getOngoingCassetteId(ActivitySymptoms activitySymptoms) {
        return activitySymptoms.ongoingCassetteId;
    }

    public static String getOngoingStatus(ActivitySymptoms activitySymptoms) {
        return activitySymptoms.ongoingStatus;
    }

    public static String getSymptoms(ActivitySymptoms activitySymptoms) {
        return activitySymptoms.symptoms;
    }

    public static int getVaccineReceivedIndex(ActivitySymptoms activitySymptoms) {
        return activitySymptoms.vaccineReceivedIndex;
    }

    public static int setVaccineReceivedIndex(ActivitySymptoms activitySymptoms, int temp) {
        activitySymptoms.vaccineReceivedIndex = temp;
        return  temp;
    }

    public static RadioButton getVaccineReceivedButton(ActivitySymptoms activitySymptoms) {
        return activitySymptoms.vaccineReceivedButton;
    }

    public static RadioButton setVaccineReceivedButton(ActivitySymptoms activitySymptoms, RadioButton temp) {
        activitySymptoms.vaccineReceivedButton = temp;
        return  temp;
    }

    public static String getVaccineReceived(ActivitySymptoms activitySymptoms) {
        return activitySymptoms.vaccineReceived;
    }

    public static String setVaccineReceived(ActivitySymptoms activitySymptoms, String temp) {
        activitySymptoms.vaccineReceived = temp;
        return  temp;
    }
    public static String setSymptoms(ActivitySymptoms activitySymptoms, String temp) {
        activitySymptoms.symptoms = temp;
        return  temp;
    }
    public static String getVaccineType(ActivitySymptoms activitySymptoms) {
        return activitySymptoms.vaccineType;
    }

    public static String setVaccineType(ActivitySymptoms activitySymptoms, String temp) {
        activitySymptoms.vaccineType = temp;
        return  temp;
    }

    /**
     * Filled in onCreate with a placeholder followed by the two vaccine names, and used as the
     * spinner's adapter data.
     */
    public ArrayList<String> vaccineTypes = new ArrayList<String>();

    /**
     * Static, so it stays readable after the instance that set it is gone; onCreate overwrites it
     * from each new launch Intent.
     */
    public static GetRelativeData.Response relativeData = null;
    /**
     * Holds the Gson-to-JSON form of insertRequest built on submit.
     */
    public JSONObject insertJson;
    /**
     * Localized "please wait" text shown in every progress dialog except the one in
     * submitPatientDetails.
     */
    public String waitMessage = "";

    public ArrayList<String> choicesB = new ArrayList<String>();

    public ArrayList<String> choicesC = new ArrayList<String>();

    /**
     * Does nothing without location permission. Otherwise it registers for updates and reads the
     * last known location, registering again when none is available. The static coordinates change
     * only when a location was found.
     */
    @Override
    public void onConnected(Bundle bundle) {
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        }
        requestLocationUpdates();
        this.location = LocationServices.FusedLocationApi.getLastLocation(this.googleApiClient);
        if (this.location == null) {
            requestLocationUpdates();
        }
        Location currentLocation = this.location;
        if (currentLocation != null) {
            latitude = currentLocation.getLatitude();
            longitude = this.location.getLongitude();
        }
    }

    /**
     * A suspended connection triggers an immediate reconnect.
     */
    @Override
    public void onConnectionSuspended(int i) {
        this.googleApiClient.connect();
    }

    @Override
    public void onLocationChanged(Location newLocation) {
    }

    /**
     * Connecting here pairs with the disconnect in onStop, so the client runs only while the
     * activity is visible.
     */
    @Override
    public void onStart() {
        super.onStart();
        this.googleApiClient.connect();
    }

    /**
     * Disconnects while connected or still connecting, so a pending connect does not finish after
     * the screen stops.
     */
    @Override
    public void onStop() {
        super.onStop();
        if (this.googleApiClient.isConnected() || this.googleApiClient.isConnecting()) {
            this.googleApiClient.disconnect();
        }
    }
    /**
     * Both intervals are in milliseconds and are read each time requestLocationUpdates builds a
     * request.
     */
    public long updateInterval = 2000L;
    public long fastestInterval = 2000L;

    /**
     * Sends the id to the server behind a progress dialog. On success, the first result's
     * Retu_Value decides: a positive value shows submit, and zero or less keeps it hidden and
     * shows the server's message in a dialog that only OK closes.
     */
    public void validateCassetteId(String str) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(this.waitMessage);
        progressDialog.show();
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        ValidateCassetteID.Request validateCassetteIDRequest = new ValidateCassetteID.Request();
        StringBuilder cassetteIdText = new StringBuilder();
        cassetteIdText.append("");
        cassetteIdText.append(str);
        validateCassetteIDRequest.setCassetteid(cassetteIdText.toString());
        apiService.validateCassetteId(validateCassetteIDRequest).enqueue(new Callback<ArrayList<ValidateCassetteID.Response>>() {
            @Override
            public void onResponse(Call<ArrayList<ValidateCassetteID.Response>> call, Response<ArrayList<ValidateCassetteID.Response>> response) {
                try {
                    if (response.isSuccessful()) {
                        progressDialog.dismiss();
                        StringBuilder logText = new StringBuilder();
                        logText.append("");
                        // An empty result list throws here; the catch dismisses the progress
                        // dialog, and submit stays hidden.
                        logText.append(response.body().get(0).getRetu_Message());
                        Log.wtf("msg ", logText.toString());

                        if (response.body().get(0).getRetu_Value() > 0) {
                            txt_signupbtn.setVisibility(View.VISIBLE);
                        } else {
                            txt_signupbtn.setVisibility(View.GONE);
                            AlertDialog.Builder builder = new AlertDialog.Builder(ActivitySymptoms.this);
                            StringBuilder dialogText = new StringBuilder();
                            dialogText.append("");
                            dialogText.append(response.body().get(0).getRetu_Message());
                            builder.setMessage(dialogText.toString());
                            builder.setCancelable(false);
                            builder.setPositiveButton(ActivitySymptoms.this.okLabel, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int i) {
                                    dialogInterface.cancel();
                                }
                            });
                            builder.create().show();
                        }
                    } else {
                        // A non-success HTTP status shows the localized connectivity message as a
                        // toast.
                        progressDialog.dismiss();
                        Toast.makeText(ActivitySymptoms.this, ActivitySymptoms.this.errorMessage, 0).show();
                    }
                } catch (Exception e) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ValidateCassetteID.Response>> call, Throwable throwable) {
                // A network failure only dismisses the progress dialog, so submit stays hidden
                // until another scan.
                progressDialog.dismiss();
            }
        });
    }

    /**
     * Builds a multi-choice dialog from choices, pre-checking each item named in the
     * comma-separated s. The title is medicalTitle, and the Done and Cancel buttons go to
     * SymptomsSelectionConfirmListener and SymptomsClearListener. selectedSymptoms is emptied
     * first so a new selection starts empty.
     */
    public static void showSymptomsDialog(ActivitySymptoms activitySymptoms,ArrayList<String> choices, String s) {
        activitySymptoms.selectedSymptoms.clear();
        String[] items = new String[choices.size()];
        String[] values = new String[activitySymptoms.symptomOptions.size()];

        for (int i = 0; i < choices.size(); i++) {
            items[i] = choices.get(i);
            // Reads symptomOptions by the same index as choices, so it must hold at least as many
            // entries or this loop throws outside the try.
            values[i] = activitySymptoms.symptomOptions.get(i);
        }
        boolean[] checkedItems = new boolean[choices.size()];
        try {
            // For example, s "Fever,Cough" with choices [Cough, Fever, Headache] checks the first
            // two. A piece not found, such as " Cough" with a leading space, or a null s, throws
            // into the empty catch, so no piece after it gets checked.
            List<String> stringList = new ArrayList<String>(Arrays.asList(s.split(",")));

            if (stringList.size() > 0) {
                for (int j = 0; j < stringList.size(); j++) {
                    System.out.println(" -->" + stringList.get(j));
                }
                for (int k = 0; k < choices.size(); k++) {
                    for (int m = 0; m < stringList.size(); m++) {
                        // The outer loop repeats the same marking once per choice; the result is
                        // the same as a single pass.
                        checkedItems[choices.indexOf(stringList.get(m))] = true;
                    }
                }

            }
        } catch (Exception ex) {
        }
        final List<String> items_list = Arrays.asList(items);
        final List<String> values_list = Arrays.asList(values);

        AlertDialog.Builder builder = new AlertDialog.Builder(activitySymptoms);
        builder.setTitle(activitySymptoms.medicalTitle);


        // The listener shares the checkedItems array with the dialog, and values_list maps each
        // position to its option value.
        SymptomsMultiChoiceListener2 multiChoiceListener = new SymptomsMultiChoiceListener2(activitySymptoms,checkedItems, values_list);
        builder.setMultiChoiceItems(items, checkedItems, multiChoiceListener);
        builder.setCancelable(false);
        // The Done listener receives the same checkedItems array, so it sees every toggle made
        // while the dialog was open.
        builder.setPositiveButton(activitySymptoms.doneLabel,
                new SymptomsSelectionConfirmListener(activitySymptoms,checkedItems, items_list));
        builder.setNegativeButton(activitySymptoms.cancelLabel, new SymptomsClearListener(activitySymptoms));

        builder.create();
        AlertDialog dialog = builder.create();
        dialog.show();
    }
    /**
     * Works the same way as showSymptomsDialog but for medical history: it clears selectedMedical,
     * pairs choices with medicalOptions by index and titles the dialog with symptomsTitle. Its
     * Done and Cancel buttons go to SymptomsSelectListener and SymptomsDismissListener.
     */
    public static void showMedicalDialog(ActivitySymptoms activitySymptoms,ArrayList<String> choices, String s) {
        activitySymptoms.selectedMedical.clear();
        String[] items = new String[choices.size()];
        String[] values = new String[activitySymptoms.medicalOptions.size()];

        for (int i = 0; i < choices.size(); i++) {
            items[i] = choices.get(i);
            values[i] = activitySymptoms.medicalOptions.get(i);
        }
        boolean[] checkedItems = new boolean[choices.size()];
        try {
            List<String> stringList = new ArrayList<String>(Arrays.asList(s.split(",")));

            if (stringList.size() > 0) {
                for (int j = 0; j < stringList.size(); j++) {
                    System.out.println(" -->" + stringList.get(j));
                    stringList.get(j);
                }
                for (int k = 0; k < choices.size(); k++) {
                    for (int m = 0; m < stringList.size(); m++) {
                        // Each comma-separated piece of s, such as one entry of the stored
                        // underlyingCondition, checks its matching choice; the first unmatched
                        // piece ends the marking through the catch.
                        checkedItems[choices.indexOf(stringList.get(m))] = true;
                    }
                }

            }
        } catch (Exception ex) {
        }
        final List<String> items_list = Arrays.asList(items);
        final List<String> values_list = Arrays.asList(values);

        AlertDialog.Builder builder = new AlertDialog.Builder(activitySymptoms);
        builder.setTitle(activitySymptoms.symptomsTitle);


        SymptomsMultiChoiceListener multiChoiceListener = new SymptomsMultiChoiceListener(activitySymptoms,checkedItems, values_list);
        builder.setMultiChoiceItems(items, checkedItems, multiChoiceListener);
        builder.setCancelable(false);
        builder.setPositiveButton(activitySymptoms.doneLabel,
                new SymptomsSelectListener(activitySymptoms, checkedItems));
        builder.setNegativeButton(activitySymptoms.cancelLabel, new SymptomsDismissListener(activitySymptoms));

        builder.create();
        AlertDialog dialog = builder.create();
        dialog.show();
    }

    /**
     * Builds a new insert request from the current fields, stamps the creation and received dates
     * with the device time, and sends it asynchronously. The response and the progress dialog go
     * to InsertPatientCallback. It does not read the static insertRequest.
     */
    public void submitPatientDetails() {
        // Both sample dates get the same timestamp, for example "2021/05/14 09:30:00"; the test
        // date is sent empty.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss");
        String currentDateandTime = simpleDateFormat.format(new Date());

        final ProgressDialog progressDialog = new ProgressDialog(this);
        // Unlike the other progress dialogs, this message is not localized.
        progressDialog.setMessage("Please Wait....");
        progressDialog.show();
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        InsertPatientDetails.Request insertPatientDetailsRequest = new InsertPatientDetails.Request();
        StringBuilder icmrIdText = new StringBuilder();
        icmrIdText.append("");
        icmrIdText.append(relativeData.getIcmr_id());
        insertPatientDetailsRequest.setIcmr_id(icmrIdText.toString());
        StringBuilder patientIdText = new StringBuilder();
        patientIdText.append("");
        patientIdText.append(relativeData.getPatient_id());
        insertPatientDetailsRequest.setPatient_id(patientIdText.toString());
        StringBuilder statusText = new StringBuilder();
        statusText.append("");
        statusText.append(this.status);
        insertPatientDetailsRequest.setStatus(statusText.toString());
        StringBuilder symptomsText = new StringBuilder();
        symptomsText.append("");
        symptomsText.append(this.symptoms);
        insertPatientDetailsRequest.setSymptoms(symptomsText.toString());
        StringBuilder conditionText = new StringBuilder();
        conditionText.append("");
        conditionText.append(this.underlyingCondition);
        insertPatientDetailsRequest.setUnderlying_medical_condition(conditionText.toString());
        StringBuilder vaccineReceivedText = new StringBuilder();
        vaccineReceivedText.append("");
        vaccineReceivedText.append(this.vaccineReceived);
        insertPatientDetailsRequest.setVaccine_recevied(vaccineReceivedText.toString());
        StringBuilder vaccineTypeText = new StringBuilder();
        vaccineTypeText.append("");
        vaccineTypeText.append(this.vaccineType);
        insertPatientDetailsRequest.setVaccine_type(vaccineTypeText.toString());
        StringBuilder cassetteIdText = new StringBuilder();
        cassetteIdText.append("");
        cassetteIdText.append(this.cassetteId);
        insertPatientDetailsRequest.setCassetteid(cassetteIdText.toString());
        StringBuilder dose1Text = new StringBuilder();
        dose1Text.append("");
        dose1Text.append(this.vaccineDose1);
        insertPatientDetailsRequest.setVaccine_dose_1(dose1Text.toString());
        StringBuilder dose2Text = new StringBuilder();
        dose2Text.append("");
        dose2Text.append(this.vaccineDose2);
        insertPatientDetailsRequest.setVaccine_dose_2(dose2Text.toString());
        // The sample result is always sent as InProgress, which is the status the submit handler
        // compares against ongoingStatus.
        insertPatientDetailsRequest.setFinal_result_of_sample("InProgress");
        StringBuilder longitudeText = new StringBuilder();
        longitudeText.append("");
        longitudeText.append(longitude);
        insertPatientDetailsRequest.setLongitude(longitudeText.toString());
        StringBuilder latitudeText = new StringBuilder();
        latitudeText.append("");
        latitudeText.append(latitude);
        insertPatientDetailsRequest.setLatitude(latitudeText.toString());
        StringBuilder categoryText = new StringBuilder();
        categoryText.append("");
        categoryText.append(this.patientCategory);
        insertPatientDetailsRequest.setPatient_category(categoryText.toString());
        StringBuilder createdDateText = new StringBuilder();
        createdDateText.append("");
        createdDateText.append(currentDateandTime);
        insertPatientDetailsRequest.setSample_cdate(createdDateText.toString());
        StringBuilder receivedDateText = new StringBuilder();
        receivedDateText.append("");
        receivedDateText.append(currentDateandTime);
        insertPatientDetailsRequest.setSample_rdate(receivedDateText.toString());
        insertPatientDetailsRequest.setSample_tdate("");
        // The retest flag comes from the record's id alone: "0" gives "0", and any other value
        // gives "1". The IS_RETEST extra plays no part.
        if ((relativeData.getIcmr_id()).equalsIgnoreCase("0")) {
            insertPatientDetailsRequest.setIsReTest("0");
        } else {
            insertPatientDetailsRequest.setIsReTest("1");
        }
        StringBuilder contactText = new StringBuilder();
        contactText.append("");
        contactText.append(this.contactWithConfirmed);
        insertPatientDetailsRequest.setContact_with_lab_confirmed_patient(contactText.toString());
        // Runs off the UI thread through Retrofit's enqueue, so this method returns before the
        // server answers.
        apiService.insertPatientDetails(insertPatientDetailsRequest).enqueue(new InsertPatientCallback(ActivitySymptoms.this, progressDialog));

    }


}
