/*
 * This registration screen creates either a main account or a relative under the account already
 * stored in preferences, chosen by the IS_PARENT intent extra. onCreate reads the stored language
 * to pick the title list and wait message, and starts loading the relation list. It also builds a
 * location client, which onStart connects and onStop disconnects. For a relative, it fills the
 * mobile and password fields from preferences and hides them. The submit listener validates the
 * form and the password pattern. submitRegistration then builds a request from the form, from the
 * shared fields gender, title, patientRelation and ssnNumber, and from stored values, and posts
 * it.
 */
package cydanex.mylab.coviself.activity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Spinner;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.content.ContextCompat;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.api.GoogleApiClient;
import com.google.android.gms.location.LocationListener;
import com.google.android.gms.location.LocationRequest;
import com.google.android.gms.location.LocationServices;

import app.callback.InsertMalaysiaPatientCallback;
import app.callback.ToolbarActivity;
import app.callback.RelationCallback2;

import app.api.ApiClient;
import app.api.ApiService;

import java.util.ArrayList;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.model.GetRelativeData;
import cydanex.mylab.coviself.model.InsertMyLabPatientDetailsMalaysia;

/**
 * Implements the location client callbacks itself, so connection events and location updates
 * arrive at this activity.
 */
public class ActivityNewAccountMalay extends ToolbarActivity implements GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener, LocationListener {

    @BindView(R.id.editText_name)
    public EditText edt_name;
    @BindView(R.id.editText_emailid)
    public EditText edt_emailid;
    @BindView(R.id.spinner_type_of_titlr)
    public Spinner spinner_title_name;
    @BindView(R.id.editText_mobile)
    public EditText edt_mobile_no;
    @BindView(R.id.editText_age)
    public EditText edi_age;
    @BindView(R.id.editText_address)
    public EditText edt_address;

    public String title = "";
    public String countryCode = "";


    /**
     * Static, so the last request built outlives this activity instance; each submit replaces it.
     */
    public static InsertMyLabPatientDetailsMalaysia.Request patientRequest;
    @BindView(R.id.radioSex)
    public RadioGroup radio_btn_sex;
    @BindView(R.id.editText_ssn_no)
    public EditText edt_ssn_no;
    @BindView(R.id.pawd_reg_hint)
    public TextView pwd_hint;
    @BindView(R.id.pwd_txt)
    public TextView pwd;
    @BindView(R.id.mb_txt)
    public TextView mb;

    @BindView(R.id.con_pwd_txt)
    public TextView con_pass_txt;
    @BindView(R.id.editText_passqord)
    public EditText edt_password;
    @BindView(R.id.editText_con_passqord)
    public EditText edt_confirm_password;
    @BindView(R.id.spinner__relation)
    public Spinner spinner_relation;
    @BindView(R.id.but_submit)
    public TextView txt_signupbtn;


    /**
     * Set to M, F or T by the submit handler from the checked radio button's text. It keeps its
     * previous value when the text matches none of them.
     */
    public String gender = "";
    /**
     * Set to Self on the main-account path. The relative path sends whatever it holds at submit
     * time.
     */
    public String patientRelation = "";
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    public  RadioButton radioSexButton;

    public String progressMessage = "";


    public String deviceModel;
    public String manufacturer;

    public GetRelativeData.Response relativeResponse = null;
    public ArrayList<String> relationOptions = new ArrayList<>();
    public String ssnNumber = "";

    public String userType;
    public String parentFlag = "";
    public int selectedIndex;


    /////////Signup Manage Components////////////
    public ArrayList<String> titleList = new ArrayList<>();


    // We declared this to implement GoogleApiClient Lib. for accessing current location of user.
    public GoogleApiClient googleApiClient;
    public Location lastLocation;
    public LocationRequest locationRequest;
    public String language;

    /**
     * Both values are in milliseconds: updates are requested every two seconds and are never
     * delivered faster than that.
     */
    public long locationInterval = 2000;
    public long fastestInterval = 2000;








    @Override
    public void onConnectionFailed(ConnectionResult connectionResult) {
        int code = connectionResult.getErrorCode();

    }


    public String lastEntry;
    /**
     * Requires at least one of the listed symbols, one lowercase letter, one digit and one
     * uppercase letter, and eight or more characters in all. For example, Abcdef1! matches, while
     * abcdef12 fails because it has no uppercase letter and no symbol.
     */
    public String passwordPattern = "^(?=.*[$@$#!%*?&])(?=.*[a-z])(?=.*[0-9])(?=.*[A-Z]).{8,}$";

    @Override
    public int getLayoutResId() {
        return R.layout.layout_new_registration;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onStart() {

        super.onStart();
        // googleApiClient is built in onCreate, which runs before onStart, so it is set here.
        // Connecting leads to onConnected or onConnectionFailed.
        googleApiClient.connect();
    }

    @Override
    public void onStop() {

        super.onStop();

        // Only a client that is connected or connecting is disconnected, which pairs each connect
        // in onStart with this call.
        if (googleApiClient.isConnected() || googleApiClient.isConnecting()) {
            googleApiClient.disconnect();
        }
    }


    @Override
    public void onConnectionSuspended(int i) {

        // Reconnects straight away; onConnected then requests updates again.
        googleApiClient.connect();

    }


    @Override
    public void onLocationChanged(Location location) {


    }


    @Override
    public void onConnected(Bundle bundle) {

        // Without either fine or coarse location permission, the method returns before any
        // location call, since those calls need one of them.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
                ) {

        } else {
            return;
        }
        // Updates are requested before reading the last location. If that read gives null, for
        // example when no fix is cached yet, the request is made again with the same listener,
        // which replaces the earlier request.
        requestLocationUpdates();
        lastLocation = LocationServices.FusedLocationApi.getLastLocation(googleApiClient);

        if (lastLocation == null) {
            requestLocationUpdates();
        }

        if (lastLocation != null) {
            double latitude = lastLocation.getLatitude();
            double longitude = lastLocation.getLongitude();
        }
    }

    public void requestLocationUpdates() {
        // Builds a request with both intervals from the fields above and keeps it in
        // locationRequest.
        LocationRequest request = new LocationRequest();
        request.setPriority(100);
        request.setInterval(locationInterval);
        request.setFastestInterval(fastestInterval);
        locationRequest = request;

        // The permission is checked again because the method is public and the updates API needs a
        // granted permission. Updates go to this activity's onLocationChanged.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_FINE_LOCATION) == PackageManager.PERMISSION_GRANTED
                || ContextCompat.checkSelfPermission(this, Manifest.permission.ACCESS_COARSE_LOCATION) == PackageManager.PERMISSION_GRANTED
        ) {

            LocationServices.FusedLocationApi.requestLocationUpdates(googleApiClient, locationRequest, this);
        }
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The layout is set here after super.onCreate. ButterKnife.bind must follow it, because it
        // looks up the bound views in the content just set.
        setContentView(R.layout.layout_malesiyan_registration);
        ButterKnife.bind(this);
        // Preferences under MY_lAB supply the language, mobile, password, country and patient id
        // that this screen reads.
        prefs = getSharedPreferences("MY_lAB", Context.MODE_PRIVATE);
        prefsEditor = prefs.edit();

        ///////////Get Device details///////////

        manufacturer = Build.MANUFACTURER;
        deviceModel = Build.MODEL;
        // An empty or unknown language falls to the last branch. Only ms switches to Malay titles
        // and the Malay wait message; hi and the default give the same English values.
        language = prefs.getString("LANG", "");


        if (language.equals("hi")) {
            /////////Signup Manage Components////////////
            progressMessage = "Please wait....";
            // titleList is filled before the adapter is built below, so the spinner shows exactly
            // these two entries.
            titleList.add("Mr");
            titleList.add("Mrs");
        } else {
            if (language.equals("ms")) {
                getResources().getString(R.string.yes);
                getResources().getString(R.string.cancel);
                progressMessage = "Sila tunggu";
                titleList.add("Encik");
                titleList.add("Puan");
            } else {
                progressMessage = "Please wait....";
                titleList.add("Mr");
                titleList.add("Mrs");
            }
        }


        GoogleApiClient.Builder apiClientBuilder = new GoogleApiClient.Builder(this);
        apiClientBuilder.addConnectionCallbacks(this);
        apiClientBuilder.addOnConnectionFailedListener(this);
        apiClientBuilder.addApi(LocationServices.API);
        googleApiClient = apiClientBuilder.build();

        LocationManager manager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
        try {
            // The wait dialog is shown before the relation list request and is handed to
            // RelationCallback2 together with this activity.
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage(progressMessage);
            progressDialog.show();
            ApiService service = ApiClient.getClient().create(ApiService.class);
            service.getRelationList().enqueue(new RelationCallback2(this, progressDialog));

            Intent intent = getIntent();
            // getStringExtra gives null when the extra is absent. equalsIgnoreCase then throws,
            // the empty catch below swallows it, and every field stays as the layout shows it.
            parentFlag = intent.getStringExtra("IS_PARENT");
            if (parentFlag.equalsIgnoreCase("parent")) {
                edt_mobile_no.setEnabled(true);
            } else {
                // A relative reuses the stored mobile and password: they are written into the
                // fields and hidden with their labels. The checks in the submit handler then read
                // the stored password.
                edt_mobile_no.setText("" + prefs.getString("MOBILE", ""));
                edt_mobile_no.setVisibility(View.GONE);
                mb.setVisibility(View.GONE);
                edt_password.setText("" + prefs.getString("password", ""));
                edt_password.setVisibility(View.GONE);
                edt_confirm_password.setVisibility(View.GONE);
                con_pass_txt.setVisibility(View.GONE);
                pwd_hint.setVisibility(View.GONE);
                pwd.setVisibility(View.GONE);
            }

        } catch (Exception e) {

        }
        txt_signupbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                try {
                    String relateion = patientRelation;
                    // The layout checks the first sex, so one button is always selected here.
                    int selectedSexID = radio_btn_sex.getCheckedRadioButtonId();
                    radioSexButton = (RadioButton) findViewById(selectedSexID);
                    // Button text is matched in English or Malay, ignoring case; Transgender has
                    // only an English match.
                    if (radioSexButton.getText().toString().equalsIgnoreCase("Male") || radioSexButton.getText().toString().equalsIgnoreCase("lelaki")) {
                        gender = "M";

                    }
                    if (radioSexButton.getText().toString().equalsIgnoreCase("Female") || radioSexButton.getText().toString().equalsIgnoreCase("perempuan")) {
                        gender = "F";
                    }
                    if (radioSexButton.getText().toString().equalsIgnoreCase("Transgender")) {
                        gender = "T";
                    }

                    String u_gender = radioSexButton.getText() + "";
                    ssnNumber = edt_ssn_no.getText().toString();
                    // Checks run in this order and stop at the first empty field, each with a
                    // Malay message when the language is ms. Email and SSN are not required.
                    if (edt_name.getText().toString().isEmpty()) {
                        Toast.makeText(ActivityNewAccountMalay.this, (language.equals("ms") ? "Sila masukkan nama" : "Enter Full Name"), Toast.LENGTH_SHORT).show();
                    } else if (edi_age.getText().toString().isEmpty()) {
                        Toast.makeText(ActivityNewAccountMalay.this, (language.equals("ms") ? "Sila masukkan umur" : "Enter your age"), Toast.LENGTH_SHORT).show();
                    } else if (edt_address.getText().toString().isEmpty()) {
                        Toast.makeText(ActivityNewAccountMalay.this, (language.equals("ms") ? "Sila masukkan alamat" : "Enter your address details "), Toast.LENGTH_SHORT).show();
                    } else if (edt_password.getText().toString().isEmpty()) {
                        Toast.makeText(ActivityNewAccountMalay.this, (language.equals("ms") ? "Sila masukkan kata laluan" : "Create your password"), Toast.LENGTH_SHORT).show();
                    } else {

                        relativeResponse = new GetRelativeData.Response();
                        // Only the main account compares the password with its confirmation, both
                        // trimmed; a relative's confirm field is hidden.
                        if (parentFlag.equalsIgnoreCase("parent")) {
                            if (!edt_password.getText().toString().trim().equals(edt_confirm_password.getText().toString().trim())) {
                                Toast.makeText(ActivityNewAccountMalay.this, (language.equals("ms") ? "Sila masukkan kata laluan" : "Password mismatch or create valid password "), Toast.LENGTH_SHORT).show();
                                return;
                            } else {
                                userType = "patient";
                                patientRelation = "Self";

                                String user_pwd = edt_password.getText().toString().trim();
                                // The pattern is matched against the trimmed password, which is
                                // also what submitRegistration sends.
                                Pattern pattern = Pattern.compile(passwordPattern);
                                Matcher matcher = pattern.matcher(user_pwd);
                                if (matcher.matches()) {
                                    submitRegistration();
                                } else {
                                    Toast.makeText(ActivityNewAccountMalay.this, "Use 8 or more characters in the password with a combination of letters, numbers and symbols", Toast.LENGTH_SHORT).show();
                                }
                            }
                        } else {
                            userType = "relative";
                            String user_pwd = edt_password.getText().toString().trim();
                            Pattern pattern = Pattern.compile(passwordPattern);
                            Matcher matcher = pattern.matcher(user_pwd);
                            if (matcher.matches()) {
                                submitRegistration();
                            } else {
                                Toast.makeText(ActivityNewAccountMalay.this, "Use 8 or more characters in the password with a combination of letters, numbers and symbols", Toast.LENGTH_SHORT).show();
                            }
                        }
                    }
                } catch (Exception e) {
                    e.getMessage();
                }
            }
        });


        ArrayAdapter<String> title_adapter = new ArrayAdapter<>(this, android.R.layout.simple_spinner_item, titleList);
        title_adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
        spinner_title_name.setAdapter(title_adapter);
        spinner_title_name.setOnItemSelectedListener(new AdapterView.OnItemSelectedListener() {
            @Override
            public void onItemSelected(AdapterView<?> adapterView, View view, int i, long l) {
                // Maps by position only: 0 gives Mr and any other position gives Mrs. The Malay
                // entries Encik and Puan therefore also send the English titles.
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

    }




    public void submitRegistration() {

        // A fresh dialog is created for each submit and handed to InsertMalaysiaPatientCallback
        // along with this activity.
        ProgressDialog pdialog = new ProgressDialog(ActivityNewAccountMalay.this);
        pdialog.setMessage(progressMessage);
        pdialog.show();
        // Read at submit time, so a country stored after onCreate is still used.
        countryCode = prefs.getString("COUNTRY", "");

        ApiService service = ApiClient.getClient().create(ApiService.class);
        patientRequest = new InsertMyLabPatientDetailsMalaysia.Request();
        // Each value is concatenated onto an empty string, so a null would be sent as the text
        // null.
        patientRequest.setTitle("" + title);
        patientRequest.setPatient_name("" + edt_name.getText().toString());
        patientRequest.setAge("" + edi_age.getText().toString());
        patientRequest.setGender("" + gender);
        patientRequest.setEmail("" + edt_emailid.getText().toString());
        patientRequest.setAddress("" + edt_address.getText().toString());



        if (parentFlag.equalsIgnoreCase("parent")) {
            // A main account sends parent id 0 and the mobile typed into the visible field.
            patientRequest.setParent_id("0");
            patientRelation = "Self";
            patientRequest.setContact_number("" + edt_mobile_no.getText().toString());
            patientRequest.setPassword("" + edt_password.getText().toString().trim());
        } else {
            // A relative sends the stored MOBILE as its contact number and the stored PATEINT_ID
            // as its parent id, and the stored password that onCreate put in the hidden form field.
            String mobileNo = prefs.getString("MOBILE", "");
            patientRequest.setContact_number("" + mobileNo);
            mobileNo = prefs.getString("PATEINT_ID", "");
            patientRequest.setParent_id("" + mobileNo);
            patientRequest.setPassword("" + edt_password.getText().toString().trim());
        }

        patientRequest.setSsn_number("" + ssnNumber);
        patientRequest.setPatient_relation("" + patientRelation);
        patientRequest.setCountrycode("" + countryCode);
        patientRequest.setDeviceType("" + "Android");
        // Joined with a comma; for example, manufacturer MakerA and model M1 give MakerA,M1.
        patientRequest.setDeviceName("" + manufacturer + "," + deviceModel);


        // The call runs asynchronously: this method returns at once and the callback handles the
        // response.
        service.insertPatientDetailsMalaysia(patientRequest).enqueue(new InsertMalaysiaPatientCallback(this, pdialog));
    }




}
