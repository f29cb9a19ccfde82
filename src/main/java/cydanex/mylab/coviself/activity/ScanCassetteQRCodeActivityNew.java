/*
 * Runs the screen where a patient scans a test cassette's QR code, has it checked by the server,
 * confirms vaccine, symptom and medical answers, and records the test before opening MainActivity.
 * onCreate pre-fills the answers from the patient row in the intent and wires the listeners. A
 * scan returns through onActivityResult to validateCassetteId, whose callback shows the submit
 * button only for an accepted id. The submit listener checks the answers in a fixed order, fills
 * the static insertPatientDetails request and writes test details to shared preferences. A Google
 * API client, connected in onStart, supplies the static coordinates.
 */
package cydanex.mylab.coviself.activity;

import app.barcode.camera.config.BarcodeScannerConfig2;
import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.app.DatePickerDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.location.Location;
import android.location.LocationManager;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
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


import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;
import com.google.gson.Gson;

import app.barcode.result.BarcodeItemBatch;

import app.api.ApiClient;
import app.api.ApiService;

import app.callback.ScanMedicalConditionCallback2;
import app.callback.ScanSymptomsNewCallback;
import app.callback.CassetteChoiceListener;
import app.callback.CassetteSymptomsDialogListener;
import app.callback.CassetteDismissListener;
import app.callback.ScanQrRadioListener;
import app.callback.ScanQrMultiChoiceListener;
import app.callback.ScanQrSelectionConfirmListener;
import app.callback.CassetteDialogClearListener;
import app.callback.CassetteSpinnerListener;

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
import cydanex.mylab.coviself.model.GetSelfDataMalaysia;
import cydanex.mylab.coviself.model.InsertPatientDetails;
import cydanex.mylab.coviself.model.ValidateCassetteID;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The activity is its own connection callback, connection-failure listener and location listener
 * for googleApiClient, so onConnected, onConnectionSuspended, onConnectionFailed and
 * onLocationChanged below are called by Google Play services rather than by this class.
 */
public class ScanCassetteQRCodeActivityNew extends AppCompatActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {
    /**
     * Static request built when the form is submitted or a skip-link scan returns; being static,
     * the last one built stays reachable through the class after MainActivity opens. onCreate
     * resets it to null, so a new visit starts without the request from an earlier one.
     */
    public static InsertPatientDetails.Request insertPatientDetails = null;
    /**
     * Static coordinates, written in this class only by onConnected from the last known fix. Until
     * a fix is read they stay 0.0, and the request then carries the text "0.0" for both.
     */
    public static double latitude = 0.0;
    public static double longitude = 0.0;
    /**
     * Patient row from the USER_ROW extra. Every path that builds a request reads its id, name and
     * age, so it must be non-null before a skip scan or a submit; a null row there throws, and the
     * surrounding catch swallows it.
     */
    public static GetSelfDataMalaysia.Response patientData = null;
    /**
     * editor is taken once from preferences in onCreate and reused; each write path ends with
     * commit, which saves synchronously.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public RadioButton vaccineReceivedButton;
    public RadioButton symptomsButton;
    public RadioButton medicalButton;
    public DatePickerDialog datePickerDialog;
    public GoogleApiClient googleApiClient;
    public Location lastLocation;
    public RadioButton spareRadioButton;
    public LocationRequest locationRequest;
    public RadioButton secondSpareRadioButton;
    public RadioButton thirdSpareRadioButton;
    public JSONObject requestJson;
    /**
     * The three formats are created in onCreate only when the saved vaccine answer is Yes: saved
     * dates arrive as yyyy-MM-dd, are shown as dd/MM/yyyy and are sent as yyyy/MM/dd.
     */
    public DateFormat serverDateFormat;
    public DateFormat displayDateFormat;
    public DateFormat requestDateFormat;
    @BindView(R.id.but_scan_qr)
    public TextView btn_qr_code;
    @BindView(R.id.editText_CassetteId)
    public TextView editText_CassetteIdelse;
    @BindView(R.id.editText_DateOfVaccineDose1)
    public TextView edt_dateOfVaccineDose1;
    @BindView(R.id.editText_DateOfVaccineDose2)
    public TextView edt_dateOfVaccineDose2;
    @BindView(R.id.editText_name)
    public EditText edt_name;
    @BindView(R.id.radio_CovidVaccineReceived)
    public RadioGroup radio_VaccineReceived;
    @BindView(R.id.radio_medical)
    public RadioGroup radio_medical;
    @BindView(R.id.radio_symptoms)
    public RadioGroup radio_symtoms;
    @BindView(R.id.rel_vaccine)
    public RelativeLayout relative_date_doew;
    @BindView(R.id.dates)
    public RelativeLayout relative_date_section;
    @BindView(R.id.rel_symptoms)
    public RelativeLayout relative_pg;
    @BindView(R.id.but_skip)
    public TextView skip_clk;
    @BindView(R.id.spinner_type_of_vaccin)
    public Spinner spinner_type_vaccine;
    @BindView(R.id.but_submit)
    public TextView txt_signupbtn;
    public boolean hasWifi = false;
    public boolean hasMobile = false;
    /**
     * Text of the first barcode in the last scan result; it is sent for validation, copied into
     * the request's cassette id and saved under QR_CODE.
     */
    public String cassetteId = "";
    /**
     * Set to true only by a scan from the skip link. Once true, an accepted cassette id opens
     * MainActivity straight away, and the submit button goes there without any checks.
     */
    public boolean detailsSkipped = false;
    /**
     * Starts empty; submit stops at its second check until this holds text, and the value is
     * copied into the request's patient category.
     */
    public String patientCategory = "";
    public String contactWithConfirmedPatient = "";
    public String vaccineDose1Date = "";
    public String vaccineDose2Date = "";
    public String submitText = "";
    /**
     * Shown when a scan returns with no connection; the scan still goes on to validation.
     */
    public String noInternetMessage = "Please check your internet connection";
    public int medicalHistoryId = 0;
    public String vaccineType = "";
    public int vaccineReceivedId = 0;
    public int reservedValue = 0;
    public int secondReservedValue = 0;
    public int thirdReservedValue = 0;
    public String vaccineReceivedText = "";
    /**
     * Spinner position of the chosen vaccine type. Position 0 is the label row at the head of
     * vaccineTypes, which the submit check treats as no type chosen.
     */
    public int vaccineTypePosition = 0;
    public int symptomsId = 0;
    public int testId = 0;
    /**
     * After a submit reads the symptom radio group this is either Symptomatic or Asymptomatic;
     * onCreate first copies the saved status into it.
     */
    public String symptomStatus = "";
    public String medicalConditions = "";
    public String symptoms = "";
    public String medicalHistoryAnswer = "";
    public String language = "";
    public String isRetest = "";
    public String pleaseWaitText = "";
    public String okText = "";
    public String chooseSymptomsTitle = "";
    public String cancelText = "";
    public String doneText = "";
    public String chooseMedicalTitle = "";
    /**
     * Both start as empty strings, not null, so the submit paths take the branch that compares
     * them with cassetteId; either outcome of that comparison opens MainActivity.
     */
    public String existingCassetteId = "";
    public String existingTestStatus = "";
    public String savedVaccineReceived = "";
    public String savedMedicalCondition = "";
    public String savedSymptoms = "";
    public String savedStatus = "";
    public String savedDose1 = "";
    public String savedDose2 = "";
    public String reservedText = "";
    public String medicalQuestionAnswer = "";
    public String savedVaccineType = "";
    /**
     * Each is cleared when its dialog opens; the choice listeners fill them while the dialog is
     * up.
     */
    public ArrayList<String> selectedMedicalConditions = new ArrayList<>();
    public ArrayList<String> selectedSymptoms = new ArrayList<>();
    public ArrayList<String> vaccineTypes = new ArrayList<>();
    public ArrayList<String> reservedList = new ArrayList<>();
    public ArrayList<String> secondReservedList = new ArrayList<>();
    /**
     * Codes index-aligned with the display names passed to the dialog helpers: the code at index i
     * belongs to the name at index i, and the helpers read both lists with the same index.
     */
    public ArrayList<String> symptomCodes;
    public ArrayList<String> medicalConditionCodes;
    /**
     * Both intervals are 2000 ms, set in the constructor and passed to the LocationRequest in
     * startLocationUpdates.
     */
    public long updateInterval;
    public long fastestInterval;
    public String vaccineTypeLabel;

    /**
     * Field defaults run before onCreate: empty code lists, two-second location intervals and an
     * empty vaccine label that onCreate replaces by language.
     */
    public ScanCassetteQRCodeActivityNew() {
        new ArrayList<>();
        symptomCodes = new ArrayList<>();
        medicalConditionCodes = new ArrayList<>();
        updateInterval = 2000L;
        fastestInterval = 2000L;
        vaccineTypeLabel = "";
    }

    /**
     * Builds and shows the medical-condition multi-choice dialog. arrayList holds display names,
     * medicalConditionCodes the codes at the same indexes, and str the comma-separated names to
     * pre-check. One boolean array is shared by the dialog, ScanQrMultiChoiceListener, which gets
     * the codes, and ScanQrSelectionConfirmListener, which gets the names, so all three see the
     * same toggled flags.
     */
    public static void showMedicalDialog(ScanCassetteQRCodeActivityNew scanCassetteQRCodeActivityNew, final ArrayList<String> arrayList, final String str) {
        // Starts each opening with an empty selection, so ticks from an earlier opening are not
        // counted twice.
        scanCassetteQRCodeActivityNew.selectedMedicalConditions.clear();
        String[] strArr = new String[arrayList.size()];
        String[] strArr2 = new String[scanCassetteQRCodeActivityNew.medicalConditionCodes.size()];
        for (int index = 0; index < arrayList.size(); index++) {
            strArr[index] = arrayList.get(index);
            // Codes are read with the same index as names, so medicalConditionCodes must hold at
            // least as many entries as arrayList; a shorter list throws here, outside the try.
            strArr2[index] = scanCassetteQRCodeActivityNew.medicalConditionCodes.get(index);
        }
        // All flags start false; only names found in str are set true below.
        final boolean[] zArr = new boolean[arrayList.size()];
        try {
            // Example: str "A,B" against the names [A, B, C] gives the flags [true, true, false].
            // An empty str splits into one empty piece.
            ArrayList arrayList2 = new ArrayList(Arrays.asList(str.split(",")));
            if (arrayList2.size() > 0) {
                for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                    System.out.println(" -->" + ((String) arrayList2.get(i2)));
                }
                for (int i3 = 0; i3 < arrayList.size(); i3++) {
                    for (int i4 = 0; i4 < arrayList2.size(); i4++) {
                        // indexOf needs an exact, case-sensitive match. A piece not in the list
                        // gives -1, which throws; the catch then keeps the flags already set and
                        // the dialog opens with them.
                        zArr[arrayList.indexOf(arrayList2.get(i4))] = true;
                    }
                }
            }
        } catch (Exception unused) {
        }
        final List asList = Arrays.asList(strArr);
        final List asList2 = Arrays.asList(strArr2);
        AlertDialog.Builder aVar = new AlertDialog.Builder(scanCassetteQRCodeActivityNew);
        // For "ms" the title is reloaded from resources; other languages keep the value onCreate
        // set.
        if (scanCassetteQRCodeActivityNew.language.equalsIgnoreCase("ms")) {
            scanCassetteQRCodeActivityNew.chooseMedicalTitle = scanCassetteQRCodeActivityNew.getResources().getString(R.string.choose_medial);
        }
        aVar.setTitle(scanCassetteQRCodeActivityNew.chooseMedicalTitle);
        // The listener gets the same flag array the dialog displays, plus the codes, so toggles in
        // the dialog and the flags read on Done are one object.
        ScanQrMultiChoiceListener scanQrMultiChoiceListener = new ScanQrMultiChoiceListener(scanCassetteQRCodeActivityNew, zArr, asList2);
        aVar.setMultiChoiceItems(strArr, zArr, scanQrMultiChoiceListener);
        // Not cancelable, so the dialog closes only through Done or Cancel and one of the two
        // listeners runs.
        aVar.setCancelable(false);
        // Done passes the flags and display names; Cancel hands only the activity to
        // CassetteDialogClearListener.
        aVar.setPositiveButton(scanCassetteQRCodeActivityNew.doneText, new ScanQrSelectionConfirmListener(scanCassetteQRCodeActivityNew, zArr, asList));
        aVar.setNegativeButton(scanCassetteQRCodeActivityNew.cancelText, new CassetteDialogClearListener(scanCassetteQRCodeActivityNew));
        aVar.create();
        aVar.create().show();
    }

    /**
     * Same shape as showMedicalDialog, for symptoms: names, index-aligned symptomCodes, and a
     * comma-separated str of names to pre-check. Here the Done listener receives only the flag
     * array, not the names.
     */
    public static void showSymptomsDialog(ScanCassetteQRCodeActivityNew scanCassetteQRCodeActivityNew, final ArrayList<String> arrayList, final String str) {
        scanCassetteQRCodeActivityNew.selectedSymptoms.clear();
        String[] strArr = new String[arrayList.size()];
        // As in the medical dialog, symptomCodes must be at least as long as arrayList, or the
        // copy loop throws outside the try.
        String[] strArr2 = new String[scanCassetteQRCodeActivityNew.symptomCodes.size()];
        for (int index = 0; index < arrayList.size(); index++) {
            strArr[index] = arrayList.get(index);
            strArr2[index] = scanCassetteQRCodeActivityNew.symptomCodes.get(index);
        }
        final boolean[] zArr = new boolean[arrayList.size()];
        try {
            ArrayList arrayList2 = new ArrayList(Arrays.asList(str.split(",")));
            if (arrayList2.size() > 0) {
                for (int i2 = 0; i2 < arrayList2.size(); i2++) {
                    System.out.println(" -->" + ((String) arrayList2.get(i2)));
                    String str2 = (String) arrayList2.get(i2);
                }
                for (int i3 = 0; i3 < arrayList.size(); i3++) {
                    for (int i4 = 0; i4 < arrayList2.size(); i4++) {
                        // A saved symptom not found in the list yields -1, which throws; flags set
                        // before it stay, and the dialog still opens.
                        zArr[arrayList.indexOf(arrayList2.get(i4))] = true;
                    }
                }
            }
        } catch (Exception unused) {
        }
        // Only "ms" reloads the title here; other languages use the title set in onCreate.
        if (scanCassetteQRCodeActivityNew.language.equalsIgnoreCase("ms")) {
            scanCassetteQRCodeActivityNew.chooseSymptomsTitle = scanCassetteQRCodeActivityNew.getResources().getString(R.string.choose_symptoms);
        }
        Arrays.asList(strArr);
        final List asList2 = Arrays.asList(strArr2);
        AlertDialog.Builder aVar = new AlertDialog.Builder(scanCassetteQRCodeActivityNew);
        aVar.setTitle(scanCassetteQRCodeActivityNew.chooseSymptomsTitle);
        // The choice listener gets the shared flags and the symptom codes.
        CassetteChoiceListener cassetteChoiceListener = new CassetteChoiceListener(scanCassetteQRCodeActivityNew, zArr, asList2);
        aVar.setMultiChoiceItems(strArr, zArr, cassetteChoiceListener);
        aVar.setCancelable(false);
        aVar.setPositiveButton(scanCassetteQRCodeActivityNew.doneText, new CassetteSymptomsDialogListener(scanCassetteQRCodeActivityNew, zArr));
        // Cancel goes to CassetteDismissListener with just the activity.
        aVar.setNegativeButton(scanCassetteQRCodeActivityNew.cancelText, new CassetteDismissListener(scanCassetteQRCodeActivityNew));
        aVar.create();
        aVar.create().show();
    }

    @Override
    public void onConnectionFailed(ConnectionResult result) {
        // The error code is read and dropped, so a failed connection leaves the static coordinates
        // at their previous values, 0.0 if no fix was ever read.
        int errorCode = result.getErrorCode();
    }

    /**
     * Builds a high-accuracy request with two-second intervals and stores it in locationRequest
     * before the permission check, so the field is set even when updates do not start. Requesting
     * updates needs a connected googleApiClient, and onConnected is the caller here.
     */
    public void startLocationUpdates() {
        LocationRequest request = new LocationRequest();
        // 100 is LocationRequest.PRIORITY_HIGH_ACCURACY.
        request.setPriority(100);
        request.setInterval(this.updateInterval);
        request.setFastestInterval(this.fastestInterval);
        this.locationRequest = request;
        // 0 is PackageManager.PERMISSION_GRANTED; updates start if either fine or coarse location
        // is granted, and the method returns quietly only when both are missing.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        }
        // Updates are delivered to this activity's onLocationChanged.
        LocationServices.FusedLocationApi.requestLocationUpdates(this.googleApiClient, this.locationRequest, this);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent intent) {
        // Request code 100 comes from the scan button and 109 from the skip link; other codes are
        // ignored. Everything sits in one try, so a cancelled scan with no result intent, or a
        // result with no barcode items, throws and is dropped without changing the screen.
        super.onActivityResult(requestCode, resultCode, intent);
        try {
            if (requestCode == 100) {
                // Only warns: with no connection the scan is still read and validation still
                // starts, and its failure callback then just dismisses the progress dialog.
                if (!isNetworkConnected()) {
                    Toast.makeText(this, this.noInternetMessage, 0).show();
                }
                // The scanner returns a BarcodeItemBatch under scannedBarcode; only its first item
                // is used.
                BarcodeItemBatch scanResult = (BarcodeItemBatch) intent.getExtras().getParcelable("scannedBarcode");
                this.cassetteId = scanResult.barcodeItems.get(0).text;
                // Submit is hidden until validateCassetteId's callback accepts this id, so a new
                // scan withdraws a submit that an older id enabled.
                this.txt_signupbtn.setVisibility(View.GONE);
                // Validation is asynchronous: it starts the request and returns, and the screen
                // changes when the callback runs.
                validateCassetteId(this.cassetteId);
                String scannedText = scanResult.barcodeItems.get(0).text;
                this.skip_clk.setVisibility(View.GONE);
            } else if (requestCode == 109) {
                if (!isNetworkConnected()) {
                    Toast.makeText(this, this.noInternetMessage, 0).show();
                }
                BarcodeItemBatch scanResult = (BarcodeItemBatch) intent.getExtras().getParcelable("scannedBarcode");
                this.cassetteId = scanResult.barcodeItems.get(0).text;
                // Validation starts before detailsSkipped is set below; the Retrofit callback runs
                // later on the main thread, after this method has returned, so it already sees
                // true.
                validateCassetteId(this.cassetteId);
                String scannedText = scanResult.barcodeItems.get(0).text;
                // Scanning from the skip link skips the details form
                this.btn_qr_code.setVisibility(View.GONE);
                // Hides the scan button, the skip link and the symptom and vaccine sections,
                // leaving no form to fill.
                this.skip_clk.setVisibility(View.GONE);
                this.relative_pg.setVisibility(View.GONE);
                this.relative_date_doew.setVisibility(View.GONE);
                this.relative_date_section.setVisibility(View.GONE);
                // Read by validateCassetteId's callback and by the submit listener to bypass the
                // form.
                this.detailsSkipped = true;
                // A request with only the patient id set and every other field empty, the cassette
                // id included; on this path the scanned id goes only to the QR_CODE preference.
                InsertPatientDetails.Request request = new InsertPatientDetails.Request();
                insertPatientDetails = request;
                request.setPatient_id("" + patientData.getPatient_id());
                insertPatientDetails.setSample_rdate("");
                insertPatientDetails.setSample_cdate("");
                insertPatientDetails.setSample_tdate("");
                insertPatientDetails.setSample_id("");
                insertPatientDetails.setStatus("");
                insertPatientDetails.setSymptoms("");
                insertPatientDetails.setUnderlying_medical_condition("");
                insertPatientDetails.setVaccine_recevied("");
                insertPatientDetails.setVaccine_type("");
                insertPatientDetails.setLatitude("");
                insertPatientDetails.setLongitude("");
                insertPatientDetails.setCassetteid("");
                insertPatientDetails.setPatient_category("");
                insertPatientDetails.setContact_with_lab_confirmed_patient("");
                insertPatientDetails.setVaccine_dose_1("");
                insertPatientDetails.setVaccine_dose_2("");
                insertPatientDetails.setFinal_result_of_sample("");
                // The same six keys every request path writes: test id from the intent, patient
                // id, the retest flag, name, age and the scanned cassette id.
                this.editor.putInt("PATIENT_TEST_ID", this.testId);
                this.editor.putInt("Patient_test_id_new", patientData.getPatient_id());
                this.editor.putString("IS_NEW_TEST", "" + this.isRetest);
                this.editor.putString("FULL_NAME", "" + patientData.getPatient_name());
                this.editor.putString("USER_AGE", "" + patientData.getAge());
                this.editor.putString("QR_CODE", "" + this.cassetteId);
                this.editor.commit();
            }
        } catch (Exception unused) {
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        // The content view must be set and ButterKnife bound before any view field is read below.
        super.onCreate(bundle);
        setContentView(R.layout.activity_new_registration);
        ButterKnife.bind(this);
        // Mode 0 is Context.MODE_PRIVATE.
        this.preferences = getSharedPreferences("MY_lAB", 0);
        this.editor = this.preferences.edit();
        ((InputMethodManager) getSystemService("input_method")).hideSoftInputFromWindow(this.edt_name.getWindowToken(), 0);
        // Clears any request left in the static field by an earlier visit to this screen.
        insertPatientDetails = null;
        // Built here but connected only in onStart, so location callbacks begin once the activity
        // is visible.
        GoogleApiClient.Builder aVar = new GoogleApiClient.Builder(this);
        aVar.addConnectionCallbacks(this);
        aVar.addOnConnectionFailedListener(this);
        aVar.addApi(LocationServices.API);
        this.googleApiClient = aVar.build();
        LocationManager locationManager = (LocationManager) getSystemService("location");
        // Camera and storage permissions are requested together with request code 1 when either is
        // missing; the scan buttons are wired regardless of the answer.
        int cameraPermission = ContextCompat.checkSelfPermission(this, "android.permission.CAMERA");
        int storagePermission = ContextCompat.checkSelfPermission(this, "android.permission.WRITE_EXTERNAL_STORAGE");
        ArrayList arrayList = new ArrayList();
        if (cameraPermission != 0) {
            arrayList.add("android.permission.CAMERA");
        }
        if (storagePermission != 0) {
            arrayList.add("android.permission.WRITE_EXTERNAL_STORAGE");
        }
        if (!arrayList.isEmpty()) {
            ActivityCompat.requestPermissions(this, (String[]) arrayList.toArray(new String[arrayList.size()]), 1);
        }
        Intent startIntent = getIntent();
        // IS_RETEST is saved as IS_NEW_TEST on every request path; a missing extra becomes the
        // text "null" there through string concatenation.
        this.isRetest = startIntent.getStringExtra("IS_RETEST");
        startIntent.getStringExtra("ICMR_ID");
        startIntent.getStringExtra("PATEINT_ID_INTENT");
        // Test id from the intent, 0 when absent; saved as PATIENT_TEST_ID.
        this.testId = startIntent.getIntExtra("PATIENT_TEST_ID", 0);
        // LANG picks the UI texts: "hi" selects the escaped non-Latin texts, any other value the
        // English ones, and "ms" changes a few labels later on.
        this.language = this.preferences.getString("LANG", "");
        if (this.language.equals("hi")) {
            this.submitText = "\u0926\u0930\u094d\u091c \u0915\u0930\u0947\u0902";
            this.pleaseWaitText = "\u0915\u0943\u092a\u092f\u093e \u092a\u094d\u0930\u0924\u0940\u0915\u094d\u0937\u093e \u0915\u0930\u0947\u0902....";
            this.okText = "\u0920\u0940\u0915 \u0939\u0948";
            this.chooseSymptomsTitle = getResources().getString(R.string.choose_symptoms);
            this.cancelText = "\u0930\u0926\u094d\u0926 \u0915\u0930\u0947";
            this.doneText = "\u0920\u0940\u0915 \u0939\u0948";
            this.chooseMedicalTitle = getResources().getString(R.string.choose_medial);
            this.vaccineTypeLabel = "\u0935\u0948\u0915\u094d\u0938\u0940\u0928 \u0915\u093e \u092a\u094d\u0930\u0915\u093e\u0930";
        } else {
            this.submitText = "Submit";
            this.pleaseWaitText = "Please wait....";
            this.okText = "Ok";
            this.chooseSymptomsTitle = getResources().getString(R.string.choose_symptoms);
            this.cancelText = "Cancel";
            this.doneText = "Done";
            this.chooseMedicalTitle = getResources().getString(R.string.choose_medial);
            this.vaccineTypeLabel = "Type Of Vaccine";
        }
        // The row must be Serializable; when it is absent the whole pre-fill block below is
        // skipped and the form starts blank.
        patientData = (GetSelfDataMalaysia.Response) startIntent.getSerializableExtra("USER_ROW");
        String json = new Gson().toJson(patientData);
        try {
            new JSONObject(json).toString();
        } catch (JSONException e) {
            e.printStackTrace();
        }
        if (patientData != null) {
            this.edt_name.setText("" + patientData.getPatient_name());
            this.edt_name.setEnabled(false);
            // Each saved answer is built by string concatenation, so a null getter value becomes
            // the text "null", never a null field.
            this.savedVaccineReceived = "" + patientData.getVaccine_recevied();
            this.savedDose1 = "" + patientData.getVaccine_dose_1();
            this.savedDose2 = "" + patientData.getVaccine_dose_2();
            String str2 = "" + patientData.getVaccine_type();
            this.savedVaccineType = str2;
            this.vaccineType = str2;
            if (this.language.equalsIgnoreCase("ms")) {
                this.vaccineTypeLabel = "Jenis vaksin";
            }
            // The label goes first, so spinner position 0 is the prompt and positions 1 and 2 are
            // the two vaccine names.
            this.vaccineTypes.add(this.vaccineTypeLabel);
            this.vaccineTypes.add("COVAXIN");
            this.vaccineTypes.add("COVISHEILD");
            ArrayAdapter arrayAdapter = new ArrayAdapter(this, android.R.layout.simple_spinner_item, this.vaccineTypes);
            arrayAdapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            this.spinner_type_vaccine.setAdapter(arrayAdapter);
            // str2 comes from concatenation and is never null here; getPosition returns the index
            // of a matching name, for example 1 for COVAXIN.
            if (str2 != null) {
                this.spinner_type_vaccine.setSelection(arrayAdapter.getPosition(str2));
            }
            // CassetteSpinnerListener receives the activity; the submit check reads
            // vaccineTypePosition.
            this.spinner_type_vaccine.setOnItemSelectedListener(new CassetteSpinnerListener(this));
            // Only a case-insensitive Yes shows the dose section and checks the first radio
            // button; anything else, the "null" text included, checks the second and sets No.
            if (this.savedVaccineReceived.equalsIgnoreCase("Yes")) {
                this.relative_date_doew.setVisibility(View.VISIBLE);
                this.vaccineReceivedText = "Yes";
                ((RadioButton) this.radio_VaccineReceived.getChildAt(0)).setChecked(true);
                try {
                    this.serverDateFormat = new SimpleDateFormat("yyyy-MM-dd");
                    this.displayDateFormat = new SimpleDateFormat("dd/MM/yyyy");
                    this.requestDateFormat = new SimpleDateFormat("yyyy/MM/dd");
                    // Example: "2021-05-14" parses to the year 2021, above 2020, so the field
                    // shows "14/05/2021" and vaccineDose1Date becomes "2021/05/14". A year of 2020
                    // or earlier clears both.
                    if (!TextUtils.isEmpty(this.savedDose1)) {
                        Date parse = this.serverDateFormat.parse(this.savedDose1);
                        Calendar instance = Calendar.getInstance();
                        instance.setTime(parse);
                        // Calendar field 1 is YEAR.
                        if (instance.get(1) > 2020) {
                            String format = this.displayDateFormat.format(parse);
                            String format2 = this.requestDateFormat.format(parse);
                            this.edt_dateOfVaccineDose1.setText(format);
                            this.vaccineDose1Date = format2;
                        } else {
                            this.edt_dateOfVaccineDose1.setText("");
                            this.vaccineDose1Date = "";
                        }
                    } else {
                        this.edt_dateOfVaccineDose1.setText("");
                        this.vaccineDose1Date = "";
                    }
                    // Same rule for the second dose. A parse failure in either dose jumps to the
                    // catch, leaving the fields not yet set at their defaults.
                    if (!TextUtils.isEmpty(this.savedDose2)) {
                        Date parse2 = this.serverDateFormat.parse(this.savedDose2);
                        Calendar instance2 = Calendar.getInstance();
                        instance2.setTime(parse2);
                        if (instance2.get(1) > 2020) {
                            String format3 = this.displayDateFormat.format(parse2);
                            String format4 = this.requestDateFormat.format(parse2);
                            this.edt_dateOfVaccineDose2.setText(format3);
                            this.vaccineDose2Date = format4;
                        } else {
                            this.edt_dateOfVaccineDose2.setText("");
                            this.vaccineDose2Date = "";
                        }
                    } else {
                        this.vaccineDose2Date = "";
                        this.edt_dateOfVaccineDose2.setText("");
                    }
                } catch (Exception e2) {
                    // The message is fetched and dropped, so a bad saved date leaves the dose
                    // fields empty with no notice.
                    e2.getMessage();
                }
            } else {
                this.vaccineReceivedText = "No";
                ((RadioButton) this.radio_VaccineReceived.getChildAt(1)).setChecked(true);
            }
            // medicalConditions starts as the saved text and is what the submit sends unless the
            // No button or the dialogs change it.
            this.savedMedicalCondition = "" + patientData.getUnderlying_medical_condition();
            this.medicalConditions = "" + patientData.getUnderlying_medical_condition();
            View medicalChild;
            // Any saved text other than No or empty counts as Yes, the "null" text from a missing
            // value included, and checks the first radio button.
            if (!this.savedMedicalCondition.equalsIgnoreCase("No") && !this.savedMedicalCondition.isEmpty()) {
                this.medicalHistoryAnswer = "Yes";
                medicalChild = this.radio_medical.getChildAt(0);
            } else {
                this.medicalHistoryAnswer = "No";
                medicalChild = this.radio_medical.getChildAt(1);
            }
            ((RadioButton) medicalChild).setChecked(true);
            ((RadioButton) this.radio_medical.getChildAt(0)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Choosing Yes fetches the condition list from the server; the callback
                    // receives the progress dialog to close and the currently held conditions.
                    ScanCassetteQRCodeActivityNew activity = ScanCassetteQRCodeActivityNew.this;
                    activity.medicalHistoryAnswer = "Yes";
                    String conditions = activity.medicalConditions;
                    ProgressDialog progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage(activity.pleaseWaitText);
                    progressDialog.show();
                    ApiClient.getClient().create(ApiService.class).getMedicalConditionsList().enqueue(new ScanMedicalConditionCallback2(activity, progressDialog, conditions));
                }
            });
            ((RadioButton) this.radio_medical.getChildAt(1)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScanCassetteQRCodeActivityNew activity = ScanCassetteQRCodeActivityNew.this;
                    // Choosing No sets the conditions text to No, so the submit's medical-history
                    // check passes without a list.
                    activity.medicalConditions = "No";
                    activity.medicalHistoryAnswer = "No";
                }
            });
            // Symptomatic, in any case, checks the first symptom button; every other saved status,
            // the "null" text included, checks the second.
            this.savedStatus = "" + patientData.getStatus();
            this.symptomStatus = this.savedStatus;
            this.savedSymptoms = "" + patientData.getSymptoms();
            this.symptoms = this.savedSymptoms;
            ((RadioButton) (this.savedStatus.equalsIgnoreCase("Symptomatic") ? this.radio_symtoms.getChildAt(0) : this.radio_symtoms.getChildAt(1))).setChecked(true);
            ((RadioButton) this.radio_symtoms.getChildAt(0)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // Choosing Symptomatic fetches the symptom list, passing the current symptoms
                    // string to the callback.
                    ScanCassetteQRCodeActivityNew activity = ScanCassetteQRCodeActivityNew.this;
                    String currentSymptoms = activity.symptoms;
                    ProgressDialog progressDialog = new ProgressDialog(activity);
                    progressDialog.setMessage(activity.pleaseWaitText);
                    progressDialog.show();
                    ApiClient.getClient().create(ApiService.class).getSymptomsList().enqueue(new ScanSymptomsNewCallback(activity, progressDialog, currentSymptoms));
                }
            });
            ((RadioButton) this.radio_symtoms.getChildAt(1)).setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    ScanCassetteQRCodeActivityNew activity = ScanCassetteQRCodeActivityNew.this;
                    // Choosing the second button clears the symptoms and asks the medical question
                    // in a dialog, pre-set from medicalQuestionAnswer: Yes checks its first
                    // option, anything else its second.
                    activity.symptoms = "";
                    AlertDialog.Builder aVar = new AlertDialog.Builder(activity);
                    View inflate = activity.getLayoutInflater().inflate(R.layout.custom_layout_medical, null);
                    RadioGroup radioGroup = (RadioGroup) inflate.findViewById(R.id.radio_quest1_medical);
                    ((RadioButton) (activity.medicalQuestionAnswer.equalsIgnoreCase("Yes") ? radioGroup.getChildAt(0) : radioGroup.getChildAt(1))).setChecked(true);
                    aVar.setView(inflate);
                    // The positive button's listener gets the dialog's radio group and view to
                    // read the answer; the dialog has no negative button.
                    aVar.setPositiveButton(activity.submitText, new ScanQrRadioListener(activity, radioGroup, inflate));
                    aVar.create().show();
                }
            });
        }
        // Looked up again after ButterKnife bound it, then hidden until a scanned id passes
        // validation.
        this.txt_signupbtn = (TextView) findViewById(R.id.but_submit);
        this.txt_signupbtn.setVisibility(View.GONE);
        this.txt_signupbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    Intent intent;
                    // In skip mode submit only opens MainActivity; the request was already built
                    // when the scan returned.
                    if (ScanCassetteQRCodeActivityNew.this.detailsSkipped) {
                        intent = new Intent(ScanCassetteQRCodeActivityNew.this, MainActivity.class);
                        ScanCassetteQRCodeActivityNew.this.startActivity(intent);
                        return;
                    }
                    // The checked button is found by id and judged by its label, so this check
                    // depends on the label text, not on the button's position.
                    ScanCassetteQRCodeActivityNew.this.vaccineReceivedId = ScanCassetteQRCodeActivityNew.this.radio_VaccineReceived.getCheckedRadioButtonId();
                    ScanCassetteQRCodeActivityNew.this.vaccineReceivedButton = (RadioButton) ScanCassetteQRCodeActivityNew.this.findViewById(ScanCassetteQRCodeActivityNew.this.vaccineReceivedId);
                    // A label other than No or the escaped alternatives counts as Yes. For No the
                    // dose dates and type are cleared, so the request carries none of them.
                    if (!ScanCassetteQRCodeActivityNew.this.vaccineReceivedButton.getText().toString().equalsIgnoreCase("No")
                            && !ScanCassetteQRCodeActivityNew.this.vaccineReceivedButton.getText().toString().equalsIgnoreCase("\u0928\u0939\u0940\u0902")
                            && !ScanCassetteQRCodeActivityNew.this.vaccineReceivedButton.getText().toString().equalsIgnoreCase("\u0928\u0939\u0940\u0902")) {
                        ScanCassetteQRCodeActivityNew.this.vaccineReceivedText = "Yes";
                    } else {
                        ScanCassetteQRCodeActivityNew.this.vaccineReceivedText = "No";
                        ScanCassetteQRCodeActivityNew.this.vaccineDose1Date = "";
                        ScanCassetteQRCodeActivityNew.this.vaccineDose2Date = "";
                        ScanCassetteQRCodeActivityNew.this.vaccineType = "";
                    }
                    // findViewById returns null when no symptom button is checked; the resulting
                    // exception is caught and symptomStatus keeps its earlier value.
                    try {
                        ScanCassetteQRCodeActivityNew.this.symptomsId = ScanCassetteQRCodeActivityNew.this.radio_symtoms.getCheckedRadioButtonId();
                        ScanCassetteQRCodeActivityNew.this.symptomsButton = (RadioButton) ScanCassetteQRCodeActivityNew.this.findViewById(ScanCassetteQRCodeActivityNew.this.symptomsId);
                        // Any label other than Asymptomatic or its escaped alternative counts as
                        // Symptomatic; Asymptomatic also clears the chosen symptoms.
                        if (!ScanCassetteQRCodeActivityNew.this.symptomsButton.getText().toString().equalsIgnoreCase("Asymptomatic")
                                && !ScanCassetteQRCodeActivityNew.this.symptomsButton.getText().toString().equalsIgnoreCase("\u0905\u0938\u093f\u092e\u094d\u092a\u091f\u094b\u092e\u0948\u091f\u093f\u0915/\u0932\u0915\u094d\u0937\u0923\u0939\u0940\u0928")) {
                            ScanCassetteQRCodeActivityNew.this.symptomStatus = "Symptomatic";
                        } else {
                            ScanCassetteQRCodeActivityNew.this.symptomStatus = "Asymptomatic";
                            ScanCassetteQRCodeActivityNew.this.symptoms = "";
                        }
                    } catch (Exception unused) {
                    }
                    try {
                        // With no medical button checked, the exception path empties
                        // medicalConditions, which makes the medical-history check below stop the
                        // submit.
                        ScanCassetteQRCodeActivityNew.this.medicalHistoryId = ScanCassetteQRCodeActivityNew.this.radio_medical.getCheckedRadioButtonId();
                        ScanCassetteQRCodeActivityNew.this.medicalButton = (RadioButton) ScanCassetteQRCodeActivityNew.this.findViewById(ScanCassetteQRCodeActivityNew.this.medicalHistoryId);
                        if (!ScanCassetteQRCodeActivityNew.this.medicalButton.getText().toString().equalsIgnoreCase("No")
                                && !ScanCassetteQRCodeActivityNew.this.medicalButton.getText().toString().equalsIgnoreCase("\u0928\u0939\u0940\u0902")) {
                            ScanCassetteQRCodeActivityNew.this.medicalHistoryAnswer = "Yes";
                        } else {
                            ScanCassetteQRCodeActivityNew.this.medicalHistoryAnswer = "No";
                            ScanCassetteQRCodeActivityNew.this.medicalConditions = "No";
                        }
                    } catch (Exception unused2) {
                        ScanCassetteQRCodeActivityNew.this.medicalConditions = "";
                    }
                    ScanCassetteQRCodeActivityNew scanCassetteQRCodeActivityNew;
                    String str;
                    // The checks run in this order, and each one that fails shows a short toast in
                    // the current language and returns: name, patient category, medical history,
                    // vaccine details, cassette id, then symptoms.
                    if (ScanCassetteQRCodeActivityNew.this.edt_name.getText().toString().isEmpty()) {
                        if (ScanCassetteQRCodeActivityNew.this.language.equals("hi")) {
                            scanCassetteQRCodeActivityNew = ScanCassetteQRCodeActivityNew.this;
                            str = "\u092a\u094d\u0930\u0925\u092e \u0928\u093e\u092e \u0926\u0930\u094d\u091c \u0915\u0930\u0947\u0902";
                        } else {
                            scanCassetteQRCodeActivityNew = ScanCassetteQRCodeActivityNew.this;
                            str = "Enter Full Name";
                        }
                        Toast.makeText(scanCassetteQRCodeActivityNew, str, 0).show();
                        return;
                    }
                    // patientCategory starts empty and is not set to null in this class, so this
                    // check comes down to whether it has been filled.
                    if (ScanCassetteQRCodeActivityNew.this.patientCategory.isEmpty() || ScanCassetteQRCodeActivityNew.this.patientCategory == null) {
                        if (!ScanCassetteQRCodeActivityNew.this.language.equals("hi")) {
                            Toast.makeText(ScanCassetteQRCodeActivityNew.this, "Please select Symptoms type", 0).show();
                        } else {
                            Toast.makeText(ScanCassetteQRCodeActivityNew.this, "\u0915\u0943\u092a\u092f\u093e \u0932\u0915\u094d\u0937\u0923 \u092a\u094d\u0930\u0915\u093e\u0930 \u091a\u0941\u0928\u0947\u0902", 0).show();
                        }
                        return;
                    }
                    // The condition is true whenever medicalConditions is empty, whatever the Yes
                    // or No answer; No writes "No" into it above, so in practice an empty Yes
                    // answer is what stops here.
                    if ((ScanCassetteQRCodeActivityNew.this.medicalConditions.isEmpty() && ScanCassetteQRCodeActivityNew.this.medicalHistoryAnswer.equalsIgnoreCase("Yes")) || ScanCassetteQRCodeActivityNew.this.medicalConditions.isEmpty()) {
                        if (ScanCassetteQRCodeActivityNew.this.language.equals("hi")) {
                            scanCassetteQRCodeActivityNew = ScanCassetteQRCodeActivityNew.this;
                            str = "\u0915\u0943\u092a\u092f\u093e \u0906\u092a\u0915\u094b \u0907\u0938 \u0938\u0947 \u092a\u0947\u0939\u0932\u0947 \u0915\u094b\u0908 \u092c\u0940\u092e\u093e\u0930\u0940 \u0925\u0940 \u0915\u094d\u092f\u093e \u0935\u094b \u091a\u0941\u0928\u0947 ";
                        } else {
                            scanCassetteQRCodeActivityNew = ScanCassetteQRCodeActivityNew.this;
                            str = "Please select medical history";
                        }
                        Toast.makeText(scanCassetteQRCodeActivityNew, str, 0).show();
                        return;
                    }
                    // With vaccine Yes, a type must be chosen, a position other than 0, and the
                    // first dose date set; the second dose is optional.
                    if ((ScanCassetteQRCodeActivityNew.this.vaccineReceivedText.equalsIgnoreCase("Yes") || ScanCassetteQRCodeActivityNew.this.vaccineReceivedText.equalsIgnoreCase("\u0939\u093e\u0901"))
                            && (ScanCassetteQRCodeActivityNew.this.vaccineTypePosition == 0 || ScanCassetteQRCodeActivityNew.this.vaccineDose1Date.isEmpty())) {
                        if (ScanCassetteQRCodeActivityNew.this.language.equals("hi")) {
                            scanCassetteQRCodeActivityNew = ScanCassetteQRCodeActivityNew.this;
                            str = "\u0915\u0943\u092a\u092f\u093e \u091f\u0940\u0915\u0947 \u0915\u093e \u092a\u094d\u0930\u0915\u093e\u0930,\u091f\u093f\u0915\u093e \u0915\u092c \u0932\u093f\u092f\u093e \u0935\u094b \u091a\u0941\u0928\u0947 ";
                        } else {
                            scanCassetteQRCodeActivityNew = ScanCassetteQRCodeActivityNew.this;
                            str = "Please select Vaccine type, date of Vaccine Dose ";
                        }
                        Toast.makeText(scanCassetteQRCodeActivityNew, str, 0).show();
                        return;
                    }
                    // The cassette text is filled only by an accepted validation, so an
                    // unvalidated scan stops here.
                    if (ScanCassetteQRCodeActivityNew.this.editText_CassetteIdelse.getText().toString().isEmpty()) {
                        if (ScanCassetteQRCodeActivityNew.this.language.equals("hi")) {
                            scanCassetteQRCodeActivityNew = ScanCassetteQRCodeActivityNew.this;
                            str = "\u0915\u0948\u0938\u0947\u091f \u0906\u0908\u0921\u0940 \u0928\u0939\u0940\u0902 \u092e\u093f\u0932\u093e, \u0915\u0943\u092a\u092f\u093e \u0915\u0948\u0938\u0947\u091f \u0915\u094d\u092f\u0942\u0906\u0930 \u0915\u094b\u0921 \u0938\u094d\u0915\u0948\u0928 \u0915\u0930\u0947\u0902";
                        } else {
                            scanCassetteQRCodeActivityNew = ScanCassetteQRCodeActivityNew.this;
                            str = "Cassette Id not found, please scan cassette QR code";
                        }
                        Toast.makeText(scanCassetteQRCodeActivityNew, str, 0).show();
                        return;
                    }
                    // Symptomatic needs at least one symptom chosen, so an empty symptoms string
                    // stops the submit.
                    if (ScanCassetteQRCodeActivityNew.this.symptomStatus.equalsIgnoreCase("Symptomatic") && ScanCassetteQRCodeActivityNew.this.symptoms.isEmpty()) {
                        if (!ScanCassetteQRCodeActivityNew.this.language.equals("hi")) {
                            Toast.makeText(ScanCassetteQRCodeActivityNew.this, "Please select Symptoms type", 0).show();
                        } else {
                            Toast.makeText(ScanCassetteQRCodeActivityNew.this, "\u0915\u0943\u092a\u092f\u093e \u0932\u0915\u094d\u0937\u0923 \u092a\u094d\u0930\u0915\u093e\u0930 \u091a\u0941\u0928\u0947\u0902", 0).show();
                        }
                        return;
                    }
                    // With one or both dose dates empty there is nothing to compare, so the
                    // request is built and MainActivity opens now; only with both dates set does
                    // the code fall through to the date-order check below.
                    if (TextUtils.isEmpty(ScanCassetteQRCodeActivityNew.this.vaccineDose1Date) || TextUtils.isEmpty(ScanCassetteQRCodeActivityNew.this.vaccineDose2Date)) {
                        ScanCassetteQRCodeActivityNew.insertPatientDetails = new InsertPatientDetails.Request();
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setPatient_id("" + ScanCassetteQRCodeActivityNew.patientData.getPatient_id());
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setSample_rdate("");
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setSample_cdate("");
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setSample_tdate("");
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setSample_id("");
                        // Every form value is copied in with "" + value, so each field holds text,
                        // and a null field becomes "null".
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setStatus("" + ScanCassetteQRCodeActivityNew.this.symptomStatus);
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setSymptoms("" + ScanCassetteQRCodeActivityNew.this.symptoms);
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setUnderlying_medical_condition("" + ScanCassetteQRCodeActivityNew.this.medicalConditions);
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setVaccine_recevied("" + ScanCassetteQRCodeActivityNew.this.vaccineReceivedText);
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setVaccine_type("" + ScanCassetteQRCodeActivityNew.this.vaccineType);
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setLatitude("" + ScanCassetteQRCodeActivityNew.latitude);
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setLongitude("" + ScanCassetteQRCodeActivityNew.longitude);
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setCassetteid("" + ScanCassetteQRCodeActivityNew.this.cassetteId);
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setPatient_category("" + ScanCassetteQRCodeActivityNew.this.patientCategory);
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setContact_with_lab_confirmed_patient("" + ScanCassetteQRCodeActivityNew.this.contactWithConfirmedPatient);
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setVaccine_dose_1("" + ScanCassetteQRCodeActivityNew.this.vaccineDose1Date);
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setVaccine_dose_2("" + ScanCassetteQRCodeActivityNew.this.vaccineDose2Date);
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setFinal_result_of_sample("");
                        // These preference writes match the skip path, so MainActivity finds the
                        // same keys whichever path ran.
                        ScanCassetteQRCodeActivityNew.this.editor.putInt("PATIENT_TEST_ID", ScanCassetteQRCodeActivityNew.this.testId);
                        ScanCassetteQRCodeActivityNew.this.editor.putInt("Patient_test_id_new", ScanCassetteQRCodeActivityNew.patientData.getPatient_id());
                        ScanCassetteQRCodeActivityNew.this.editor.putString("IS_NEW_TEST", "" + ScanCassetteQRCodeActivityNew.this.isRetest);
                        ScanCassetteQRCodeActivityNew.this.editor.putString("FULL_NAME", "" + ScanCassetteQRCodeActivityNew.patientData.getPatient_name());
                        ScanCassetteQRCodeActivityNew.this.editor.putString("USER_AGE", "" + ScanCassetteQRCodeActivityNew.patientData.getAge());
                        ScanCassetteQRCodeActivityNew.this.editor.putString("QR_CODE", "" + ScanCassetteQRCodeActivityNew.this.cassetteId);
                        ScanCassetteQRCodeActivityNew.this.editor.commit();
                        // The request is also serialized with Gson and parsed into requestJson.
                        String f = new Gson().toJson(ScanCassetteQRCodeActivityNew.insertPatientDetails);
                        try {
                            ScanCassetteQRCodeActivityNew.this.requestJson = new JSONObject(f);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ScanCassetteQRCodeActivityNew.this.requestJson.toString();
                        ScanCassetteQRCodeActivityNew.patientData.getCassetteId();
                        ScanCassetteQRCodeActivityNew.patientData.getPatienttestresult();
                        // With both fields non-null, MainActivity opens whatever the comparison
                        // gives; if either is null, the else branch replaces the request with one
                        // that carries only the patient id.
                        if (ScanCassetteQRCodeActivityNew.this.existingCassetteId != null && ScanCassetteQRCodeActivityNew.this.existingTestStatus != null) {
                            intent = ScanCassetteQRCodeActivityNew.this.existingCassetteId.equalsIgnoreCase(ScanCassetteQRCodeActivityNew.this.cassetteId)
                                    && ScanCassetteQRCodeActivityNew.this.existingTestStatus.equalsIgnoreCase("InProgress")
                                    ? new Intent(ScanCassetteQRCodeActivityNew.this, MainActivity.class)
                                    : new Intent(ScanCassetteQRCodeActivityNew.this, MainActivity.class);
                        } else {
                            ScanCassetteQRCodeActivityNew.insertPatientDetails = new InsertPatientDetails.Request();
                            ScanCassetteQRCodeActivityNew.insertPatientDetails.setPatient_id("" + ScanCassetteQRCodeActivityNew.patientData.getPatient_id());
                            ScanCassetteQRCodeActivityNew.insertPatientDetails.setSample_rdate("");
                            ScanCassetteQRCodeActivityNew.insertPatientDetails.setSample_cdate("");
                            ScanCassetteQRCodeActivityNew.insertPatientDetails.setSample_tdate("");
                            ScanCassetteQRCodeActivityNew.insertPatientDetails.setSample_id("");
                            ScanCassetteQRCodeActivityNew.insertPatientDetails.setStatus("");
                            ScanCassetteQRCodeActivityNew.insertPatientDetails.setSymptoms("");
                            ScanCassetteQRCodeActivityNew.insertPatientDetails.setUnderlying_medical_condition("");
                            ScanCassetteQRCodeActivityNew.insertPatientDetails.setVaccine_recevied("");
                            ScanCassetteQRCodeActivityNew.insertPatientDetails.setVaccine_type("");
                            ScanCassetteQRCodeActivityNew.insertPatientDetails.setLatitude("");
                            ScanCassetteQRCodeActivityNew.insertPatientDetails.setLongitude("");
                            ScanCassetteQRCodeActivityNew.insertPatientDetails.setCassetteid("");
                            ScanCassetteQRCodeActivityNew.insertPatientDetails.setPatient_category("");
                            ScanCassetteQRCodeActivityNew.insertPatientDetails.setContact_with_lab_confirmed_patient("");
                            ScanCassetteQRCodeActivityNew.insertPatientDetails.setVaccine_dose_1("");
                            ScanCassetteQRCodeActivityNew.insertPatientDetails.setVaccine_dose_2("");
                            ScanCassetteQRCodeActivityNew.insertPatientDetails.setFinal_result_of_sample("");
                            ScanCassetteQRCodeActivityNew.this.editor.putInt("PATIENT_TEST_ID", ScanCassetteQRCodeActivityNew.this.testId);
                            ScanCassetteQRCodeActivityNew.this.editor.putInt("Patient_test_id_new", ScanCassetteQRCodeActivityNew.patientData.getPatient_id());
                            ScanCassetteQRCodeActivityNew.this.editor.putString("IS_NEW_TEST", "" + ScanCassetteQRCodeActivityNew.this.isRetest);
                            ScanCassetteQRCodeActivityNew.this.editor.putString("FULL_NAME", "" + ScanCassetteQRCodeActivityNew.patientData.getPatient_name());
                            ScanCassetteQRCodeActivityNew.this.editor.putString("USER_AGE", "" + ScanCassetteQRCodeActivityNew.patientData.getAge());
                            ScanCassetteQRCodeActivityNew.this.editor.putString("QR_CODE", "" + ScanCassetteQRCodeActivityNew.this.cassetteId);
                            ScanCassetteQRCodeActivityNew.this.editor.commit();
                            intent = new Intent(ScanCassetteQRCodeActivityNew.this, MainActivity.class);
                        }
                        ScanCassetteQRCodeActivityNew.this.startActivity(intent);
                        return;
                    }
                } catch (Exception e2) {
                    // Any exception in the checks or the build ends the click silently: nothing
                    // opens and no message shows.
                    e2.getMessage();
                    return;
                }
                try {
                    String firstDose = ScanCassetteQRCodeActivityNew.this.vaccineDose1Date;
                    String secondDose = ScanCassetteQRCodeActivityNew.this.vaccineDose2Date;
                    // Reached only with both dates set. Example: "2021/3/1" and "2021/4/5" are 35
                    // days apart, so the request is built and sent; the same day gives 0 and a
                    // later first dose a negative count, and both show the date-order toast. An
                    // unparsable date also gives 0 through daysBetween.
                    if (((int) ScanCassetteQRCodeActivityNew.daysBetween(new SimpleDateFormat("yyyy/MM/dd"), ScanCassetteQRCodeActivityNew.this.vaccineDose1Date, ScanCassetteQRCodeActivityNew.this.vaccineDose2Date)) > 0) {
                        ScanCassetteQRCodeActivityNew.insertPatientDetails = new InsertPatientDetails.Request();
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setPatient_id("" + ScanCassetteQRCodeActivityNew.patientData.getPatient_id());
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setSample_rdate("");
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setSample_cdate("");
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setSample_tdate("");
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setSample_id("");
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setStatus("" + ScanCassetteQRCodeActivityNew.this.symptomStatus);
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setSymptoms("" + ScanCassetteQRCodeActivityNew.this.symptoms);
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setUnderlying_medical_condition("" + ScanCassetteQRCodeActivityNew.this.medicalConditions);
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setVaccine_recevied("" + ScanCassetteQRCodeActivityNew.this.vaccineReceivedText);
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setVaccine_type("" + ScanCassetteQRCodeActivityNew.this.vaccineType);
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setLatitude("" + ScanCassetteQRCodeActivityNew.latitude);
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setLongitude("" + ScanCassetteQRCodeActivityNew.longitude);
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setCassetteid("" + ScanCassetteQRCodeActivityNew.this.cassetteId);
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setPatient_category("" + ScanCassetteQRCodeActivityNew.this.patientCategory);
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setContact_with_lab_confirmed_patient("" + ScanCassetteQRCodeActivityNew.this.contactWithConfirmedPatient);
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setVaccine_dose_1("" + ScanCassetteQRCodeActivityNew.this.vaccineDose1Date);
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setVaccine_dose_2("" + ScanCassetteQRCodeActivityNew.this.vaccineDose2Date);
                        ScanCassetteQRCodeActivityNew.insertPatientDetails.setFinal_result_of_sample("");
                        // Same preferences as the other paths; QR_CODE is written twice with the
                        // same value.
                        ScanCassetteQRCodeActivityNew.this.editor.putString("QR_CODE", "" + ScanCassetteQRCodeActivityNew.this.cassetteId);
                        ScanCassetteQRCodeActivityNew.this.editor.putInt("PATIENT_TEST_ID", ScanCassetteQRCodeActivityNew.this.testId);
                        ScanCassetteQRCodeActivityNew.this.editor.putString("QR_CODE", "" + ScanCassetteQRCodeActivityNew.this.cassetteId);
                        ScanCassetteQRCodeActivityNew.patientData.getPatient_test_id();
                        ScanCassetteQRCodeActivityNew.this.editor.putInt("Patient_test_id_new", ScanCassetteQRCodeActivityNew.patientData.getPatient_id());
                        ScanCassetteQRCodeActivityNew.this.editor.putString("IS_NEW_TEST", "" + ScanCassetteQRCodeActivityNew.this.isRetest);
                        ScanCassetteQRCodeActivityNew.this.editor.putString("FULL_NAME", "" + ScanCassetteQRCodeActivityNew.patientData.getPatient_name());
                        ScanCassetteQRCodeActivityNew.this.editor.putString("USER_AGE", "" + ScanCassetteQRCodeActivityNew.patientData.getAge());
                        ScanCassetteQRCodeActivityNew.this.editor.commit();
                        String f4 = new Gson().toJson(ScanCassetteQRCodeActivityNew.insertPatientDetails);
                        ScanCassetteQRCodeActivityNew.this.requestJson = new JSONObject(f4);
                        ScanCassetteQRCodeActivityNew.this.requestJson.toString();
                        ScanCassetteQRCodeActivityNew.patientData.getCassetteId();
                        // Every branch of this nested choice opens MainActivity.
                        Intent intent = ScanCassetteQRCodeActivityNew.this.existingCassetteId != null && ScanCassetteQRCodeActivityNew.this.existingTestStatus != null
                                ? ScanCassetteQRCodeActivityNew.this.existingCassetteId.equalsIgnoreCase(ScanCassetteQRCodeActivityNew.this.cassetteId)
                                && ScanCassetteQRCodeActivityNew.this.existingTestStatus.equalsIgnoreCase("InProgress")
                                ? new Intent(ScanCassetteQRCodeActivityNew.this, MainActivity.class)
                                : new Intent(ScanCassetteQRCodeActivityNew.this, MainActivity.class)
                                : new Intent(ScanCassetteQRCodeActivityNew.this, MainActivity.class);
                        ScanCassetteQRCodeActivityNew.this.startActivity(intent);
                    } else {
                        ScanCassetteQRCodeActivityNew scanCassetteQRCodeActivityNew;
                        String str;
                        if (ScanCassetteQRCodeActivityNew.this.language.equals("hi")) {
                            scanCassetteQRCodeActivityNew = ScanCassetteQRCodeActivityNew.this;
                            str = "\u0935\u0948\u0915\u094d\u0938\u0940\u0928 \u0915\u0940 \u0926\u0942\u0938\u0930\u0940 \u0916\u0941\u0930\u093e\u0915 \u0915\u0940 \u0924\u093e\u0930\u0940\u0916 \u092a\u0939\u0932\u0940 \u0916\u0941\u0930\u093e\u0915 \u0938\u0947 \u0905\u0927\u093f\u0915 \u0939\u094b\u0928\u0940 \u091a\u093e\u0939\u093f\u090f";
                        } else {
                            scanCassetteQRCodeActivityNew = ScanCassetteQRCodeActivityNew.this;
                            str = "Second vaccine dose date should be greater than first dose ";
                        }
                        // Toast length 1 is LENGTH_LONG, so this message stays longer than the
                        // form's other warnings.
                        Toast.makeText(scanCassetteQRCodeActivityNew, str, 1).show();
                    }
                } catch (Exception unused3) {
                }
            }
        });
        this.btn_qr_code = (TextView) findViewById(R.id.but_scan_qr);
        this.btn_qr_code.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Sets the scanner's colours and hint; the hint follows the "hi" setting, and no
                // barcode image is generated.
                BarcodeScannerConfig2 scannerConfig = new BarcodeScannerConfig2();
                scannerConfig.setTopBarButtonsColor(ContextCompat.getColor(ScanCassetteQRCodeActivityNew.this, android.R.color.white));
                scannerConfig.setTopBarBackgroundColor(ContextCompat.getColor(ScanCassetteQRCodeActivityNew.this, R.color.colorPrimaryDark));
                scannerConfig.setFinderTextHint(ScanCassetteQRCodeActivityNew.this.language.equals("hi")
                        ? "\u0915\u0943\u092a\u092f\u093e QR-/\u092c\u093e\u0930\u0915\u094b\u0921 \u0915\u094b \u0938\u094d\u0915\u0948\u0928 \u0915\u0930\u0928\u0947 \u0915\u0947 \u0932\u093f\u090f \u090a\u092a\u0930 \u0926\u093f\u090f \u0917\u090f \u092b\u094d\u0930\u0947\u092e \u092e\u0947\u0902 \u0932\u093e\u092f\u0947"
                        : "Please align the QR-/Barcode in the frame above to scan it.");
                scannerConfig.setImageGenerationType(BarcodeImageGenerationType.NONE);
                // Request code 100 leads to the form path in onActivityResult, where the details
                // stay to be filled.
                ScanCassetteQRCodeActivityNew.this.startActivityForResult(BarcodeScannerActivity.createIntent(ScanCassetteQRCodeActivityNew.this, scannerConfig), 100);
            }
        });
        // Shows the dose section for any label other than No or its escaped alternative and hides
        // it otherwise; hiding does not clear dates already chosen, which the submit clears for No
        // instead.
        this.radio_VaccineReceived.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int checkedId) {
                RadioButton button = (RadioButton) ScanCassetteQRCodeActivityNew.this.findViewById(checkedId);
                if (!button.getText().toString().equalsIgnoreCase("No") && !button.getText().toString().equalsIgnoreCase("\u0928\u0939\u0940\u0902")) {
                    ScanCassetteQRCodeActivityNew.this.relative_date_doew.setVisibility(View.VISIBLE);
                } else {
                    ScanCassetteQRCodeActivityNew.this.relative_date_doew.setVisibility(View.GONE);
                }
            }
        });
        this.edt_dateOfVaccineDose1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Calendar fields 5, 2 and 1 are DAY_OF_MONTH, MONTH and YEAR, so the picker opens
                // on today.
                Calendar instance = Calendar.getInstance();
                int day = instance.get(5);
                int month = instance.get(2);
                int year = instance.get(1);
                ScanCassetteQRCodeActivityNew.this.datePickerDialog = new DatePickerDialog(ScanCassetteQRCodeActivityNew.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                        // DatePicker months run from 0, hence the + 1. Example: 5 March 2021
                        // arrives as month 2 and gives "5/3/2021" on screen and "2021/3/5" for the
                        // request, with no zero padding, which yyyy/MM/dd still parses in
                        // daysBetween.
                        ScanCassetteQRCodeActivityNew.this.edt_dateOfVaccineDose1.setText(selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear);
                        ScanCassetteQRCodeActivityNew.this.vaccineDose1Date = selectedYear + "/" + (selectedMonth + 1) + "/" + selectedDay;
                    }
                }, year, month, day);
                Calendar instance2 = Calendar.getInstance();
                // Setting year 2020, month 0 and day 1 moves this calendar to January 1, 2020, the
                // year the first doses were given, at the current time of day.
                instance2.set(1, 2020);
                instance2.set(2, 0);
                instance2.set(5, 1);
                // Only dates from January 1, 2020 up to today can be picked.
                ScanCassetteQRCodeActivityNew.this.datePickerDialog.getDatePicker().setMinDate(instance2.getTimeInMillis());
                // The maximum is the current moment, so future dates cannot be picked.
                ScanCassetteQRCodeActivityNew.this.datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                ScanCassetteQRCodeActivityNew.this.datePickerDialog.show();
            }
        });
        // Same picker for the second dose, with the same range; the order of the two doses is
        // checked only at submit.
        this.edt_dateOfVaccineDose2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Calendar instance = Calendar.getInstance();
                int day = instance.get(5);
                int month = instance.get(2);
                int year = instance.get(1);
                ScanCassetteQRCodeActivityNew.this.datePickerDialog = new DatePickerDialog(ScanCassetteQRCodeActivityNew.this, new DatePickerDialog.OnDateSetListener() {
                    @Override
                    public void onDateSet(DatePicker datePicker, int selectedYear, int selectedMonth, int selectedDay) {
                        ScanCassetteQRCodeActivityNew.this.edt_dateOfVaccineDose2.setText(selectedDay + "/" + (selectedMonth + 1) + "/" + selectedYear);
                        ScanCassetteQRCodeActivityNew.this.vaccineDose2Date = selectedYear + "/" + (selectedMonth + 1) + "/" + selectedDay;
                    }
                }, year, month, day);
                Calendar instance2 = Calendar.getInstance();
                instance2.set(1, 2020);
                instance2.set(2, 0);
                instance2.set(5, 1);
                ScanCassetteQRCodeActivityNew.this.datePickerDialog.getDatePicker().setMinDate(instance2.getTimeInMillis());
                ScanCassetteQRCodeActivityNew.this.datePickerDialog.getDatePicker().setMaxDate(new Date().getTime());
                ScanCassetteQRCodeActivityNew.this.datePickerDialog.show();
            }
        });
        // A scan from the skip link uses request code 109. onActivityResult then hides the form,
        // and MainActivity opens once the server accepts the id, skipping all the checks.
        this.skip_clk.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                BarcodeScannerConfig2 scannerConfig = new BarcodeScannerConfig2();
                scannerConfig.setTopBarButtonsColor(ContextCompat.getColor(ScanCassetteQRCodeActivityNew.this, android.R.color.white));
                scannerConfig.setTopBarBackgroundColor(ContextCompat.getColor(ScanCassetteQRCodeActivityNew.this, R.color.colorPrimaryDark));
                // The hint here is always English, unlike the scan button's.
                scannerConfig.setFinderTextHint("Please align the QR-/Barcode in the frame above to scan it.");
                scannerConfig.setImageGenerationType(BarcodeImageGenerationType.NONE);
                // Request code 109 leads to the skip path in onActivityResult.
                ScanCassetteQRCodeActivityNew.this.startActivityForResult(BarcodeScannerActivity.createIntent(ScanCassetteQRCodeActivityNew.this, scannerConfig), 109);
            }
        });
    }

    /**
     * Parses both dates with the given format and returns whole days from str to str2. TimeUnit
     * conversion truncates toward zero, so 36 hours gives 1 and minus 36 hours gives -1. A parse
     * failure prints the trace and returns 0, which a caller cannot tell apart from equal dates.
     */
    public static long daysBetween(SimpleDateFormat simpleDateFormat, String str, String str2) {
        try {
            return TimeUnit.DAYS.convert(simpleDateFormat.parse(str2).getTime() - simpleDateFormat.parse(str).getTime(), TimeUnit.MILLISECONDS);
        } catch (Exception e) {
            e.printStackTrace();
            return 0L;
        }
    }

    @Override
    public void onConnectionSuspended(int cause) {
        // A suspended connection is reconnected at once; onConnected then runs again and reads the
        // coordinates again.
        this.googleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        // Same grant rule as startLocationUpdates: either fine or coarse location is enough.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0 && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        }
        startLocationUpdates();
        // Reads the cached fix once per connection; in this class this is the only place latitude
        // and longitude are written, since onLocationChanged is empty.
        this.lastLocation = LocationServices.FusedLocationApi.getLastLocation(this.googleApiClient);
        // With no cached fix, updates are requested again; the coordinates then stay unchanged
        // until a later connection finds a fix.
        if (this.lastLocation == null) {
            startLocationUpdates();
        }
        Location location = this.lastLocation;
        if (location != null) {
            latitude = location.getLatitude();
            longitude = this.lastLocation.getLongitude();
        }
    }

    /**
     * Location updates arrive here and are ignored, so the static coordinates change only in
     * onConnected.
     */
    @Override
    public void onLocationChanged(Location location) {
    }

    /**
     * Only networks whose type name is WIFI or MOBILE count, and the flags are recomputed on each call.
     */
    public final boolean isNetworkConnected() {
        this.hasWifi = false;
        this.hasMobile = false;
        // getAllNetworkInfo lists the networks the system knows; a network sets its flag only when
        // its type name matches and it is connected.
        for (NetworkInfo networkInfo : ((ConnectivityManager) getSystemService("connectivity")).getAllNetworkInfo()) {
            if (networkInfo.getTypeName().equalsIgnoreCase("WIFI") && networkInfo.isConnected()) {
                this.hasWifi = true;
            }
            if (networkInfo.getTypeName().equalsIgnoreCase("MOBILE") && networkInfo.isConnected()) {
                this.hasMobile = true;
            }
        }
        return this.hasWifi || this.hasMobile;
    }

    @Override
    public void onStart() {
        // Connecting here and disconnecting in onStop ties location work to the activity being
        // visible.
        super.onStart();
        this.googleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disconnects only a client that is connected or still connecting.
        if (this.googleApiClient.isConnected() || this.googleApiClient.isConnecting()) {
            this.googleApiClient.disconnect();
        }
    }

    /**
     * Sends the scanned id to the server and updates the screen from the reply. The progress
     * dialog is dismissed on each outcome the callback handles: success, server error, an
     * exception while reading the body, and network failure.
     */
    public void validateCassetteId(String cassette) {
        final ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage(this.pleaseWaitText);
        progressDialog.show();
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        ValidateCassetteID.Request request = new ValidateCassetteID.Request();
        // "" + cassette turns a null id into the text "null".
        request.setCassetteid("" + cassette);
        apiService.validateCassetteId(request).enqueue(new Callback<ArrayList<ValidateCassetteID.Response>>() {
            @Override
            public void onResponse(Call<ArrayList<ValidateCassetteID.Response>> call, Response<ArrayList<ValidateCassetteID.Response>> response) {
                try {
                    if (response.isSuccessful()) {
                        progressDialog.dismiss();
                        // Only the first element of the reply list is read; an empty list throws,
                        // and the catch just dismisses the dialog.
                        Log.wtf("msg ", "" + response.body().get(0).getRetu_Message());
                        // Retu_Value above 0 means the id is accepted; 0 or below means rejected,
                        // with Retu_Message shown as the reason.
                        if (response.body().get(0).getRetu_Value() > 0) {
                            StringBuilder builder = new StringBuilder();
                            // Example: with "ms" the field reads "Id kaset anda ialah", a blank
                            // line, then the id; other languages get the English label.
                            if (ScanCassetteQRCodeActivityNew.this.language.equals("ms")) {
                                builder.append("Id kaset anda ialah \n\n");
                            } else {
                                builder.append("Your Cassette Id \n\n");
                            }
                            // Shows the cassetteId field, which equals the parameter for every
                            // call from onActivityResult.
                            builder.append(ScanCassetteQRCodeActivityNew.this.cassetteId);
                            ScanCassetteQRCodeActivityNew.this.editText_CassetteIdelse.setText(builder.toString());
                            ScanCassetteQRCodeActivityNew.this.editText_CassetteIdelse.setVisibility(View.VISIBLE);
                            ScanCassetteQRCodeActivityNew.this.editText_CassetteIdelse.setEnabled(false);
                            // Revealing submit here is what lets the form be sent; the submit's
                            // cassette check also relies on the text set above.
                            ScanCassetteQRCodeActivityNew.this.txt_signupbtn.setVisibility(View.VISIBLE);
                            // In skip mode an accepted id goes straight to MainActivity; the
                            // request and preferences were already prepared when the scan
                            // returned.
                            if (ScanCassetteQRCodeActivityNew.this.detailsSkipped) {
                                ScanCassetteQRCodeActivityNew.this.startActivity(new Intent(ScanCassetteQRCodeActivityNew.this, MainActivity.class));
                            }
                        } else {
                            // A rejected id hides submit; in skip mode the skip link comes back so
                            // another cassette can be scanned.
                            ScanCassetteQRCodeActivityNew.this.txt_signupbtn.setVisibility(View.GONE);
                            if (ScanCassetteQRCodeActivityNew.this.detailsSkipped) {
                                ScanCassetteQRCodeActivityNew.this.skip_clk.setVisibility(View.VISIBLE);
                            }
                            AlertDialog.Builder aVar = new AlertDialog.Builder(ScanCassetteQRCodeActivityNew.this);
                            aVar.setMessage("" + response.body().get(0).getRetu_Message());
                            // The rejection dialog closes only through OK, which just cancels it.
                            aVar.setCancelable(false);
                            aVar.setPositiveButton(ScanCassetteQRCodeActivityNew.this.okText, new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialogInterface, int which) {
                                    dialogInterface.cancel();
                                }
                            });
                            aVar.create().show();
                        }
                    } else {
                        // A non-success HTTP status shows the status message in a short toast and
                        // leaves the screen as it is.
                        progressDialog.dismiss();
                        Toast.makeText(ScanCassetteQRCodeActivityNew.this, "" + response.message(), 0).show();
                    }
                } catch (Exception unused) {
                    progressDialog.dismiss();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<ValidateCassetteID.Response>> call, Throwable throwable) {
                // A network failure only closes the progress dialog; no message is shown and
                // submit stays hidden.
                progressDialog.dismiss();
            }
        });
    }
}
