/*
 * Runs the Malaysia login screen. Once both fields hold text, it hides the keyboard, shows a
 * progress dialog and enqueues a PatientLoginMalaysia request handled by LoginCallback. Password
 * recovery runs from a mobile-number dialog to MobileNumberClickListener and then through the
 * static helpers fetchPatientByMobile, sendOtp and showOtpDialog. Each helper takes the activity
 * and passes it, with any dialog it creates, to a callback or listener. The saved language only
 * changes the progress text, and permission results are checked by permission name.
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

import app.callback.LoginOtpCallback;
import app.callback.UpdatePasswordClickListener2;
import app.callback.DialogDismissClickListener2;
import app.callback.DismissClickListener2;
import app.callback.PatientLookupCallback2;
import app.callback.LoginCallback;
import app.callback.MobileNumberClickListener;
import app.callback.DismissClickListener3;
import app.callback.CloseDialogListener;

import app.api.ApiClient;
import app.api.ApiService;

import java.util.ArrayList;

import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.model.GetPatientDetailsFromMobileNo;
import cydanex.mylab.coviself.model.PatientLoginMalaysia;
import cydanex.mylab.coviself.model.SendOTPToPatient;

/**
 * Login screen for the Malaysia client. Its structure matches LoginActivity, but the login and OTP
 * calls go through ApiClient.getClient(). Validation messages are always in English.
 */
public class LoginMalesiya extends AppCompatActivity {

    /**
     * Each of these fields stays null until ButterKnife.bind in onCreate fills it through
     * LoginMalesiya_ViewBinding.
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

    public String deviceModel,deviceManufacturer;
    public SharedPreferences prefs;
    public SharedPreferences.Editor prefsEditor;
    /**
     * Static and typed for the Malaysia login response, so it is a separate value from
     * LoginActivity.loginResponse.
     */
    public static PatientLoginMalaysia.Response loginResponse;
    /**
     * lang is "" when no language is saved; waitMessage is the only value built from it here.
     */
    public String lang="",statusMessage ="" , waitMessage="";

    // A response is built once when the class loads; the instance is not kept.
    static {
        new PatientLoginMalaysia.Response();
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login_malesiya);
        ButterKnife.bind(this);

        deviceManufacturer = Build.MANUFACTURER;
        deviceModel = Build.MODEL;

        // Uses the same preference file and key as LoginActivity, so a language saved for one
        // screen applies to both.
        prefs = getSharedPreferences("MY_lAB", MODE_PRIVATE);
        prefsEditor = prefs.edit();
        lang = prefs.getString("LANG","");

        // Only "hi" differs; "ms" and every other code, including "", get English.
        if(lang.equals("hi")){
            waitMessage = "कृपया प्रतीक्षा करें....";
        }else{
            waitMessage = "Please wait....";
        }


        // Requests only the permissions not yet granted, under code 1223, and skips the request
        // when both are granted.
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
        txt_login.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The number is checked first, so with both fields empty only its toast shows.
                // Whitespace counts as text because isEmpty does not trim.
                if (edt_uname.getText().toString().isEmpty()) {

                        Toast.makeText(LoginMalesiya.this, "Enter your mobile number", Toast.LENGTH_SHORT).show();

                } else {
                    if (edt_pass.getText().toString().isEmpty()) {

                            Toast.makeText(LoginMalesiya.this, "Enter password ", Toast.LENGTH_SHORT).show();

                    } else {

                        // The keyboard is hidden through the password field's window token before
                        // the progress dialog appears.
                        View view1 = edt_pass;
                        InputMethodManager imm = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                        imm.hideSoftInputFromWindow(view1.getWindowToken(), 0);

                        // The dialog is not dismissed here; it goes to LoginCallback with the
                        // activity. The request runs asynchronously after enqueue.
                        final ProgressDialog progressDialog = new ProgressDialog(LoginMalesiya.this);
                        progressDialog.setMessage(waitMessage);
                        progressDialog.show();
                        ApiService loginService = ApiClient.getClient().create(ApiService.class);
                        PatientLoginMalaysia.Request request = new PatientLoginMalaysia.Request();
                        request.setContact_number("" + edt_uname.getText().toString());
                        request.setPassword("" + edt_pass.getText().toString());
                        loginService.patientLoginMalaysia(request)
                                .enqueue(new LoginCallback(LoginMalesiya.this,progressDialog));
                    }
                }
            }
        });

        // ACTION_VIEW leaves opening the page to whichever app on the device handles web links.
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

        // The recovery flow starts here and continues through the static helpers below.
        txt_password_forgot.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showForgotPasswordDialog(LoginMalesiya.this);
            }
        });


    }


    /**
     * Only reports the outcome and does not repeat the request. An empty grantResults array shows
     * nothing, and any exception is caught and ignored.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        try {
            switch (requestCode) {
                // Only request code 1223, the one onCreate uses, is handled.
                case 1223:
                    if (grantResults.length > 0) {
                        // Both flags start true, so a permission absent from the request keeps its
                        // flag: with only storage requested, cameraPermission stays true.
                        boolean cameraPermission = true, readExternalFile = true;
                        // The loop stops at the shorter of the two arrays, so index i is valid in
                        // both.
                        for (int i = 0; i < grantResults.length && i < permissions.length; i++) {
                            boolean granted = grantResults[i] == PackageManager.PERMISSION_GRANTED;
                            // Any name other than CAMERA sets readExternalFile. For example,
                            // permissions [CAMERA, WRITE_EXTERNAL_STORAGE] with results [GRANTED,
                            // DENIED] give cameraPermission true and readExternalFile false, so
                            // the toast shows.
                            if (Manifest.permission.CAMERA.equals(permissions[i])) {
                                cameraPermission = granted;
                            } else {
                                readExternalFile = granted;
                            }
                        }
                        if (!cameraPermission || !readExternalFile) {
                            Toast.makeText(this, "Allow permission for storage access!", Toast.LENGTH_SHORT).show();
                        }
                    }
                    break;
            }
        } catch (Exception e) {

        }
    }

    /**
     * First recovery step. The send view passes the number field and the dialog to
     * MobileNumberClickListener. The builder's negative button and the layout's cancel view each
     * have their own listener.
     */
    public static void showForgotPasswordDialog(LoginMalesiya loginActivity) {
        AlertDialog.Builder dialog = new AlertDialog.Builder(loginActivity);
        dialog.setCancelable(false);
        LayoutInflater inflater = loginActivity.getLayoutInflater();
        final View dialogView = inflater.inflate(R.layout.forgot_pwd_layout, null);

        EditText txt_mobile = dialogView.findViewById(R.id.get_mobile_no);
        TextView txt_send_otp = dialogView.findViewById(R.id.btn_send_otp);
        TextView txt_cancel = dialogView.findViewById(R.id.btn_cancel);

        dialog.setView(dialogView);
        // This later call overrides the setCancelable(false) above, so a back press or a tap
        // outside closes this dialog.
        dialog.setCancelable(true);
        dialog.setNegativeButton("Cancel", new CloseDialogListener(loginActivity));
        final AlertDialog alertDialog = dialog.create();

        txt_send_otp.setOnClickListener(new MobileNumberClickListener(loginActivity, txt_mobile, alertDialog));

        txt_cancel.setOnClickListener(new DismissClickListener3(loginActivity,alertDialog));

        alertDialog.show();
    }

    /**
     * Looks up a patient by mobile number. PatientLookupCallback2 receives the number along with
     * the activity and the dialog.
     */
    public static void fetchPatientByMobile(LoginMalesiya loginActivity, String mobile){
        final ProgressDialog progressDialog = new ProgressDialog(loginActivity);
        progressDialog.setMessage("Please Wait....");
        progressDialog.show();
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        GetPatientDetailsFromMobileNo.Request request = new GetPatientDetailsFromMobileNo.Request();
        request.setContact_number("" + mobile);
        apiService.getPatientDetailsFromMobileNo(request)
                .enqueue(new PatientLookupCallback2(loginActivity,progressDialog,mobile));
    }

    /**
     * Second recovery step. Both setCancelable calls are false, so a back press or a tap outside
     * leaves the dialog open. The submit view passes the OTP field, the new-password field, the
     * dialog and the number to UpdatePasswordClickListener2.
     */
    public static void showOtpDialog(LoginMalesiya logginActivity, String mobileNumber){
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
        dialog.setNegativeButton("Cancel", new DismissClickListener2(logginActivity));
        final AlertDialog alertDialog = dialog.create();

        txt_send_otp.setOnClickListener(new UpdatePasswordClickListener2(logginActivity,txt_otp,new_password,alertDialog,mobileNumber));

        txt_cancel.setOnClickListener(new DialogDismissClickListener2(logginActivity,alertDialog));

        alertDialog.show();

    }
    /**
     * Requests an OTP for the number. The dialog shows fixed English text, and waitMessage is
     * passed on to LoginOtpCallback.
     */
    public static void sendOtp(LoginMalesiya loginActivity, String mobile, String waitMessage){
        final ProgressDialog progressDialog = new ProgressDialog(loginActivity);
        progressDialog.setMessage("Please Wait....");
        progressDialog.show();
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        SendOTPToPatient.Request request = new SendOTPToPatient.Request();
        request.setContact_number("" + mobile);

        apiService.sendOTPToPatient(request)
                .enqueue(new LoginOtpCallback(loginActivity,progressDialog,waitMessage));
    }
}
