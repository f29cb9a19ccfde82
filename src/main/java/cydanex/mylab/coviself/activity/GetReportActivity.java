/*
 * Shows the outcome of a self-test for the patient kept in shared preferences, records that
 * outcome on a server, and lets the user share or open a PDF report. onCreate reads the stored
 * name, age, language, image URL and result, starts uploadResult, loads the test image, and fills
 * the text views with English text or text for the "hi" language, picked by the result.
 * uploadResult reveals linear_layout only when the server body reports status 200; any other
 * outcome opens showRetryDialog, which calls uploadResult again with the same retest flag. The
 * share and next-test buttons set pendingAction, then go through requestPermission (and
 * onRequestPermissionsResult) to downloadReport, saveReportToFile and shareOrViewReport. The done
 * button and the exit dialog clear the session keys and restart the app at SplashActivity.
 */
package cydanex.mylab.coviself.activity;

import androidx.appcompat.app.AlertDialog;

import android.Manifest;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.StrictMode;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;
import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.bumptech.glide.Glide;
import com.bumptech.glide.RequestBuilder;
import com.bumptech.glide.RequestManager;
import com.bumptech.glide.load.engine.DiskCacheStrategy;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.model.Export;
import cydanex.mylab.coviself.model.UpdateMyLabPatientTestDetailsWithICMRData;

import app.api.ApiClient;
import app.api.ApiService;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * Holds one test session's display state; the view fields are injected by ButterKnife, and the
 * string fields are filled in onCreate and read later by dialogs and network callbacks.
 */
public class GetReportActivity extends AppCompatActivity {
    /**
     * Both are null until onCreate runs; editor is created once and reused by the done button and
     * the exit dialog.
     */
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    public String fullName, userAge;
    /**
     * Set once in onCreate from the device clock, so every upload attempt of this screen, retries
     * included, sends the same sample time.
     */
    public String sampleDate = "";
    public String language = "";
    /**
     * Taken from the IMAGE_REPORT preference and compared case-insensitively with "Positive" and
     * "Negative"; any other value, including the empty default, is shown as inconclusive.
     */
    public String testResult = "";
    public String imageUrl = "";
    /**
     * These dialog texts are assigned in onCreate after uploadResult has been started; the dialogs
     * that read them only open from a click or from a network callback, which runs after onCreate
     * has returned.
     */
    public String exitMessage = "";
    public String cancelLabel = "";
    public String exitLabel = "";
    public String retryMessage = "";
    public String retryLabel;

    @BindView(R.id.nameTd)
    public TextView nameTd;
    @BindView(R.id.statusTd)
    public TextView statusTd;
    @BindView(R.id.btn_done)
    public Button btn_done;
    @BindView(R.id.goToNextTestBtn)
    public Button goToNextTestBtn;
    @BindView(R.id.ageTd)
    public TextView ageTd;
    @BindView(R.id.imgView)
    public ImageView imgView;
    @BindView(R.id.shareBtn)
    public Button shareBtn;
    @BindView(R.id.ssnTd)
    public TextView ssnTd;
    @BindView(R.id.status_one)
    public TextView status_one;
    @BindView(R.id.linear_layout)
    public LinearLayout linear_layout;
    /**
     * 0 means share the report and 1 means open it in a viewer; set by the button tapped and read
     * only in shareOrViewReport, after the permission check and download, so the most recent tap
     * decides.
     */
    public int pendingAction = 0;

    /**
     * Back does not leave directly; it asks for confirmation with the localized exit text and
     * labels.
     */
    @Override
    public void onBackPressed() {

        // show exit dialog
        AlertDialog.Builder progressDialog = new AlertDialog.Builder(this);
        progressDialog.setMessage(exitMessage);
        String exit = exitLabel;
        progressDialog.setPositiveButton(exit, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // Removes only the session keys; LANG, S3IMAGE_URL and IMAGE_REPORT are not
                // removed, so they remain in the preferences file.
                editor.remove("FULL_NAME");
                editor.remove("USER_AGE");
                editor.remove("ICMR_ID_NEW");
                editor.remove("FLAG_TEST_POSIVTIVE");
                editor.remove("Patient_test_id_new");
                editor.remove("START_TIME");
                editor.remove("END_TIME");
                // commit writes synchronously, so the keys are gone before the splash screen
                // starts and reads the preferences.
                editor.commit();
                // Closes this task and every activity below it in the same affinity before a fresh
                // task is started, so back from the splash screen cannot return to an old result.
                finishAndRemoveTask();
                finishAffinity();
                Intent intent = new Intent(getBaseContext(), SplashActivity.class);
                // NEW_TASK is needed because the intent starts from the base context; CLEAR_TASK,
                // together with it, empties any existing task for SplashActivity.
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
                dialog.dismiss();
            }
        });
        // Cancel only closes the dialog and leaves the user on the result screen with nothing
        // cleared.
        progressDialog.setNegativeButton(cancelLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int id) {
                dialog.cancel();
            }
        });
        progressDialog.create().show();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_result);
        // Must follow setContentView, because it looks up the @BindView ids in the inflated
        // layout; the view fields are null before this.
        ButterKnife.bind(this);
        try {
            ProgressDialog progressDialog = new ProgressDialog(this);
            StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();
            StrictMode.setVmPolicy(policy);
            // Pattern is four-digit year, month, day, then 24-hour time, separated by slashes and
            // colons, in the device's default time zone.
            sampleDate = new SimpleDateFormat("yyyy/MM/dd HH:mm:ss").format(new Date());

            // Read Prefereces
            preferences = getSharedPreferences("MY_lAB", Context.MODE_PRIVATE);
            editor = preferences.edit();
            // Missing keys yield the empty-string default, so the name and age views show blank
            // text rather than failing.
            fullName = preferences.getString("FULL_NAME", "");
            userAge = preferences.getString("USER_AGE", "");
            language = preferences.getString("LANG", "");
            imageUrl = preferences.getString("S3IMAGE_URL", "");
            String message = getIntent().getStringExtra("messageqr");
            String FLAG_TEST_POSIVTIVE = getIntent().getStringExtra("FLAG_TEST_POSIVTIVE");
            nameTd.setText("" + fullName);
            ageTd.setText("" + userAge);
            testResult = preferences.getString("IMAGE_REPORT", "");
            String reTest = preferences.getString("ICMR_ID_NEW", "");

            // Decides the retest flag sent to the server: a stored "0" uploads with 0; any other
            // value, including the empty default when the key is missing, uploads with 1. For
            // example, "0" leads to uploadResult(0) and "" leads to uploadResult(1).
            if ((preferences.getString("ICMR_ID_NEW", "")).equalsIgnoreCase("0")) {
                uploadResult(0);
            } else {
                uploadResult(1);
            }

            // load the test image, with the logo as thumbnail and error image
            RequestManager requestManager = Glide.with(this);
            // The logo is loaded as a thumbnail request while imageUrl is fetched, and is also the
            // placeholder shown before any image is available.
            RequestBuilder<Drawable> requestBuilder = requestManager.load(imageUrl)
                    .thumbnail(Glide.with(this).load(R.drawable.logo));
            // DATA caching keeps the fetched source bytes on disk, so reopening the screen can
            // decode the image again without downloading it.
            requestBuilder.diskCacheStrategy(DiskCacheStrategy.DATA).placeholder(R.drawable.logo).into(imgView);

            // Exact, case-sensitive match on "hi"; every other stored value, including empty,
            // selects the English strings.
            if (language.equals("hi")) {
                exitMessage = "\u0915\u094d\u092f\u093e \u0906\u092a \u0935\u093e\u0915\u0908 \u090d\u092a \u0938\u0947 \u092c\u093e\u0939\u0930 \u0906\u0928\u093e \u091a\u093e\u0939\u0924\u0947 \u0939\u0948 ?";
                cancelLabel = "\u0930\u0926\u094d\u0926 \u0915\u0930\u0947";
                exitLabel = "\u092c\u093e\u0939\u0930 \u092a\u095c\u0947 ";
                retryMessage = "\u0915\u0943\u092a\u092f\u093e \u092a\u0941\u0928\u0903 \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902 \u092c\u091f\u0928 \u092a\u0930 \u0915\u094d\u0932\u093f\u0915 \u0915\u0930\u0947\u0902";
                retryLabel = "\u092a\u0941\u0928: \u092a\u094d\u0930\u092f\u093e\u0938 \u0915\u0930\u0947\u0902";
            } else {
                exitMessage = "Are you sure want to exit app?";
                cancelLabel = "Cancel";
                exitLabel = "EXIT";
                retryMessage = "Something went wrong . Kindly click on retry button.";
                retryLabel = "Retry";
            }

            // Each known result fills three views: ssnTd with the short result, status_one with a
            // heading and statusTd with the guidance text.
            if (testResult.equalsIgnoreCase("Positive")) {
                if (language.equals("hi")) {
                    statusTd.setText("\u0909\u0928 \u0938\u092d\u0940 \u0932\u094b\u0917\u094b\u0902 \u0915\u094b \u091c\u093f\u0928\u0915\u093e \u092a\u0930\u093f\u0923\u093e\u092e \u092a\u0949\u091c\u093f\u091f\u093f\u0935 \u0939\u0948 \u0909\u0928\u094d\u0939\u0947\u0902 \u0935\u093e\u0938\u094d\u0924\u0935\u093f\u0915 \u092a\u0949\u091c\u093f\u091f\u093f\u0935 \u0915\u0947\u0938 \u0938\u092e\u091d\u093e \u091c\u093e \u0938\u0915\u0924\u093e \u0939\u0948 \u0914\u0930 \u0909\u0928\u094d\u0939\u0947\u0902 \u0926\u094b\u092c\u093e\u0930\u093e \u0915\u093f\u0938\u0940 \u092d\u0940 \u091f\u0947\u0938\u094d\u091f \u0915\u0940 \u095b\u0930\u0942\u0930\u0924 \u0928\u0939\u0940\u0902.\n\n\u092a\u0949\u091c\u093f\u091f\u093f\u0935 \u092a\u0930\u093f\u0923\u093e\u092e \u0935\u093e\u0932\u0947 \u0938\u092d\u0940 \u0932\u094b\u0917\u094b\u0902 \u0915\u094b \u0939\u094b\u092e \u0906\u0907\u0938\u094b\u0932\u0947\u0936\u0928 \u0915\u0947 \u0938\u093e\u0925 \u0939\u0940 ICMR \u0914\u0930 \u0938\u094d\u0935\u093e\u0938\u094d\u0925\u094d\u092f \u0935 \u092a\u0930\u093f\u0935\u093e\u0930 \u0915\u0932\u094d\u092f\u093e\u0923 \u092e\u0902\u0924\u094d\u0930\u093e\u0932\u092f (MoH&FW) \u0915\u0947 \u092a\u094d\u0930\u094b\u091f\u094b\u0915\u0949\u0932 \u0915\u0947 \u0905\u0928\u0941\u0938\u093e\u0930 \u0916\u094d\u092f\u093e\u0932 \u0930\u0916\u0928\u0947 \u0915\u0940 \u0938\u0932\u093e\u0939 \u0926\u0940 \u091c\u093e\u0924\u0940 \u0939\u0948, \u0907\u0938 \u092a\u094d\u0930\u094b\u091f\u094b\u0915\u0949\u0932 \u0915\u094b \u0906\u092a www.icmr.gov.in/chomecare.html \u092a\u0930 \u0926\u0947\u0916 \u0938\u0915\u0924\u0947 \u0939\u0948\u0902.");
                    status_one.setText("ICMR \u0915\u0947 \u0926\u093f\u0936\u093e\u0928\u093f\u0930\u094d\u0926\u0947\u0936\u094b\u0902 \u0915\u0947 \u0905\u0928\u0941\u0938\u093e\u0930, \u092a\u0949\u091c\u093f\u091f\u093f\u0935 \u092a\u0930\u093f\u0923\u093e\u092e \u0915\u0940 \u0938\u094d\u0925\u093f\u0924\u093f \u092e\u0947\u0902");
                    ssnTd.setText("\u090f\u0902\u091f\u0940\u091c\u0928 \u092a\u0949\u091c\u093f\u091f\u093f\u0935");
                } else {
                    statusTd.setText("All individuals who test positive may be considered as true positives and no repeat testing is required.\n\nAll test positive individuals are advised to follow home isolation and care as per the ICMR and Ministry of Health and Family Welfare (MoH and FW) protocol which can be accessed at:\n\nhttps://www.icmr.gov.in/chomecare.html.");
                    status_one.setText("As per ICMR guidlines: In case of Positive Result,");
                    ssnTd.setText("Antigen Positive");
                }
            } else if (testResult.equalsIgnoreCase("Negative")) {

                if (language.equals("hi")) {
                    statusTd.setText("\u0938\u092d\u0940 \u0930\u094b\u0917\u0938\u0942\u091a\u0915 \u0935\u094d\u092f\u0915\u094d\u0924\u093f \u091c\u094b \u0906\u0930\u090f\u091f\u0940 \u0926\u094d\u0935\u093e\u0930\u093e \u0928\u0915\u093e\u0930\u093e\u0924\u094d\u092e\u0915 \u092a\u0930\u0940\u0915\u094d\u0937\u0923 \u0915\u0930\u0924\u0947 \u0939\u0948\u0902, \u0909\u0928\u094d\u0939\u0947\u0902 \u0924\u0941\u0930\u0902\u0924 \u0906\u0930\u091f\u0940\u092a\u0940\u0938\u0940\u0906\u0930 \u0926\u094d\u0935\u093e\u0930\u093e \u0905\u092a\u0928\u093e \u092a\u0930\u0940\u0915\u094d\u0937\u0923 \u0915\u0930\u0935\u093e\u0928\u093e \u091a\u093e\u0939\u093f\u090f\u0964 \u092f\u0939 \u0935\u093f\u0936\u0947\u0937 \u0930\u0942\u092a \u0938\u0947 \u092e\u0939\u0924\u094d\u0935\u092a\u0942\u0930\u094d\u0923 \u0939\u0948 \u0915\u094d\u092f\u094b\u0902\u0915\u093f \u0906\u0930\u090f\u091f\u0940 \u092e\u0947\u0902 \u0915\u092e \u0935\u093e\u092f\u0930\u0932 \u0932\u094b\u0921 \u0935\u093e\u0932\u0947 \u0915\u0941\u091b \u0938\u0915\u093e\u0930\u093e\u0924\u094d\u092e\u0915 \u092e\u093e\u092e\u0932\u094b\u0902 \u0915\u094b \u092f\u093e\u0926 \u0915\u0930\u0928\u0947 \u0915\u0940 \u0938\u0902\u092d\u093e\u0935\u0928\u093e \u0939\u0948\u0964 \u0938\u092d\u0940 \u0906\u0930\u090f\u091f\u0940 \u0928\u0915\u093e\u0930\u093e\u0924\u094d\u092e\u0915 \u0930\u094b\u0917\u0938\u0942\u091a\u0915 \u0935\u094d\u092f\u0915\u094d\u0924\u093f\u092f\u094b\u0902 \u0915\u094b \u0938\u0902\u0926\u093f\u0917\u094d\u0927 COVID-19 \u092e\u093e\u092e\u0932\u094b\u0902 \u0915\u0947 \u0930\u0942\u092a \u092e\u0947\u0902 \u092e\u093e\u0928\u093e \u091c\u093e \u0938\u0915\u0924\u093e \u0939\u0948 \u0914\u0930 \u0909\u0928\u094d\u0939\u0947\u0902 RTPCR \u092a\u0930\u0940\u0915\u094d\u0937\u093e \u092a\u0930\u093f\u0923\u093e\u092e \u0915\u0940 \u092a\u094d\u0930\u0924\u0940\u0915\u094d\u0937\u093e \u0915\u0930\u0924\u0947 \u0939\u0941\u090f ICMR / MoH & FW \u0939\u094b\u092e \u0906\u0907\u0938\u094b\u0932\u0947\u0936\u0928 \u092a\u094d\u0930\u094b\u091f\u094b\u0915\u0949\u0932 \u0915\u093e \u092a\u093e\u0932\u0928 \u0915\u0930\u0928\u0947 \u0915\u0940 \u0938\u0932\u093e\u0939 \u0926\u0940 \u091c\u093e\u0924\u0940 \u0939\u0948\u0964");
                    status_one.setText("ICMR \u0915\u0947 \u0926\u093f\u0936\u093e\u0928\u093f\u0930\u094d\u0926\u0947\u0936\u094b\u0902 \u0915\u0947 \u0905\u0928\u0941\u0938\u093e\u0930, \u0928\u093f\u0917\u0947\u091f\u093f\u0935 \u092a\u0930\u093f\u0923\u093e\u092e \u0915\u0940 \u0938\u094d\u0925\u093f\u0924\u093f \u092e\u0947\u0902");
                    ssnTd.setText("\u090f\u0902\u091f\u0940\u091c\u0928 \u0928\u093f\u0917\u0947\u091f\u093f\u0935 ");
                } else {
                    statusTd.setText("All symptomatic individuals who test negative by RAT should get themselves immediately tested by RTPCR. This is especially important as the RATs are likely to miss few positive cases presenting with a low viral load.\n\nAll RAT negative symptomatic individuals may be treated as suspect COVID-19 cases and are advised to follow the ICMR/MoH&FW home isolation protocol while awaiting the RTPCR test result.");
                    status_one.setText("As per ICMR guidlines: In case of Negative Result,");
                    ssnTd.setText("Antigen Negative");
                }
            } else {

                // Inconclusive path: ssnTd is drawn in red, and the guidance views are hidden
                // below because no guidance text applies.
                if (language.equals("hi")) {
                    ssnTd.setText(testResult);
                    ssnTd.setTextColor(getResources().getColor(R.color.red));
                    ssnTd.setText("\u090f\u0902\u091f\u0940\u091c\u0928 \u0905\u0928\u093f\u0930\u094d\u0923\u0940\u0924\n (\u0906\u092a\u0928\u0947 20 \u092e\u093f\u0928\u091f \u0915\u0947 \u092c\u093e\u0926 \u0915\u0948\u0938\u0947\u091f \u0915\u094b \u0915\u0948\u092a\u094d\u091a\u0930 \u0915\u093f\u092f\u093e \u0939\u0948\u0964 20 \u092e\u093f\u0928\u091f \u0915\u0947 \u092c\u093e\u0926 \u0915\u0947 \u092a\u0930\u093f\u0923\u093e\u092e \u0905\u092e\u093e\u0928\u094d\u092f \u0939\u0948\u0902\u0964 \u0915\u0943\u092a\u092f\u093e \u0928\u090f \u0915\u0948\u0938\u0947\u091f \u0915\u0947 \u0938\u093e\u0925 \u092a\u0930\u0940\u0915\u094d\u0937\u0923 \u0926\u094b\u092c\u093e\u0930\u093e \u0915\u0930\u0947\u0902)");
                } else {
                    ssnTd.setTextColor(getResources().getColor(R.color.red));
                    ssnTd.setText(testResult);
                    ssnTd.setText("Antigen Inconclusive\n (You have captured the cassette after 20 minutes. Results after 20 minutes are invalid. Kindly redo the test with new cassette)");
                }
                // GONE rather than INVISIBLE, so the hidden views take no space in the layout.
                statusTd.setVisibility(View.GONE);
                status_one.setVisibility(View.GONE);
            }

        } catch (Exception e) {
        }

        // Share path: pendingAction 0 makes shareOrViewReport send the PDF to another app once the
        // download finishes.
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = 0;
                // Both buttons use request code 101, the only code onRequestPermissionsResult acts
                // on.
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 101);
            }
        });

        // Clears the same session keys as the exit dialog and restarts at the splash screen,
        // without asking for confirmation.
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                editor.remove("FULL_NAME");
                editor.remove("USER_AGE");
                editor.remove("ICMR_ID_NEW");
                editor.remove("FLAG_TEST_POSIVTIVE");
                editor.remove("Patient_test_id_new");
                editor.remove("START_TIME");
                editor.remove("END_TIME");
                editor.commit();
                finishAndRemoveTask();
                finishAffinity();
                Intent intent = new Intent(getBaseContext(), SplashActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(intent);
            }
        });

        // Next-test path: pendingAction 1 makes shareOrViewReport open the downloaded PDF in a
        // viewer instead of sharing it.
        goToNextTestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pendingAction = 1;
                requestPermission(Manifest.permission.WRITE_EXTERNAL_STORAGE, 101);
            }
        });
    }

    /**
     * Opens a dialog whose only button repeats the upload with the same retest flag; because it
     * cannot be cancelled, the user stays in this loop until an upload succeeds.
     */
    public void showRetryDialog(int reTest) {
        final AlertDialog.Builder progressDialog = new AlertDialog.Builder(this);
        // dialog is not cancelable and shows the retry message
        progressDialog.setCancelable(false);
        progressDialog.setMessage(retryMessage);

        progressDialog.setPositiveButton(retryLabel, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                // Each retry builds a new request and a new progress dialog in uploadResult, using
                // the unchanged sampleDate and testResult.
                uploadResult(reTest);
            }
        });
        progressDialog.create().show();
    }

    /**
     * Asks for the permission only when it is not already granted, and the result arrives later in
     * onRequestPermissionsResult; when it is granted, the report is downloaded right away.
     */
    public void requestPermission(String permission, int requestCode) {
        int grant = ContextCompat.checkSelfPermission(this, permission);
        // -1 is the value of PackageManager.PERMISSION_DENIED, the only value checkSelfPermission
        // returns other than PERMISSION_GRANTED.
        if (grant == -1) {
            String[] permission_list = new String[1];
            permission_list[0] = permission;
            ActivityCompat.requestPermissions(this, permission_list, requestCode);
        } else {
            downloadReport(0);
        }
    }

    /**
     * Requests the PDF for the stored Patient_test_id_new and keeps a progress dialog open until
     * the asynchronous reply arrives, which Retrofit delivers on the main thread.
     */
    public final void downloadReport(int reTest) {
        try {
            ProgressDialog progressDialog = new ProgressDialog(this);
            progressDialog.setMessage("Please Wait....");
            progressDialog.show();
            ApiService apiService = ApiClient.getClient().create(ApiService.class);
            Export request = new Export();
            // Concatenating with an empty string keeps this a String; the preference default makes
            // a missing id an empty string.
            request.setPatient_test_id("" + preferences.getString("Patient_test_id_new", ""));
            Call<ResponseBody> call = apiService.exportReport(request);
            call.enqueue(new Callback<ResponseBody>() {
                @Override
                public void onResponse(Call<ResponseBody> call, Response<ResponseBody> response) {
                    // On an unsuccessful HTTP response the progress dialog closes and a message is
                    // shown; nothing is saved.
                    if (response.isSuccessful()) {
                        progressDialog.dismiss();
                        // The boolean result of the save is not used here; saveReportToFile shows
                        // its own toast when writing fails.
                        onReportDownloaded(GetReportActivity.this, response.body(), reTest);
                    } else {
                        progressDialog.dismiss();
                        Toast.makeText(GetReportActivity.this, "Unable to download report. Please try again.", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onFailure(Call<ResponseBody> call, Throwable t) {
                    // Reached on network errors or when the call could not be executed; the dialog
                    // is closed first so it does not stay on screen.
                    progressDialog.dismiss();
                    String msg = t.getMessage();
                    Toast.makeText(GetReportActivity.this, "Unable to download report. Please try again.", Toast.LENGTH_SHORT).show();
                }
            });
        } catch (Exception e) {
            String msg = e.getMessage();
        }
    }

    /**
     * Static bridge from the callback to the activity instance; only the body is passed on to
     * saveReportToFile.
     */
    public static boolean onReportDownloaded(GetReportActivity activity, ResponseBody body, final int reTest) {
        return activity.saveReportToFile(body);
    }

    /**
     * Copies the response body to a PDF under the app's external files directory, then shares or
     * opens it; returns true once the copy finishes, and false when an IOException occurs while
     * writing or closing.
     */
    public final boolean saveReportToFile(ResponseBody body) {
        try {
            InputStream is = null;
            OutputStream os = null;
            File destinationFile = null;
            try {
                // A literal T separates an eight-digit date from a six-digit time, so saves in
                // different seconds get different file names.
                final String reportDate = new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date());

                StrictMode.VmPolicy policy = new StrictMode.VmPolicy.Builder().build();
                StrictMode.setVmPolicy(policy);

                File qrCode = new File(
                        getExternalFilesDir(null) + File.separator + "MYlab.pdf");

                String msg = "file download: " + qrCode;

                File photo = getExternalFilesDir(null);
                // The report folder sits inside the app-specific external directory; mkdir creates
                // only this last level and simply returns false when the folder already exists.
                File path = new File(photo.getAbsolutePath() + "/Mylab_Report/");
                path.mkdir();
                // File name is the stored full name, an underscore and the timestamp; with no
                // stored name it starts with the underscore.
                destinationFile = new File(path, preferences.getString("FULL_NAME", "") + "_" + reportDate + ".pdf");

                // Copies in 4096-byte chunks until read returns -1 at the end of the stream,
                // writing only the bytes actually read each time.
                byte[] buffer = new byte[4096];
                int read;
                body.contentLength();
                is = body.byteStream();

                os = new FileOutputStream(destinationFile);

                while ((read = is.read(buffer)) != -1) {
                    os.write(buffer, 0, read);
                }
                // Flushes before the file is handed to another app, so the receiver sees the
                // complete PDF.
                os.flush();
                Uri path_pdf = null;

                if (destinationFile.exists()) {
                    if (Build.VERSION.SDK_INT >= 24) {
                        msg = destinationFile.getAbsolutePath();
                        path_pdf = FileProvider.getUriForFile(this,
                                "cydanex.mylab.coviself.provider",
                                destinationFile);
                    } else {
                        // Below API 24 a plain file Uri can be shared directly.
                        path_pdf = Uri.fromFile(destinationFile);
                        msg = destinationFile.getAbsolutePath();
                    }
                }

                // Sharing happens only when the file exists, so shareOrViewReport is never called
                // with the null path_pdf.
                if (destinationFile.exists()) {
                    shareOrViewReport(path_pdf);
                }
                return true;
            } catch (IOException e) {
                String tmpMsg = e.getMessage();
                Toast.makeText(this, "Unable to save report.", Toast.LENGTH_SHORT).show();
                return false;
            } finally {
                if (is != null) {
                    is.close();
                }

                if (os != null) {
                    os.close();
                }
            }
        } catch (IOException e) {
            String msg = e.getMessage();
            return false;
        }
    }

    /**
     * Builds a send intent when pendingAction is 0 and a view intent otherwise, both typed as
     * application/pdf.
     */
    public final void shareOrViewReport(Uri path) {
        Intent shareIntent = new Intent();
        if (this.pendingAction == 0) {
            shareIntent.setAction(Intent.ACTION_SEND);
            shareIntent.putExtra(Intent.EXTRA_STREAM, path);
            shareIntent.setType("application/pdf");
        } else {
            shareIntent.setAction(Intent.ACTION_VIEW);
            shareIntent.setDataAndType(path, "application/pdf");
            // The read grant lets the viewer open the content Uri; NO_HISTORY keeps the viewer out
            // of the back stack once the user leaves it.
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
        }
        startActivity(shareIntent);
    }

    /**
     * Sends the result to the server and shows a blocking progress dialog; the reply decides
     * whether the report buttons appear or the retry dialog opens.
     */
    public final void uploadResult(final int reTest) {
        ProgressDialog progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait....");
        progressDialog.show();
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        UpdateMyLabPatientTestDetailsWithICMRData.Request request = new UpdateMyLabPatientTestDetailsWithICMRData.Request();
        request.setPatient_test_id("" + preferences.getString("Patient_test_id_new", ""));
        // Every field is sent as a string; reTest 0 or 1 becomes "0" or "1", and an empty result
        // is sent as an empty string.
        request.setFinal_result_of_sample("" + testResult);
        request.setIsReTest("" + reTest);
        request.setSample_tdate("" + sampleDate);
        request.setSelfdeclarepositive("" + preferences.getString("FLAG_TEST_POSIVTIVE", ""));
        request.setTestimagename("" + imageUrl);
        Call<UpdateMyLabPatientTestDetailsWithICMRData.Response> call = apiService.updatePatientTestDetails(request);
        call.enqueue(new Callback<UpdateMyLabPatientTestDetailsWithICMRData.Response>() {
            @Override
            public void onResponse(Call<UpdateMyLabPatientTestDetailsWithICMRData.Response> call, Response<UpdateMyLabPatientTestDetailsWithICMRData.Response> response) {
                try {

                    // Dismissed before the response is checked, so every path below, retry
                    // included, starts with the progress dialog closed.
                    progressDialog.dismiss();
                    if (response.isSuccessful()) {
                        String tmpMsg = response.body().getMessage();
                        int status = response.body().getStatus();
                        // Success is judged by the status field in the body, not only by the HTTP
                        // code; a 2xx reply whose body reports another status still leads to a
                        // retry.
                        if (status == 200) {
                            linear_layout.setVisibility(View.VISIBLE);
                            Toast.makeText(GetReportActivity.this, " " + response.body().getSuccess_msg(), Toast.LENGTH_SHORT).show();
                        } else {
                            // Hide when upload is failed
                            linear_layout.setVisibility(View.GONE);
                            Toast.makeText(GetReportActivity.this, " " + response.body().getError_msg(), Toast.LENGTH_SHORT).show();
                            showRetryDialog(reTest);
                        }
                    } else {
                        showRetryDialog(reTest);
                    }
                } catch (Exception e) {
                    String msg = e.getMessage();
                    showRetryDialog(reTest);
                }
            }

            @Override
            public void onFailure(Call<UpdateMyLabPatientTestDetailsWithICMRData.Response> call, Throwable t) {
                // Network or conversion failure: the dialog is closed and the same request can be
                // retried with the same flag.
                progressDialog.dismiss();
                String msg = t.getMessage();
                showRetryDialog(reTest);
            }
        });
    }

    /**
     * Resumes the download after the user answers the storage permission prompt raised by either
     * button.
     */
    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode == 101) {
            // An empty grantResults array, which the system returns when the request is
            // interrupted, is treated as a denial.
            if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                Toast.makeText(this, "Storage Permission Granted",
                        Toast.LENGTH_SHORT).show();
                // pendingAction still holds the value from the button that started the request, so
                // the share-or-view choice carries across the prompt.
                downloadReport(0);
            } else {
                Toast.makeText(this, "Storage Permission Denied", Toast.LENGTH_SHORT)
                        .show();
            }
        }
    }
}
