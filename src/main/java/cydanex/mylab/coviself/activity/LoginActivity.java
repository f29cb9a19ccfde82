/*
 * Runs the patient login screen. When both the mobile number and password fields hold text, it
 * shows a progress dialog and enqueues a PatientLogin request, and PatientLoginCallback receives
 * the activity and that dialog. The forgot-password link opens a dialog whose send listener
 * receives the typed number. The static helpers fetchPatientByMobile, sendOtp, showOtpDialog and
 * updateDeviceInfo each take the activity as a parameter and pass it, with any dialog they create,
 * to a callback or listener. onCreate reads the saved language to choose message text and records
 * the device manufacturer and model, which updateDeviceInfo later reads, so onCreate must run
 * first.
 */
package cydanex.mylab.coviself.activity;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.callback.UpdatePasswordClickListener;
import app.callback.DismissDialogClickListener;
import app.callback.DismissClickListener;
import app.callback.PatientLookupCallback;
import app.callback.LoginDeviceUpdateCallback;
import app.callback.PatientLoginCallback;
import app.callback.MobileNumberSubmitListener;
import app.callback.DialogDismissClickListener;
import app.callback.LoginDialogDismissListener;
import app.callback.SendOtpCallback2;

import app.api.ApiClient;
import app.api.ApiService;

import java.util.ArrayList;

import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.model.GetPatientDetailsFromMobileNo;
import cydanex.mylab.coviself.model.PatientLogin;
import cydanex.mylab.coviself.model.SendOTPToPatient;
import cydanex.mylab.coviself.model.UpdateDeviceInfo;

public class LoginActivity extends AppCompatActivity {

    /**
     * Each of these six fields stays null until ButterKnife.bind in onCreate fills it through
     * LoginActivity_ViewBinding, which assigns the fields directly by name.
     */
    @BindView(R.id.editText_username)
    public EditText edt_uname;
    @BindView(R.id.editText_password)
    public EditText edt_pass;
    @BindView(R.id.textView_login)
    public TextView txt_login;
    @BindView(R.id.txt_forgot_pwd)
    public TextView txt_password_forgot;
    @BindView(R.id.txt_policy)
    public TextView txt_policy;
    @BindView(R.id.txt_term)
    public TextView txt_terms;

    /**
     * Set from Build in onCreate; updateDeviceInfo joins them with one space to form the device
     * name.
     */
    public String deviceModel,deviceManufacturer;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Static, so one value is shared by every instance of this screen and stays after an activity
     * is destroyed.
     */
    public static PatientLogin.Response loginResponse;
    /**
     * lang holds the saved language code, or "" when none is saved; waitMessage is the progress
     * text shown during the login request.
     */
    public String lang="",statusMessage ="" , waitMessage="";

    // A response is built once when the class loads; the instance is not kept.
    static {
        new PatientLogin.Response();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_login_new);
        ButterKnife.bind(this);

        deviceManufacturer = Build.MANUFACTURER;
        deviceModel = Build.MODEL;

        // A screen only sees the same language setting if it reads this same file name and the
        // "LANG" key.
        prefs = getSharedPreferences("MY_lAB", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        // The "" default keeps lang non-null, so the equals checks below never throw; a missing
        // key takes the English branch.
        lang = prefs.getString("LANG","");

        // Only "hi" and "ms" get their own text; any other code, including "", falls through to
        // English.
        if(lang.equals("hi")){
            waitMessage = "कृपया प्रतीक्षा करें....";
        }else if(lang.equals("ms")){
            waitMessage = "Sila tunggu";
        }else{
            waitMessage = "Please wait....";
        }


        // Only permissions not yet granted go into the list, so no request is made when both are
        // granted. With only storage missing, the request holds just WRITE_EXTERNAL_STORAGE. The
        // code 1223 is the one onRequestPermissionsResult checks.
        int camera = ContextCompat.checkSelfPermission(this, android.Manifest.permission.CAMERA);
        int state = ContextCompat.checkSelfPermission(this, Manifest.permission.WRITE_EXTERNAL_STORAGE);
        ArrayList<String> list = new ArrayList();
        if (camera != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.CAMERA);
        }
        if (state != PackageManager.PERMISSION_GRANTED) {
            list.add(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        }
        if (!list.isEmpty()) {
            ActivityCompat.requestPermissions(this, (String[]) list.toArray(new String[list.size()]), 1223);
        }
        try {
            getIntent().getStringExtra("ICMR_ID");
        } catch (Exception e) {

        }
        // The number is checked before the password, so with both fields empty only the
        // mobile-number toast appears. A request is sent only when both fields hold text, and
        // whitespace counts as text because isEmpty does not trim.
        txt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (edt_uname.getText().toString().isEmpty()) {
                    if(lang.equals("hi")){
                        Toast.makeText(LoginActivity.this, "अपना मोबाइल नंबर दर्ज करें", Toast.LENGTH_SHORT).show();
                    }else if(lang.equals("ms")){
                        // The Malay message comes from a string resource, while the Hindi and
                        // English messages are written inline.
                        Toast.makeText(LoginActivity.this, ""+getResources().getString(R.string.enter_mobile), Toast.LENGTH_SHORT).show();
                    }else{
                        Toast.makeText(LoginActivity.this, "Enter your mobile number", Toast.LENGTH_SHORT).show();
                    }

                } else {
                    if (edt_pass.getText().toString().isEmpty()) {
                        if(lang.equals("hi")){
                            Toast.makeText(LoginActivity.this, "पासवर्ड दर्ज करें", Toast.LENGTH_SHORT).show();
                        }else if(lang.equals("ms")){
                            Toast.makeText(LoginActivity.this, ""+getResources().getString(R.string.password), Toast.LENGTH_SHORT).show();
                        }else{
                            Toast.makeText(LoginActivity.this, "Enter password ", Toast.LENGTH_SHORT).show();
                        }

                    } else {

                        // The keyboard is hidden through the password field's window token before
                        // the progress dialog covers the screen.
                        View view1 = edt_pass;
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);

                        // Nothing in this method dismisses the dialog; it goes to
                        // PatientLoginCallback with the activity. The request runs asynchronously
                        // after enqueue, so the click handler returns at once.
                        final ProgressDialog progressDialog = new ProgressDialog(LoginActivity.this);
                        progressDialog.setMessage(waitMessage);
                        progressDialog.show();
                        ApiService loginService = ApiClient.getClient().create(ApiService.class);
                        PatientLogin.Request request = new PatientLogin.Request();
                        request.setContact_number("" + edt_uname.getText().toString());
                        request.setPassword("" + edt_pass.getText().toString());
                        loginService.patientLogin(request)
                                .enqueue(new PatientLoginCallback(LoginActivity.this,progressDialog));
                    }
                }
            }
        });

        // ACTION_VIEW leaves opening the policy page to whichever app on the device handles web
        // links.
        txt_policy.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://app.example/privacy-policy.php"));
                startActivity(intent);
            }
        });

        txt_terms.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent = new Intent(Intent.ACTION_VIEW,
                        Uri.parse("https://app.example/terms-and-conditions.php"));
                startActivity(intent);
            }
        });

        // The forgot-password flow starts here and continues through the static helpers below.
        txt_password_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showForgotPasswordDialog(LoginActivity.this);
            }
        });


    }


    /**
     * Only reports the outcome: a denial does not repeat the request. An empty grantResults array,
     * as when the request is interrupted, shows nothing, and any exception is caught and ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            switch (requestCode) {
                // Only request code 1223, the one onCreate uses, is handled.
                case 1223:
                    if (grantResults.length > 0) {
                        // Every result counts the same, so a denied camera permission shows the
                        // storage toast too. For results [GRANTED, DENIED], allGranted ends false
                        // and the toast shows.
                        boolean allGranted = true;
                        for (int result : grantResults) {
                            if (result != PackageManager.PERMISSION_GRANTED) {
                                allGranted = false;
                            }
                        }
                        // The toast appears when any of the requested permissions is not granted.
                        if (!allGranted) {
                            Toast.makeText(this, "Allow permission for storage access!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * Builds the first step of password recovery, a dialog for the mobile number. Its send view
     * passes the number field and the dialog to MobileNumberSubmitListener, which reads the field
     * when tapped.
     */
    public static void showForgotPasswordDialog(LoginActivity loginActivity) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(loginActivity);
        dialog.setCancelable(false);
        LayoutInflater inflater = loginActivity.getLayoutInflater();
        // Inflated with no parent because setView attaches the view to the dialog.
        final View dialogView = inflater.inflate(R.layout.forgot_pwd_layout, null);

        EditText txt_mobile = dialogView.findViewById(R.id.get_mobile_no);
        TextView txt_send_otp = dialogView.findViewById(R.id.btn_send_otp);
        TextView txt_cancel = dialogView.findViewById(R.id.btn_cancel);

        dialog.setView(dialogView);
        // This later call overrides the setCancelable(false) above, so a back press or a tap
        // outside closes this dialog.
        dialog.setCancelable(true);
        // The dialog has two cancel controls, the builder's negative button and the layout's
        // cancel view, and each has its own listener.
        dialog.setNegativeButton("Cancel", new LoginDialogDismissListener(loginActivity));
        final AlertDialog alertDialog = dialog.create();

        txt_send_otp.setOnClickListener(new MobileNumberSubmitListener(loginActivity, txt_mobile, alertDialog));

        txt_cancel.setOnClickListener(new DialogDismissClickListener(loginActivity,alertDialog));

        alertDialog.show();
    }
    /**
     * Sends the device name, the type "Android" and the patient id. The dialog shows fixed English
     * text, while waitMessage only goes on to LoginDeviceUpdateCallback.
     */
    public static void updateDeviceInfo(LoginActivity loginActivity , String patientId, String waitMessage){
        final ProgressDialog progressDialog = new ProgressDialog(loginActivity);
        progressDialog.setMessage("Please Wait....");
        progressDialog.show();
        ApiService loginService = ApiClient.getClient().create(ApiService.class);
        UpdateDeviceInfo.Request request = new UpdateDeviceInfo.Request();
        // Reads fields set in onCreate: manufacturer "Acme" and model "X1" give "Acme X1". If
        // onCreate has not set them, string concatenation yields "null null".
        request.setDeviceName(loginActivity.deviceManufacturer + " " + loginActivity.deviceModel);
        request.setDeviceType("Android");
        // Concatenation turns a null patientId into the text "null" instead of throwing.
        request.setPatient_id("" + patientId);
        loginService.updateDeviceInfo(request)
                .enqueue(new LoginDeviceUpdateCallback(loginActivity,progressDialog,waitMessage));
    }
    /**
     * Looks up a patient by mobile number. PatientLookupCallback receives the number along with
     * the activity and the dialog.
     */
    public static void fetchPatientByMobile(LoginActivity loginActivity, String mobile){
        final ProgressDialog progressDialog = new ProgressDialog(loginActivity);
        progressDialog.setMessage("Please Wait....");
        progressDialog.show();
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        GetPatientDetailsFromMobileNo.Request request = new GetPatientDetailsFromMobileNo.Request();
        request.setContact_number("" + mobile);
        apiService.getPatientDetailsFromMobileNo(request)
                .enqueue(new PatientLookupCallback(loginActivity,progressDialog,mobile));
    }

    /**
     * Second recovery step. Both setCancelable calls are false, so a back press or a tap outside
     * leaves the dialog open. The submit view passes the OTP field, the new-password field, the
     * dialog and the mobile number to UpdatePasswordClickListener.
     */
    public static void showOtpDialog(LoginActivity logginActivity, String mobileNumber){
        AlertDialog.Builder dialog = new AlertDialog.Builder(logginActivity);
        dialog.setCancelable(false);

        LayoutInflater inflater = logginActivity.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.forgot_passord_otp, null);

        EditText txt_otp = dialogView.findViewById(R.id.get_otp);
        EditText new_password = dialogView.findViewById(R.id.get_new_pwd);
        TextView txt_send_otp = dialogView.findViewById(R.id.btn_submit);
        TextView txt_cancel = dialogView.findViewById(R.id.btn_cancel_dialog);

        dialog.setView(dialogView);
        dialog.setCancelable(false);
        dialog.setNegativeButton("Cancel", new DismissClickListener(logginActivity));
        final AlertDialog alertDialog = dialog.create();

        txt_send_otp.setOnClickListener(new UpdatePasswordClickListener(logginActivity,txt_otp,new_password,alertDialog,mobileNumber));

        txt_cancel.setOnClickListener(new DismissDialogClickListener(logginActivity,alertDialog));

        alertDialog.show();

    }
    /**
     * Requests an OTP for the number. As in updateDeviceInfo, the dialog text is fixed English and
     * waitMessage is passed on to SendOtpCallback2.
     */
    public static void sendOtp(LoginActivity loginActivity, String mobile, String waitMessage){
        final ProgressDialog progressDialog = new ProgressDialog(loginActivity);
        progressDialog.setMessage("Please Wait....");
        progressDialog.show();
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        SendOTPToPatient.Request request = new SendOTPToPatient.Request();
        request.setContact_number("" + mobile);

        apiService.sendOTPToPatient(request)
                .enqueue(new SendOtpCallback2(loginActivity,progressDialog,waitMessage));
    }
}
