/*
 * Runs a registration form that collects a person's details, checks them in a fixed order and
 * posts them through ApiService, either for an account holder or for a relative added under an
 * existing account, chosen by the IS_PARENT intent extra. Prompts and messages switch between
 * Hindi, an "ms" variant and English based on the LANG preference read in onCreate. Side flows
 * send an OTP for the mobile number, take or pick an Aadhaar photo whose file path is kept for a
 * later upload, and track location through a GoogleApiClient that is connected in onStart and
 * released in onStop. Server responses go to separate callback classes that receive this activity,
 * and the static helpers near the end take the activity as a parameter and read its public fields,
 * so state is shared through those fields and through the static patientRequest, latitude and
 * longitude.
 */
package cydanex.mylab.coviself.activity;

import androidx.appcompat.app.AlertDialog;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.location.Location;
import android.location.LocationManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.provider.MediaStore;
import android.util.Base64;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferObserver;
import com.amazonaws.mobileconnectors.s3.transferutility.TransferUtility;
import com.amazonaws.regions.Regions;
import com.amazonaws.services.s3.AmazonS3Client;
import com.amazonaws.services.s3.model.CannedAccessControlList;
import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import app.api.ApiClient;
import app.api.ApiService;
import app.callback.AccountRegisterCallback;
import app.callback.AadharUploadCallback;
import app.callback.SendOtpCallback;
import app.callback.StateListCallback;
import app.callback.S3UploadListener;
import app.callback.OtpVerifyClickListener;
import app.callback.AccountDismissListener;
import app.callback.BirthdateDialogListener;
import app.callback.NewAccountDialogDismissListener;
import app.callback.ToolbarActivity;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.model.GetRelativeData;
import cydanex.mylab.coviself.model.InsertPatientDetailsRegister;
import cydanex.mylab.coviself.model.SendOTPToPatient;
import cydanex.mylab.coviself.model.UploadAadharImage;

/**
 * Implements the Play services connection and location listener interfaces itself, because
 * onCreate registers this instance with the GoogleApiClient builder; that is how onConnected,
 * onConnectionSuspended, onConnectionFailed and onLocationChanged get called.
 */
public class ActivityNewAccount extends ToolbarActivity implements GoogleApiClient.ConnectionCallbacks, GoogleApiClient.OnConnectionFailedListener, LocationListener {

    @BindView(R.id.image_aadhar)
    public ImageView image_aadhar;

    @BindView(R.id.spinner_title_name)
    public Spinner spinner_title_name;

    @BindView(R.id.txt_getotp)
    public TextView txt_getotp;

    @BindView(R.id.edt_emailid)
    public EditText edt_emailid;

    @BindView(R.id.page_hide)
    public LinearLayout page_hide;


    /**
     * Holds the data URI of the latest camera or gallery result. uploadAadharToS3 reads
     * aadharImagePath, not this URI, so a new photo only reaches the upload once that path is set
     * too.
     */
    public Uri imageUri;
    @BindView(R.id.edt_otp)
    public EditText edt_otp;

    @BindView(R.id.edt_address)
    public EditText edt_address;

    @BindView(R.id.edt_birthdate)
    public TextView edt_birthdate;

    @BindView(R.id.edt_name)
    public EditText edt_name;

    @BindView(R.id.edi_age)
    public EditText edi_age;

    @BindView(R.id.spinner_relation)
    public Spinner spinner_relation;

    @BindView(R.id.edt_password)
    public EditText edt_password;

    @BindView(R.id.edt_confirm_password)
    public EditText edt_confirm_password;

    @BindView(R.id.edt_so)
    public EditText edt_so;

    @BindView(R.id.spinner_nationality)
    public Spinner spinner_nationality;

    @BindView(R.id.edt_picode)
    public EditText edt_picode;

    @BindView(R.id.spinner_occupation)
    public Spinner spinner_occupation;

    @BindView(R.id.spinner_city)
    public Spinner spinner_city;

    @BindView(R.id.spinner_district)
    public Spinner spinner_district;

    @BindView(R.id.edt_mobile_no)
    public EditText edt_mobile_no;

    @BindView(R.id.txt_signupbtn)
    public TextView txt_signupbtn;

    @BindView(R.id.edt_passport)
    public EditText edt_passport;

    @BindView(R.id.con_pass_txt)
    public TextView con_pass_txt;


    @BindView(R.id.page_qr)
    public LinearLayout page_qr;

    @BindView(R.id.raw_city)
    public TextView raw_city;

    @BindView(R.id.mb)
    public TextView mb;

    @BindView(R.id.pwd)
    public TextView pwd;

    @BindView(R.id.radio_btn_sex)
    public RadioGroup radio_btn_sex;

    @BindView(R.id.radio_download_app)
    public RadioGroup radio_download_app;

    @BindView(R.id.pwd_msg)
    public TextView pwd_msg;

    /**
     * Both buttons are looked up again from the checked ids on every signup tap, so they always
     * match the current radio selection rather than an earlier one.
     */
    public RadioButton sexRadio, downloadAppRadio;

    /**
     * Static, so the last built registration request outlives this activity instance and can be
     * reached without a reference to it; submitRegistration replaces it on every call.
     */
    public static InsertPatientDetailsRegister.Request patientRequest;
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    /**
     * Set to "Yes" or "No" on each signup tap from the download-app radio group, then copied into
     * both request objects.
     */
    public String aarogyaSetuDownloaded = "";
    /**
     * An empty string means no birth date has been chosen yet; the signup handler stops with a
     * "select your birth date" message while it is empty, and showBirthDatePicker returns its
     * current value.
     */
    public String birthDate = "";
    public String dateValue = "";
    public String title = "";
    public String textValue = "";
    /**
     * Starts false. Only when it is true does signup check the password pattern and the
     * confirmation field; while it is false, a parent registration is held back by the OTP alert
     * and a relative registration is sent at once.
     */
    public boolean passwordRequired = false;

    /**
     * Absolute path of the chosen Aadhaar image, or empty when there is none or saving failed. The
     * signup check pairs it with the Aadhaar number field, and uploadAadharToS3 opens a File from
     * it.
     */
    public String aadharImagePath = "";
    /**
     * Rebuilt on each signup tap that passes the checks, with latitude and longitude included as
     * strings.
     */
    public GetRelativeData.Response relativeRequest = null;
    /**
     * For the three spinner indices, position 0 is treated by the signup checks as nothing chosen,
     * so the first entry of each list must be a placeholder, not a real choice.
     */
    public int downloadAppId = 0, cityIndex = 0, occupationIndex = 0, relationIndex = 0;
    public String state = "", district = "";
    public int stateIndex = 0;
    public String occupation = "";
    public String patientRelation = "";
    public String contactBelongsTo = "";
    /**
     * Filled once in onCreate from the language branch and reused by every dialog and progress
     * dialog here and in the static helpers.
     */
    public String alertMessage = "", okText = "", cancelText = "", waitText = "", aadharPrompt = "", setText = "";

    public ArrayList<String> cityList = new ArrayList<>();
    public ArrayList<String> districtList = new ArrayList<>();
    public ArrayList<String> stateList = new ArrayList<>();
    public ArrayList<String> occupationList = new ArrayList<>();
    public String language;
    public GoogleApiClient googleApiClient;
    public LocationRequest locationRequest;
    public Location lastLocation;
    /**
     * Static and 0.0 until onConnected receives a last known location; a request built before that
     * sends "0.0" for both.
     */
    public static double latitude, longitude;
    /**
     * Counts how many of the camera and storage permissions came back granted; it is reset to zero
     * on each tap of the Aadhaar image, and only a count of exactly 2 opens the photo picker.
     */
    public int permissionRequestCount;
    /**
     * Int age placed in relativeRequest; it stays 0 unless set elsewhere, while submitRegistration
     * sends the age field's raw text instead.
     */
    public int age = 0;
    /**
     * Taken from the IS_PARENT extra; "parent" (any case) selects the account-holder path, any
     * other value the relative path.
     */
    public String nationality = "", gender = "", isParent = "";

    public ArrayList<String> genderList = new ArrayList<>();
    /**
     * Filled in onCreate with two localized titles; the spinner listener maps position 0 to "Mr"
     * and any other position to "Mrs", so the request always gets the English value whatever the
     * displayed text.
     */
    public ArrayList<String> titleList = new ArrayList<>();

    @Override
    public int getLayoutResId() {
        return R.layout.layout_new_registration;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_new_registration);
        ButterKnife.bind(this);
        // Private preferences that hold LANG, and for the relative path the stored MOBILE,
        // password and PATEINT_ID values of the signed-in account.
        preferences = getSharedPreferences("MY_lAB", Context.MODE_PRIVATE);
        preferencesEditor = preferences.edit();
        language = preferences.getString("LANG", "");
        // "hi" and "ms" get their own texts; any other value, including the empty default, falls
        // to English. The same language check is repeated before every toast below.
        if (language.equals("hi")) {
            alertMessage = "कृपया पहले ओटीपी का उपयोग करके अपना मोबाइल नंबर सत्यापित करें";
            okText = "ठीक है";
            cancelText = "रद्द करे";
            waitText = "कृपया प्रतीक्षा करें....";
            aadharPrompt = "अपना आधार फोटो चुनें";
            setText = "सेट करे ";
            titleList.add("श्री");
            titleList.add("श्रीमती");
        } else if (language.equals("ms")) {
            alertMessage = "Sila masukkan nombor aadhar yang sah";
            okText = getResources().getString(R.string.yes);
            cancelText = getResources().getString(R.string.cancel);
            waitText = "Sila tunggu";
            aadharPrompt = "Choose your Aadhaar picture";
            setText = "Set";
            titleList.add("Encik");
            titleList.add("Puan");
        } else {
            alertMessage = "Please verify your mobile no. using OTP first";
            okText = "Ok";
            cancelText = "Cancel";
            waitText = "Please wait....";
            aadharPrompt = "Choose your Aadhaar picture";
            setText = "Set";
            titleList.add("Mr");
            titleList.add("Mrs");
        }

        // Replaces the process VM policy with one built with no detections or penalties set, so
        // file-based URIs handled by the photo flows are not reported by StrictMode.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        // Only builds the client; it does not connect until onStart, and onConnected runs after
        // that connection succeeds.
        GoogleApiClient.Builder builder = new GoogleApiClient.Builder(this);
        builder.addConnectionCallbacks(this);  // "this" uss class ko denge jispe hum callback implement karenge
        builder.addOnConnectionFailedListener(this); // "this" uss class ko denge jispe hum callback implement karenge
        builder.addApi(LocationServices.API); //Location service use karenge
        googleApiClient = builder.build(); //last step googleApiClient ko build karna hai 1st use karne se pehle

        LocationManager locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);

        try {
            // If the extra is missing, isParent is null and the equalsIgnoreCase call throws; the
            // empty catch then leaves every view as the layout defines it, and later isParent
            // checks throw in turn.
            isParent = getIntent().getStringExtra("IS_PARENT");
            // The account-holder path keeps the mobile field editable and shows the password hint;
            // the relative path hides the OTP, mobile and password inputs.
            if (isParent.equalsIgnoreCase("parent")) {
                page_hide.setVisibility(View.GONE);
                page_qr.setVisibility(View.GONE);
                edt_mobile_no.setEnabled(true);
                pwd_msg.setVisibility(View.VISIBLE);
            } else {
                page_hide.setVisibility(View.GONE);
                txt_getotp.setVisibility(View.GONE);
                pwd_msg.setVisibility(View.GONE);
                // The hidden mobile and password fields are filled from preferences so the signup
                // checks, which still read these fields, can pass; a stored number such as
                // "9876543210" clears the 10-digit and pattern checks without the user typing it.
                edt_mobile_no.setText(preferences.getString("MOBILE", "") + "");
                edt_mobile_no.setVisibility(View.GONE);
                mb.setVisibility(View.GONE);
                edt_password.setText(preferences.getString("password", "") + "");
                edt_password.setVisibility(View.GONE);
                pwd.setVisibility(View.GONE);
                page_qr.setVisibility(View.GONE);
                edt_confirm_password.setVisibility(View.GONE);
                con_pass_txt.setVisibility(View.GONE);
            }
        } catch (Exception e) {
        }

        // The district spinner and city label start hidden; nothing in this class shows them
        // again.
        spinner_district.setVisibility(View.GONE);
        raw_city.setVisibility(View.GONE);

        //For Setting State Data
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        // Requests the state list asynchronously; StateListCallback receives this activity, so
        // spinner contents depend on that callback finishing after onCreate.
        apiService.getState().enqueue(new StateListCallback(this));

        //For Register
        txt_signupbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                try {
                    //Get selected gender from radio group
                    String previousRelation = patientRelation;
                    // If no gender button is checked, the id is -1, findViewById returns null and
                    // the next call throws; the catch at the end of this handler swallows it, so
                    // the tap does nothing visible.
                    int selectedId = radio_btn_sex.getCheckedRadioButtonId();
                    sexRadio = (RadioButton) findViewById(selectedId);
                    // Each label is compared in English and Hindi; a label matching none of the
                    // three leaves gender at its previous value, which is the empty string on the
                    // first tap.
                    if (sexRadio.getText().toString().equalsIgnoreCase("Male")
                            || sexRadio.getText().toString().equalsIgnoreCase("पुरुष")) {
                        gender = "M";
                    }
                    if (sexRadio.getText().toString().equalsIgnoreCase("Female")
                            || sexRadio.getText().toString().equalsIgnoreCase("स्त्री")) {
                        gender = "F";
                    }
                    if (sexRadio.getText().toString().equalsIgnoreCase("Transgender")
                            || sexRadio.getText().toString().equalsIgnoreCase("किन्नर/ट्रांसजेंडर")) {
                        gender = "T";
                    }
                    String selectedGender = "" + sexRadio.getText();

                    // Any label other than "No" in either language counts as "Yes", so a third
                    // option would also map to "Yes".
                    downloadAppId = radio_download_app.getCheckedRadioButtonId();
                    downloadAppRadio = (RadioButton) findViewById(downloadAppId);
                    if (!downloadAppRadio.getText().toString().equalsIgnoreCase("No")
                            && !downloadAppRadio.getText().toString().equalsIgnoreCase("नहीं")) {
                        aarogyaSetuDownloaded = "Yes";
                    } else {
                        aarogyaSetuDownloaded = "No";
                    }
                    // Checks run in a fixed order and only the first failing one shows a toast:
                    // name, birth date, age, relation, occupation, mobile length, mobile pattern,
                    // password present, address, state, city, then the Aadhaar pairing.
                    if (!edt_name.getText().toString().isEmpty()) {
                        if (!birthDate.isEmpty()) {
                            if (!edi_age.getText().toString().isEmpty()) {
                                if (relationIndex != 0) {
                                    if (!birthDate.isEmpty()) {
                                        if (!(occupationIndex == 0)) {
                                            // A length of exactly 10 is required before the
                                            // pattern is tested, so " 987654321" with a leading
                                            // space fails here even though the pattern check below
                                            // trims it.
                                            if (!edt_mobile_no.getText().toString().isEmpty()
                                                    && edt_mobile_no.getText().toString().length() == 10) {
                                                if (isValidMobile(edt_mobile_no.getText().toString().trim())) {
                                                    // This message is English-only, unlike the localized
                                                    // toasts around it.
                                                    if (edt_password.getText().toString().isEmpty()) {
                                                        Toast.makeText(ActivityNewAccount.this, "Create your password", Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        if (edt_address.getText().toString().isEmpty()) {
                                                            if (language.equals("hi")) {
                                                                Toast.makeText(ActivityNewAccount.this, "अपना पता दर्ज करें", Toast.LENGTH_SHORT).show();
                                                            } else {
                                                                Toast.makeText(ActivityNewAccount.this, "Enter your address ", Toast.LENGTH_SHORT).show();
                                                            }
                                                        } else {
                                                            if (stateIndex == 0) {
                                                                if (language.equals("hi")) {
                                                                    Toast.makeText(ActivityNewAccount.this, "कृपया अपना राज्य चुने", Toast.LENGTH_SHORT).show();
                                                                } else {
                                                                    Toast.makeText(ActivityNewAccount.this, "Please select state", Toast.LENGTH_SHORT).show();
                                                                }
                                                            } else {
                                                                if (cityIndex == 0) {
                                                                    if (language.equals("hi")) {
                                                                        Toast.makeText(ActivityNewAccount.this, "कृपया अपना शहर चुने", Toast.LENGTH_SHORT).show();
                                                                    } else {
                                                                        Toast.makeText(ActivityNewAccount.this, "Please select City", Toast.LENGTH_SHORT).show();
                                                                    }
                                                                } else {
                                                                    // Number and photo must be given together or left
                                                                    // out together: a number with an empty path, or a
                                                                    // path with an empty number field, is rejected,
                                                                    // while both empty or both filled passes.
                                                                    if ((!edt_so.getText().toString().isEmpty() && aadharImagePath.toString().isEmpty())
                                                                            || (edt_so.getText().toString().isEmpty() && !aadharImagePath.toString().isEmpty())) {
                                                                        if (language.equals("hi")) {
                                                                            Toast.makeText(ActivityNewAccount.this, "कृपया आधार नंबर दर्ज करें और आधार कार्ड की फोटो डाले।", Toast.LENGTH_SHORT).show();
                                                                        } else {
                                                                            Toast.makeText(ActivityNewAccount.this, "Please enter aadhaar no. and Capture Aadhaar card photo.", Toast.LENGTH_SHORT).show();
                                                                        }
                                                                    } else {
                                                                        relativeRequest = new GetRelativeData.Response();
                                                                        // contactBelongsTo and patientRelation are set here
                                                                        // for the relative request and are set again inside
                                                                        // submitRegistration, so both places must agree when
                                                                        // the rules change.
                                                                        if (isParent.equalsIgnoreCase("parent")) {
                                                                            contactBelongsTo = "patient";
                                                                            patientRelation = "Self";
                                                                        } else {
                                                                            contactBelongsTo = "relative";
                                                                        }
                                                                        relativeRequest.setTitle(title + "");
                                                                        relativeRequest.setPatient_name(edt_name.getText().toString() + "");
                                                                        relativeRequest.setAge_in("Years");
                                                                        relativeRequest.setAge(age);
                                                                        relativeRequest.setGender(gender + "");
                                                                        relativeRequest.setAadhar_number(edt_so.getText().toString() + "");
                                                                        relativeRequest.setEmail(edt_emailid.getText().toString() + "");
                                                                        relativeRequest.setOccupation(occupation + "");
                                                                        relativeRequest.setContact_number(edt_mobile_no.getText().toString() + "");
                                                                        relativeRequest.setAddress(edt_address.getText().toString() + "");
                                                                        relativeRequest.setNationality(nationality + "");
                                                                        relativeRequest.setPincode(edt_picode.getText().toString() + "");
                                                                        relativeRequest.setState(state + "");
                                                                        relativeRequest.setDistrict(district + "");
                                                                        relativeRequest.setPassword(edt_password.getText().toString() + "");
                                                                        relativeRequest.setPassport_number(edt_passport.getText().toString() + "");
                                                                        relativeRequest.setAarogya_setu_app_downloaded(aarogyaSetuDownloaded + "");
                                                                        // The static coordinates are turned into strings
                                                                        // here, so without a location fix they go out as
                                                                        // "0.0".
                                                                        relativeRequest.setLatitude(latitude + "");
                                                                        relativeRequest.setLongitude(longitude + "");
                                                                        relativeRequest.setContact_number_belongs_to(contactBelongsTo + "");

                                                                        if (passwordRequired) {
                                                                            // The password is trimmed before the pattern and
                                                                            // equality checks; for example "Abcdef1! " with a
                                                                            // trailing space is compared as "Abcdef1!".
                                                                            if (isValidPassword(edt_password.getText().toString().trim())) {
                                                                                if (edt_password.getText().toString().trim().equals(edt_confirm_password.getText().toString().trim())) {
                                                                                    submitRegistration(ActivityNewAccount.this);
                                                                                } else {
                                                                                    if (language.equals("ms")) {
                                                                                        Toast.makeText(ActivityNewAccount.this, "Sila masukkan kata laluan", Toast.LENGTH_SHORT).show();
                                                                                    } else {
                                                                                        Toast.makeText(ActivityNewAccount.this, "Password mismatch or create valid password..", Toast.LENGTH_SHORT).show();
                                                                                    }
                                                                                }
                                                                            } else {
                                                                                if (language.equals("hi")) {
                                                                                    Toast.makeText(ActivityNewAccount.this, "पासवर्ड मे ८ या उस से ज्यादा अक्षरों,संख्याओं और प्रतीकों का इस्तेमाल करे ", Toast.LENGTH_SHORT).show();
                                                                                } else {
                                                                                    Toast.makeText(ActivityNewAccount.this, "Use 8 or more characters in the password with a combination of letters, numbers and symbols", Toast.LENGTH_SHORT).show();
                                                                                }
                                                                            }
                                                                        } else {
                                                                            // A parent who has not met passwordRequired is
                                                                            // stopped with the OTP-verification alert; its OK
                                                                            // button just focuses the mobile field, so nothing
                                                                            // is submitted from this branch.
                                                                            if (isParent.equalsIgnoreCase("parent")) {
                                                                                AlertDialog.Builder sAlert = new AlertDialog.Builder(ActivityNewAccount.this);
                                                                                sAlert.setMessage(alertMessage);
                                                                                sAlert.setCancelable(false);
                                                                                sAlert.setPositiveButton(okText,
                                                                                        new DialogInterface.OnClickListener() {
                                                                                            @Override
                                                                                            public void onClick(DialogInterface dialog, int which) {
                                                                                                edt_mobile_no.requestFocus();
                                                                                                dialog.dismiss();
                                                                                            }
                                                                                        });
                                                                                AlertDialog shadowerAlertDialog = sAlert.create();
                                                                                shadowerAlertDialog.show();
                                                                            } else {
                                                                                submitRegistration(ActivityNewAccount.this);
                                                                            }
                                                                        }
                                                                    }
                                                                }
                                                            }
                                                        }
                                                    }
                                                } else {
                                                    if (language.equals("hi")) {
                                                        Toast.makeText(ActivityNewAccount.this, " वैध मोबाइल नंबर दर्ज करें।", Toast.LENGTH_SHORT).show();
                                                    } else {
                                                        Toast.makeText(ActivityNewAccount.this, "Enter valid mobile no.", Toast.LENGTH_SHORT).show();
                                                    }
                                                }
                                            } else {
                                                if (language.equals("hi")) {
                                                    Toast.makeText(ActivityNewAccount.this, "10 अंकों का मोबाइल नंबर दर्ज करें", Toast.LENGTH_SHORT).show();
                                                } else {
                                                    Toast.makeText(ActivityNewAccount.this, "Enter 10 digit mobile number", Toast.LENGTH_SHORT).show();
                                                }
                                            }
                                        } else {
                                            if (language.equals("hi")) {
                                                Toast.makeText(ActivityNewAccount.this, "अपना व्यवसाय चुनें", Toast.LENGTH_SHORT).show();
                                            } else {
                                                Toast.makeText(ActivityNewAccount.this, "Select your occupation", Toast.LENGTH_SHORT).show();
                                            }
                                        }
                                    } else {
                                        if (language.equals("hi")) {
                                            Toast.makeText(ActivityNewAccount.this, "अपनी जन्मतिथि चुनें ", Toast.LENGTH_SHORT).show();
                                        } else {
                                            Toast.makeText(ActivityNewAccount.this, "Select your birth date ", Toast.LENGTH_SHORT).show();
                                        }
                                    }

                                } else {
                                    if (language.equals("hi")) {
                                        Toast.makeText(ActivityNewAccount.this, "अपने रिश्ते का चयन करें", Toast.LENGTH_SHORT).show();
                                    } else {
                                        Toast.makeText(ActivityNewAccount.this, "Select your relationship", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                if (language.equals("hi")) {
                                    Toast.makeText(ActivityNewAccount.this, "अपनी आयु दर्ज करें", Toast.LENGTH_SHORT).show();
                                } else {
                                    Toast.makeText(ActivityNewAccount.this, "Enter your age", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            if (language.equals("hi")) {
                                Toast.makeText(ActivityNewAccount.this, "अपनी जन्मतिथि चुनें ", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ActivityNewAccount.this, "Select your birth date ", Toast.LENGTH_SHORT).show();
                            }
                        }
                    } else {
                        if (language.equals("hi")) {
                            Toast.makeText(ActivityNewAccount.this, "प्रथम नाम दर्ज करें", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ActivityNewAccount.this, "Enter Full Name", Toast.LENGTH_SHORT).show();
                        }
                    }
                } catch (Exception e) {
                    // Any exception in the checks above, such as an unchecked radio group or a
                    // null isParent, ends the tap silently here.
                    e.getMessage();
                }
            }
        });

        //For Setting Birth Date
        edt_birthdate.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //get birth date
                showBirthDatePicker(ActivityNewAccount.this);
            }
        });


        //For Setting Title
        ArrayAdapter<String> arrayAdapterTitle = new ArrayAdapter<String>(this, android.R.layout.simple_spinner_item, titleList);
        arrayAdapterTitle.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_title_name.setAdapter(arrayAdapterTitle);
        spinner_title_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Position-based mapping: the stored value depends only on the index, not on the
                // localized text shown.
                if (i == 0) {
                    title = "Mr";
                } else {
                    title = "Mrs";
                }
                String selectedTitle = title;
            }

            @Override
            public void onNothingSelected(AdapterView<?> adapterView) {

            }
        });

        image_aadhar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reset on each tap so the count in onRequestPermissionsResult reflects only the
                // request started here.
                permissionRequestCount = 0;
                // Collect the permissions that are not granted yet
                ArrayList<String> permissionRequired = new ArrayList<>();
                for (String permission : permissions) {
                    // checkSelfPermission returns 0 for granted, so any non-zero result means the
                    // permission is still missing and must be requested.
                    if (ContextCompat.checkSelfPermission(getApplicationContext(), permission) != 0) {
                        permissionRequired.add(permission);
                    }
                }
                if (!permissionRequired.isEmpty()) {
                    // Request code 10 is the one onRequestPermissionsResult handles; when nothing
                    // is missing, the picker opens directly without a permission round trip.
                    ActivityCompat.requestPermissions(ActivityNewAccount.this, (String[]) permissionRequired.toArray(new String[permissionRequired.size()]), 10);
                } else {
                    showPhotoPickerDialog();
                }
            }
        });

        //For Sending OTP
        txt_getotp.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The SMS request uses code 1, which the permission result switch has no case for,
                // so its outcome is not acted on here; the OTP send continues whether or not it is
                // granted.
                requestSmsPermission(ActivityNewAccount.this);  //To take Permission for receiving sms
                if (!edt_mobile_no.getText().toString().isEmpty() && edt_mobile_no.getText().toString().length() == 10) {

                    //checking format of mobile number
                    String mobileNo = edt_mobile_no.getText().toString().trim();
                    // The same pattern that isValidMobile uses; for example "9876543210" is sent,
                    // while "5876543210" is rejected because the first digit must be 6 to 9.
                    if (Pattern.compile(mobilePattern).matcher(mobileNo).matches()) {
                        //Calling Api
                        String mobile = edt_mobile_no.getText().toString();
                        ProgressDialog progressDialog = new ProgressDialog(ActivityNewAccount.this);
                        progressDialog.setMessage(waitText);
                        progressDialog.show();
                        ApiService apiService = ApiClient.getClient().create(ApiService.class);
                        SendOTPToPatient.Request request = new SendOTPToPatient.Request();
                        request.setContact_number(mobile + "");
                        // The progress dialog is handed to SendOtpCallback together with the
                        // activity, so closing it depends on that callback.
                        apiService.sendOTPToPatient(request).enqueue(new SendOtpCallback(ActivityNewAccount.this, progressDialog));
                    } else {
                        if (language.equals("hi")) {
                            Toast.makeText(ActivityNewAccount.this, " वैध मोबाइल नंबर दर्ज करें।", Toast.LENGTH_SHORT).show();
                        } else {
                            Toast.makeText(ActivityNewAccount.this, "Enter valid mobile no.", Toast.LENGTH_SHORT).show();
                        }
                    }
                } else {
                    if (language.equals("hi")) {
                        Toast.makeText(ActivityNewAccount.this, "10 अंकों का मोबाइल नंबर दर्ज करें ", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(ActivityNewAccount.this, "Enter 10 digit mobile number  ", Toast.LENGTH_SHORT).show();
                    }
                }
            }
        });
    }

    //To register location call back
    public void requestLocationUpdates() {
        // High-accuracy updates at the intervals declared below; the request is also stored in
        // locationRequest before the permission check, so it is kept even when updates are not
        // started.
        LocationRequest request = new LocationRequest();
        request.setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY);
        request.setInterval(locationInterval);
        request.setFastestInterval(fastestLocationInterval);
        locationRequest = request;
        // Returns only when both fine and coarse location are missing; having either one is enough
        // to continue.
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0
                && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        }
        // Registers this activity as the listener; onLocationChanged receives each update.
        LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
    }


    // Location update intervals in milliseconds
    public long locationInterval = 2000L, fastestLocationInterval = 2000L;

    /**
     * Permissions needed before the photo picker opens; onRequestPermissionsResult counts exactly
     * these two, so adding a third would break its check for a count of 2.
     */
    public String[] permissions = new String[]{
            android.Manifest.permission.CAMERA,
            android.Manifest.permission.WRITE_EXTERNAL_STORAGE,
    };

    /**
     * Needs at least 8 characters with one of the listed symbols, a lowercase letter, a digit and
     * an uppercase letter: "Abcdef1!" matches, "abcdef1!" fails for lack of an uppercase letter,
     * and "Abcdefg1" fails for lack of a symbol.
     */
    public String passwordPattern = "^(?=.*[$@$#!%*?&])(?=.*[a-z])(?=.*[0-9])(?=.*[A-Z]).{8,}$";
    /**
     * Exactly ten digits, the first from 6 to 9; "6123456789" matches, while an 11-digit string or
     * a leading "+" does not.
     */
    public String mobilePattern = "^[6-9]\\d{9}$";

    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        // The error code is read into a local and not acted on, so a failed connection leaves
        // latitude and longitude as they were.
        int errorCode = connectionResult.getErrorCode();
    }

    @Override
    public void onConnectionSuspended(int i) {
        // Reconnects straight away; onConnected will run again and repeat the location setup.
        googleApiClient.connect();
    }

    @Override
    public void onConnected(Bundle bundle) {
        //Check location permission before requesting updates
        if (ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_FINE_LOCATION") != 0
                && ContextCompat.checkSelfPermission(this, "android.permission.ACCESS_COARSE_LOCATION") != 0) {
            return;
        }
        // Updates are requested before reading the last known location; if that location is null
        // the request is made again, and the coordinates are only copied when a location exists.
        requestLocationUpdates();
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);
        if (lastLocation == null) {
            requestLocationUpdates();
        }
        if (lastLocation != null) {
            latitude = lastLocation.getLatitude();
            longitude = lastLocation.getLongitude();
        }
    }

    @Override
    public void onLocationChanged(Location location) {

    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A result code of 121 is checked before the request code; its MESSAGE extra is read but
        // not stored.
        if (resultCode == 121) {
            data.getStringExtra("MESSAGE");
        } else if (resultCode != RESULT_CANCELED) {
            // Request code 0 is the camera intent and 1 the gallery intent started by
            // showPhotoPickerDialog; the two codes must stay in step with that method.
            switch (requestCode) {
                case 0:
                    if (resultCode == RESULT_OK && data != null) {
                        try {
                            // The camera intent started without an output URI returns its image as
                            // a Bitmap under the "data" extra; a missing extra makes the cast or
                            // compress throw, which lands in the catch below.
                            Bitmap bitmap = (Bitmap) data.getExtras().get("data");
                            ByteArrayOutputStream stream = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, stream);
                            byte[] byteArray = stream.toByteArray();
                            String base64AadharImage = Base64.encodeToString(byteArray, Base64.DEFAULT);
                            imageUri = data.getData();
                            // Save the captured bitmap to a private app file to get a file path
                            Context applicationContext = getApplicationContext();
                            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                            bitmap.compress(Bitmap.CompressFormat.JPEG, 100, bytes);
                            // The file name is fixed, so each new capture overwrites the previous
                            // one in the app cache directory and the stored path stays the same.
                            File finalFile = new File(applicationContext.getCacheDir(), "Aadhaar.jpg");
                            FileOutputStream fileOut = new FileOutputStream(finalFile);
                            try {
                                fileOut.write(bytes.toByteArray());
                            } finally {
                                fileOut.close();
                            }
                            aadharImagePath = finalFile.getAbsolutePath();
                            System.out.println(imageUri);
                        } catch (Exception e) {
                            // On any failure the path is cleared, so the Aadhaar pairing check
                            // will treat the photo as missing.
                            aadharImagePath = "";
                            if (language.equals("hi")) {
                                Toast.makeText(ActivityNewAccount.this, "फोटो सहेजी नहीं जा सकी, कृपया फिर से प्रयास करें", Toast.LENGTH_SHORT).show();
                            } else {
                                Toast.makeText(ActivityNewAccount.this, "Unable to save the photo, please try again", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                    break;
                case 1:
                    if (resultCode == RESULT_OK && data != null) {
                        imageUri = data.getData();
                        Uri selectedImage = imageUri;
                        // The gallery result is turned into a file path through the media store;
                        // an empty string comes back when no path can be resolved.
                        aadharImagePath = getRealPathFromUri(selectedImage);
                        System.out.println(imageUri);
                    }
                    break;
            }
        }
    }


    @Override
    @SuppressLint("MissingPermission")
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        switch (requestCode) {
            // Only code 10, the camera and storage request, is handled; other codes such as the
            // SMS request fall through without action.
            case 10:
                if (grantResults.length > 0) {
                    String permissionsDenied = "";
                    for (int i = 0; i < permissions.length && i < grantResults.length; i++) {
                        String per = permissions[i];
                        // 0 is the granted result, so the loop counts granted camera and storage
                        // permissions even though the string it builds is named for denials.
                        if (grantResults[i] == 0) {
                            permissionsDenied = permissionsDenied + "\n" + per;
                            if (per.equals("android.permission.WRITE_EXTERNAL_STORAGE") || per.equals("android.permission.CAMERA")) {
                                this.permissionRequestCount++;
                            }
                        }
                    }

                    // Only both granted, a count of 2, opens the picker; otherwise on API 23 and
                    // above a dialog explains that both are needed.
                    if (this.permissionRequestCount == 2) {
                        showPhotoPickerDialog();
                    } else if (Build.VERSION.SDK_INT >= 23) {
                        boolean showRationale = shouldShowRequestPermissionRationale("android.permission.CAMERA");
                        DialogInterface.OnClickListener retryListener = new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {
                                if (Build.VERSION.SDK_INT >= 23) {
                                    // The retry asks for both permissions again with code 10,
                                    // which brings control back into this method.
                                    ActivityNewAccount.this.requestPermissions(new String[]{"android.permission.WRITE_EXTERNAL_STORAGE", "android.permission.CAMERA"}, 10);
                                }
                            }
                        };
                        AlertDialog.Builder builder = new AlertDialog.Builder(this);
                        builder.setMessage("To Capture image you need to allow access to both the permissions");
                        builder.setPositiveButton("OK", retryListener);
                        builder.setNegativeButton("Cancel", null);
                        builder.create().show();
                    }
                }
                break;
        }
    }

    /**
     * Static so it can be called with the activity passed in; it asks only when RECEIVE_SMS is not
     * yet granted.
     */
    public static void requestSmsPermission(ActivityNewAccount account) {
        // check permission is given
        if (ContextCompat.checkSelfPermission(account, "android.permission.RECEIVE_SMS") != 0) {
            // request permission
            ActivityCompat.requestPermissions(account, new String[]{"android.permission.RECEIVE_SMS"}, 1);
        }
    }

    /**
     * The dialog's own OK text view verifies the typed code against remoteOtp through
     * OtpVerifyClickListener, while the negative button is handled by AccountDismissListener.
     */
    public static void showOtpDialog(ActivityNewAccount account, String remoteOtp) {
        AlertDialog.Builder otpAlert = new AlertDialog.Builder(account);
        otpAlert.setCancelable(false);
        final View layoutOTP = account.getLayoutInflater().inflate(R.layout.layout_otp_dialog, null);
        EditText inputOtp = (EditText) layoutOTP.findViewById(R.id.get_otp);
        TextView txtOtpOk = (TextView) layoutOTP.findViewById(R.id.btn_send_otp);
        otpAlert.setView(layoutOTP);
        // This later call overrides the earlier setCancelable(false), so the built dialog can be
        // cancelled with back or an outside touch.
        otpAlert.setCancelable(true);
        otpAlert.setNegativeButton(account.cancelText, new AccountDismissListener(account));
        final AlertDialog otpDialog = otpAlert.create();
        // The listener receives the dialog itself, so it can close the dialog after checking the
        // entered code.
        txtOtpOk.setOnClickListener(new OtpVerifyClickListener(account, inputOtp, remoteOtp, otpDialog));
        otpDialog.show();
    }

    /**
     * Requires aadharImagePath to point at an existing file; the progress dialog, observer and
     * patientId go to S3UploadListener, which then handles the transfer's outcome.
     */
    public static void uploadAadharToS3(ActivityNewAccount account, String patientId) {
        final ProgressDialog progressDialog = new ProgressDialog(account);
        progressDialog.setMessage(account.waitText);
        progressDialog.show();
        CognitoCachingCredentialsProvider credentialsProvider = new CognitoCachingCredentialsProvider(
                account,
                "ap-south-1:IDENTITY_POOL_ID",// Identity pool ID
                Regions.AP_SOUTH_1 // Region
        );

        AmazonS3Client s3 = new AmazonS3Client(credentialsProvider);
        File fileRef = new File(account.aadharImagePath);

        // The object key is a fixed prefix followed by the current local time as year, month, day,
        // a "T" and 24-hour hours, minutes and seconds, so two uploads within the same second get
        // the same key.
        String currentTimeStamp = "Acme_" + new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date());

        TransferUtility uploadUtility = new TransferUtility(s3, account);
        // The object is stored with a private ACL under the bucket name given here.
        final TransferObserver transferObserver = uploadUtility.upload("patientaadharimages", currentTimeStamp, fileRef, CannedAccessControlList.Private);
        transferObserver.setTransferListener(new S3UploadListener(account, progressDialog, transferObserver, patientId));
    }

    /**
     * Sends the patient id and an image string to the server; if building or sending the request
     * throws, the progress dialog is dismissed, otherwise dismissing it is left to
     * AadharUploadCallback.
     */
    public static void saveAadharImage(ActivityNewAccount account, String patientId, String aadharImage) {
        ProgressDialog progressDialog = new ProgressDialog(account);
        try {
            progressDialog.setMessage(account.waitText);
            progressDialog.show();
            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            UploadAadharImage.Request request = new UploadAadharImage.Request();
            request.setPatient_id(patientId + "");
            request.setAadharImage(aadharImage + "");
            apiService.uploadAadharImage(request).enqueue(new AadharUploadCallback(account, progressDialog));
        } catch (Exception e) {
            progressDialog.dismiss();
        }
    }

    /**
     * Builds a fresh static patientRequest from the activity's fields and views and posts it;
     * AccountRegisterCallback gets the activity and the progress dialog for the follow-up.
     */
    public static void submitRegistration(ActivityNewAccount account) {
        final ProgressDialog progressDialog = new ProgressDialog(account);
        progressDialog.setMessage(account.waitText);
        progressDialog.show();
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        patientRequest = new InsertPatientDetailsRegister.Request();
        patientRequest.setTitle(account.title + "");
        patientRequest.setPatient_name(account.edt_name.getText().toString() + "");
        patientRequest.setAge_in("Years");
        // Sends the age field's text as typed, while relativeRequest uses the int age field.
        patientRequest.setAge(account.edi_age.getText().toString() + "");
        patientRequest.setGender(account.gender + "");
        patientRequest.setAadhar_number(account.edt_so.getText().toString() + "");
        patientRequest.setEmail(account.edt_emailid.getText().toString() + "");
        patientRequest.setOccupation(account.occupation + "");
        patientRequest.setAddress(account.edt_address.getText().toString() + "");
        patientRequest.setNationality(account.nationality + "");
        patientRequest.setPincode(account.edt_picode.getText().toString() + "");
        patientRequest.setState(account.state + "");
        patientRequest.setDistrict(account.district + "");
        patientRequest.setAarogya_setu_app_downloaded(account.aarogyaSetuDownloaded);
        // An account holder gets parent id "0", relation "Self" and the typed mobile number; a
        // relative is linked to the stored PATEINT_ID and uses the stored MOBILE number instead of
        // the hidden field.
        if (account.isParent.equalsIgnoreCase("parent")) {
            account.contactBelongsTo = "patient";
            patientRequest.setParent_id("0");
            account.patientRelation = "Self";
            patientRequest.setContact_number(account.edt_mobile_no.getText().toString() + "");
            // Both branches trim the password before sending, matching the trimmed value that the
            // signup checks compared.
            patientRequest.setPassword(account.edt_password.getText().toString().trim() + "");
        } else {
            account.contactBelongsTo = "relative";
            patientRequest.setContact_number(account.preferences.getString("MOBILE", "") + "");
            patientRequest.setParent_id(account.preferences.getString("PATEINT_ID", "") + "");
            patientRequest.setPassword(account.edt_password.getText().toString().trim() + "");
        }
        patientRequest.setContact_number_belongs_to(account.contactBelongsTo + "");
        patientRequest.setPatient_relation(account.patientRelation + "");
        patientRequest.setPassport_number(account.edt_passport.getText().toString() + "");
        //For Insert Patient Details
        apiService.insertPatientDetailsRegister(patientRequest).enqueue(new AccountRegisterCallback(account, progressDialog));
    }

    /**
     * Opens the date dialog and returns at once, because show() does not wait for the user; the
     * value returned is whatever birthDate held before the dialog opened.
     */
    public static String showBirthDatePicker(ActivityNewAccount account) {
        AlertDialog.Builder builder = new AlertDialog.Builder(account);
        builder.setCancelable(false);
        View dialogView = account.getLayoutInflater().inflate(R.layout.date_picker_birth, null);
        final DatePicker datePickerBirth = (DatePicker) dialogView.findViewById(R.id.datePicker_birth);
        Calendar.getInstance();
        // Dates after the moment the dialog opens cannot be chosen.
        datePickerBirth.setMaxDate(new Date().getTime());
        builder.setView(dialogView);
        builder.setCancelable(false);
        // The Set button passes the picker to BirthdateDialogListener; the Cancel button is
        // handled by NewAccountDialogDismissListener.
        builder.setPositiveButton(account.setText, new BirthdateDialogListener(account, datePickerBirth));
        builder.setNegativeButton(account.cancelText, new NewAccountDialogDismissListener(account));
        builder.create().show();
        return account.birthDate;
    }


    //For validating mobile number format
    public boolean isValidMobile(String phone) {
        // Compiles the pattern on every call; a match needs the whole string, so callers trim
        // first.
        return Pattern.compile(mobilePattern).matcher(phone).matches();
    }

    public boolean isValidPassword(String password2) {
        // Same whole-string rule applied to passwordPattern; an empty string fails because at
        // least 8 characters are required.
        return Pattern.compile(passwordPattern).matcher(password2).matches();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Pairs with onStop; onConnected and the location setup run after each connect, so they
        // repeat every time the activity returns to the foreground.
        googleApiClient.connect();
    }

    @Override
    public void onStop() {
        super.onStop();
        // Disconnects both an established connection and one still in progress, so no callback
        // arrives while the activity is stopped.
        if (googleApiClient.isConnected() || googleApiClient.isConnecting()) {
            googleApiClient.disconnect();
        }

    }

    /**
     * Labels are Hindi for "hi" and English for every other language, including "ms", so the text
     * comparisons in the click listener only need these two sets.
     */
    public final void showPhotoPickerDialog() {
        String takePhoto;
        String picFromGalery;
        String cancel;
        if (language.equals("hi")) {
            takePhoto = "फोटो लो";
            picFromGalery = "मोबाइल के गैलरी से फोटो चुने";
            cancel = "रद्द करे";
        } else {
            takePhoto = "Take Photo";
            picFromGalery = "Choose from Gallery";
            cancel = "Cancel";
        }
        final CharSequence[] photoOptions = new CharSequence[]{takePhoto, picFromGalery, cancel};
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setTitle(aadharPrompt);
        DialogInterface.OnClickListener optionListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // The tapped option is found by its label text rather than its position, so any
                // change to the labels above must be repeated in these comparisons.
                if (photoOptions[which].equals("Take Photo") || photoOptions[which].equals("फोटो लो")) {
                    Intent captureImage = new Intent("android.media.action.IMAGE_CAPTURE");
                    // Request code 0 sends the captured thumbnail to the camera case in
                    // onActivityResult.
                    startActivityForResult(captureImage, 0);
                } else if (photoOptions[which].equals("Choose from Gallery") || photoOptions[which].equals("मोबाइल के गैलरी से फोटो चुने")) {
                    // Request code 1 sends the picked image URI to the gallery case, which turns
                    // it into a file path.
                    startActivityForResult(new Intent("android.intent.action.PICK", MediaStore.Images.Media.EXTERNAL_CONTENT_URI), 1);
                } else if (photoOptions[which].equals("Cancel") || photoOptions[which].equals("रद्द करे")) {
                    dialog.dismiss();
                }
            }
        };
        builder.setItems(photoOptions, optionListener);
        builder.create().show();
    }

    /**
     * Looks up the file path in the "_data" column of the first row of the content query; returns
     * an empty string when there is no resolver or the query returns no cursor.
     */
    public String getRealPathFromUri(Uri imageUri) {
        if (getContentResolver() != null) {
            Cursor cursor = getContentResolver().query(imageUri, null, null, null, null);
            if (cursor != null) {
                try {
                    cursor.moveToFirst();
                    int idx = cursor.getColumnIndex("_data");
                    String ret = cursor.getString(idx);
                    return ret;
                } finally {
                    // The cursor is closed in finally so it is released on both the return and an
                    // exception from the column lookup.
                    cursor.close();
                }
            }
        }
        return "";
    }

    public int fromLocation;


}
