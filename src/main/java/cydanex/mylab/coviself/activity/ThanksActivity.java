/*
 * Shows the outcome of a rapid test with result-specific guidance, then uploads the test record to
 * a remote API through Retrofit. onCreate reads its inputs from SharedPreferences, intent extras
 * and static fields on earlier activities. It then calls one of two insert calls, chosen by the
 * ICMR_ID preference. A successful insert marks a status column in the local SQLite table
 * patient_details, keeps the returned id in patientTestId and starts the image upload and, when
 * flagged, the self-declared-positive update. Any failure opens showSubmitDialog, which reads
 * those status columns back and resumes from the first unfinished step; the share and next buttons
 * then export the report, and writeReportToDisk saves it as a PDF.
 */
package cydanex.mylab.coviself.activity;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.annotation.SuppressLint;
import android.app.ProgressDialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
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

import androidx.core.content.FileProvider;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.api.ApiClient;
import app.api.ApiService;
import app.callback.ThanksCallback;
import app.callback.SelfDeclareCallback;
import app.callback.UploadImageCallback;
import app.callback.InsertFinalCallback;

import okhttp3.ResponseBody;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;


import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.model.Export;
import cydanex.mylab.coviself.model.GetRelativeData;
import cydanex.mylab.coviself.model.InsertPatientDetails;
import cydanex.mylab.coviself.model.InsertPatientDetailsFinal;
import cydanex.mylab.coviself.model.InsertPatientRetestDetails;
import cydanex.mylab.coviself.model.UpdateSelfDeclarePositive;
import cydanex.mylab.coviself.model.UploadTestImage;

/**
 * Fields are public because the static helpers below and the callback classes receive the activity
 * as their context and read or write its state, such as patientTestId, prefs and the localized
 * labels.
 */
public class ThanksActivity extends AppCompatActivity {

    /**
     * These views are injected by ButterKnife.bind in onCreate, which must run after
     * setContentView; until then every bound field is null.
     */
    @BindView(R.id.shareBtn)
    public Button shareBtn;

    @BindView(R.id.goToNextTestBtn)
    public Button goToNextTestBtn;

    @BindView(R.id.status_td_)
    public TextView statusTd;

    @BindView(R.id.status2_one_)
    public TextView status_one;

    @BindView(R.id.imgView)
    public ImageView imgView;

    @BindView(R.id.ssn_td_)
    public TextView ssnTd;

    @BindView(R.id.btn_done)
    public Button btn_done;

    /**
     * Hidden by the layout until showSubmitDialog reaches the branch where the image is uploaded
     * and the end-test flag is still "N".
     */
    @BindView(R.id.linear_layout)
    public LinearLayout linear_layout;

    /**
     * Preferences file "MY_lAB", read for NAME, LAST, AGE, SSN, LANG, QR_CODE and ICMR_ID.
     */
    public SharedPreferences prefs;

    /**
     * These four step flags start as "N" and are overwritten by showSubmitDialog from the
     * patient_details row, so that a retry skips the steps already stored as "Y".
     */
    public String userInsertStatus = "N";
    public String retestStatus = "N";
    public String uploadImageStatus = "N";
    public String endTestStatus = "N";

    @BindView(R.id.age_td)
    public TextView ageTd;

    @BindView(R.id.name_td)
    public TextView nameTd;

    /**
     * Each insert call replaces this with a new dialog, and the failure paths dismiss whichever
     * instance the field holds at that moment.
     */
    public ProgressDialog progressDialog;

    /**
     * Taken from ActivityNewRegistration in onCreate and cleared on exit; every request builder
     * dereferences it, so a null here throws inside the builder.
     */
    public InsertPatientDetails.Request patientRequest = null;
    /**
     * Set once in onCreate in the format yyyy/MM/dd HH:mm:ss and sent as sample_tdate by both
     * insert calls and by insertFinalPatientDetails.
     */
    public String sampleTime = "";
    public GetRelativeData.Response patientInfo = null;
    public String language = "";

    /**
     * Built as "" + qrMessage, so a missing "messageqr" extra becomes the text "null", which
     * matches neither result and selects the inconclusive branch.
     */
    public String testResult = "";

    public String qrMessage = "";

    /**
     * Copied from GalleRoUploadImageActivty.statusText and sent as the testImage value of the
     * upload request.
     */
    public String testImagePath = "";

    /**
     * Empty until an insert returns a positive Retu_Value, which is stored here as text, for
     * example 57 becomes "57"; shareReport sends whatever value it holds at the time.
     */
    public String patientTestId = "";

    /**
     * The exit, cancel, retry and submit labels are all set together in onCreate from the LANG
     * preference, and the dialogs read them later.
     */
    public String exitMessage = "";

    public String cancelLabel = "";

    public String exitLabel = "";

    /**
     * Read from the "FLAG_TEST_POSIVTIVE" extra; only the exact value "1" triggers
     * updateSelfDeclarePositive.
     */
    public String testPositiveFlag = "";

    public String retryMessage = "";

    public String submitLabel = "";

    /**
     * Folder "Mylab" under the app's external files directory; it also holds the database file.
     */
    public File mylabDir;

    /**
     * Opened in onCreate and closed in onDestroy; the insert callbacks write the step flags
     * through it and showSubmitDialog reads them back.
     */
    public SQLiteDatabase database;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.layout_result);
        ButterKnife.bind(this);
        // Every setup and first-submission step runs inside this try, so any exception, such as
        // null shared state, ends in the retry dialog instead of a crash.
        try {

            progressDialog = new ProgressDialog(this);
            // A builder with no detections enabled replaces the process VM policy, so no VM-level
            // StrictMode checks run, including the file URI exposure check.
            StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
            StrictMode.setVmPolicy(builder.build());

            prefs = this.getSharedPreferences(
                    "MY_lAB", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = prefs.edit();

            // mkdir creates only the last path component, which is enough because
            // getExternalFilesDir already exists when it returns a path.
            mylabDir = new File(getExternalFilesDir(null).getAbsolutePath() + "/Mylab");
            if (!mylabDir.exists())
                mylabDir.mkdir();

            // The patient_details table is expected to exist in this file already; this screen
            // only queries and updates it.
            database = openOrCreateDatabase(mylabDir.getPath() + "/mylab.db", SQLiteDatabase.OPEN_READWRITE, null);

            // These values are static state left by the registration and image screens; this
            // screen does not copy them, it only reads their current contents.
            patientRequest = ActivityNewRegistration.insertRequest;
            patientInfo = ActivityNewRegistration.patientRecord;
            testImagePath = GalleRoUploadImageActivty.statusText;

            String userName = prefs.getString("NAME", "");
            String userLastName = prefs.getString("LAST", "");
            String userAge = prefs.getString("AGE", "");

            String userSSN = prefs.getString("SSN", "");

            language = prefs.getString("LANG", "");

            // Only the exact code "hi" selects Hindi labels; any other value, including the empty
            // default, gives English.
            if (language.equals("hi")) {

                exitMessage = "क्या आप वाकई ऍप से बाहर आना चाहते है ?";
                cancelLabel = "रद्द करे";
                exitLabel = "\u092c\u093e\u0939\u0930 \u092a\u095c\u0947 ";
                retryMessage = "कृपया अपना इंटरनेट कनेक्शन जांचें और डेटा दोबारा अपलोड करें";
                submitLabel = "डेटा सबमिट करे और रिपोर्ट देखे";
            } else {

                exitMessage = "Are you sure want to exit app?";
                cancelLabel = "Cancel";
                exitLabel = "EXIT";
                retryMessage = "Something went wrong . Kindly submit your test data again.";
                submitLabel = "Submit and Generate Report";
            }
            qrMessage = getIntent().getStringExtra("messageqr");
            testPositiveFlag = getIntent().getStringExtra("FLAG_TEST_POSIVTIVE");
            // The preview shows the bitmap held in a static field by the image screen, not the
            // file named by the "bitmap" extra.
            imgView.setImageBitmap(GalleRoUploadImageActivty.processedBitmap);
            String patientId = prefs.getString("QR_CODE", "");

            nameTd.setText("" + patientInfo.getPatient_name());
            ageTd.setText("" + patientInfo.getAge());

            testResult = "" + qrMessage;

            @SuppressLint("SimpleDateFormat") SimpleDateFormat dateFormat1 = new SimpleDateFormat(
                    "yyyy/MM/dd HH:mm:ss");
            // The timestamp is taken when this screen opens, not when the test started; the start
            // and read times come from CountDownResultActivity.
            sampleTime = "" + dateFormat1.format(new Date());

            // Three cases: "Positive" and "Negative", compared case-insensitively, each get
            // guidance text and a label; any other value, including "null", is shown in red as
            // inconclusive with the guidance views hidden.
            if (testResult.equalsIgnoreCase("Positive")) {
                if (language.equals("hi")) {
                    // Localized guidance text for a positive result.
                    statusTd.setText("\u0909\u0928 \u0938\u092d\u0940 \u0932\u094b\u0917\u094b\u0902 \u0915\u094b \u091c\u093f\u0928\u0915\u093e \u092a\u0930\u093f\u0923\u093e\u092e \u092a\u0949\u091c\u093f\u091f\u093f\u0935 \u0939\u0948 \u0909\u0928\u094d\u0939\u0947\u0902 \u0935\u093e\u0938\u094d\u0924\u0935\u093f\u0915 \u092a\u0949\u091c\u093f\u091f\u093f\u0935 \u0915\u0947\u0938 \u0938\u092e\u091d\u093e \u091c\u093e \u0938\u0915\u0924\u093e \u0939\u0948 \u0914\u0930 \u0909\u0928\u094d\u0939\u0947\u0902 \u0926\u094b\u092c\u093e\u0930\u093e \u0915\u093f\u0938\u0940 \u092d\u0940 \u091f\u0947\u0938\u094d\u091f \u0915\u0940 \u095b\u0930\u0942\u0930\u0924 \u0928\u0939\u0940\u0902.\n\n\u092a\u0949\u091c\u093f\u091f\u093f\u0935 \u092a\u0930\u093f\u0923\u093e\u092e \u0935\u093e\u0932\u0947 \u0938\u092d\u0940 \u0932\u094b\u0917\u094b\u0902 \u0915\u094b \u0939\u094b\u092e \u0906\u0907\u0938\u094b\u0932\u0947\u0936\u0928 \u0915\u0947 \u0938\u093e\u0925 \u0939\u0940 ICMR \u0914\u0930 \u0938\u094d\u0935\u093e\u0938\u094d\u0925\u094d\u092f \u0935 \u092a\u0930\u093f\u0935\u093e\u0930 \u0915\u0932\u094d\u092f\u093e\u0923 \u092e\u0902\u0924\u094d\u0930\u093e\u0932\u092f (MoH&FW) \u0915\u0947 \u092a\u094d\u0930\u094b\u091f\u094b\u0915\u0949\u0932 \u0915\u0947 \u0905\u0928\u0941\u0938\u093e\u0930 \u0916\u094d\u092f\u093e\u0932 \u0930\u0916\u0928\u0947 \u0915\u0940 \u0938\u0932\u093e\u0939 \u0926\u0940 \u091c\u093e\u0924\u0940 \u0939\u0948, \u0907\u0938 \u092a\u094d\u0930\u094b\u091f\u094b\u0915\u0949\u0932 \u0915\u094b \u0906\u092a www.icmr.gov.in/chomecare.html \u092a\u0930 \u0926\u0947\u0916 \u0938\u0915\u0924\u0947 \u0939\u0948\u0902.");
                    status_one.setText("ICMR के दिशानिर्देशों के अनुसार, पॉजिटिव परिणाम की स्थिति में");

                    ssnTd.setText("एंटीजन पॉजिटिव");
                } else {

                    statusTd.setText("All individuals who test positive may be considered as true positives and no repeat testing is required.\n" +
                            "\n" +
                            "All test positive individuals are advised to follow home isolation and care as per the ICMR and Ministry of Health and Family Welfare (MoH and FW) protocol which can be accessed at:" +
                            "\n\nhttps://www.icmr.gov.in/chomecare.html.");

                    status_one.setText("As per ICMR guidlines: In case of Positive Result,");

                    ssnTd.setText("Antigen Positive");
                }

            } else if (testResult.equalsIgnoreCase("Negative")) {

                if (language.equals("hi")) {
                    // Localized guidance text for a negative result.
                    statusTd.setText("\u0938\u092d\u0940 \u0930\u094b\u0917\u0938\u0942\u091a\u0915 \u0935\u094d\u092f\u0915\u094d\u0924\u093f \u091c\u094b \u0906\u0930\u090f\u091f\u0940 \u0926\u094d\u0935\u093e\u0930\u093e \u0928\u0915\u093e\u0930\u093e\u0924\u094d\u092e\u0915 \u092a\u0930\u0940\u0915\u094d\u0937\u0923 \u0915\u0930\u0924\u0947 \u0939\u0948\u0902, \u0909\u0928\u094d\u0939\u0947\u0902 \u0924\u0941\u0930\u0902\u0924 \u0906\u0930\u091f\u0940\u092a\u0940\u0938\u0940\u0906\u0930 \u0926\u094d\u0935\u093e\u0930\u093e \u0905\u092a\u0928\u093e \u092a\u0930\u0940\u0915\u094d\u0937\u0923 \u0915\u0930\u0935\u093e\u0928\u093e \u091a\u093e\u0939\u093f\u090f\u0964 \u092f\u0939 \u0935\u093f\u0936\u0947\u0937 \u0930\u0942\u092a \u0938\u0947 \u092e\u0939\u0924\u094d\u0935\u092a\u0942\u0930\u094d\u0923 \u0939\u0948 \u0915\u094d\u092f\u094b\u0902\u0915\u093f \u0906\u0930\u090f\u091f\u0940 \u092e\u0947\u0902 \u0915\u092e \u0935\u093e\u092f\u0930\u0932 \u0932\u094b\u0921 \u0935\u093e\u0932\u0947 \u0915\u0941\u091b \u0938\u0915\u093e\u0930\u093e\u0924\u094d\u092e\u0915 \u092e\u093e\u092e\u0932\u094b\u0902 \u0915\u094b \u092f\u093e\u0926 \u0915\u0930\u0928\u0947 \u0915\u0940 \u0938\u0902\u092d\u093e\u0935\u0928\u093e \u0939\u0948\u0964 \u0938\u092d\u0940 \u0906\u0930\u090f\u091f\u0940 \u0928\u0915\u093e\u0930\u093e\u0924\u094d\u092e\u0915 \u0930\u094b\u0917\u0938\u0942\u091a\u0915 \u0935\u094d\u092f\u0915\u094d\u0924\u093f\u092f\u094b\u0902 \u0915\u094b \u0938\u0902\u0926\u093f\u0917\u094d\u0927 COVID-19 \u092e\u093e\u092e\u0932\u094b\u0902 \u0915\u0947 \u0930\u0942\u092a \u092e\u0947\u0902 \u092e\u093e\u0928\u093e \u091c\u093e \u0938\u0915\u0924\u093e \u0939\u0948 \u0914\u0930 \u0909\u0928\u094d\u0939\u0947\u0902 RTPCR \u092a\u0930\u0940\u0915\u094d\u0937\u093e \u092a\u0930\u093f\u0923\u093e\u092e \u0915\u0940 \u092a\u094d\u0930\u0924\u0940\u0915\u094d\u0937\u093e \u0915\u0930\u0924\u0947 \u0939\u0941\u090f ICMR / MoH & FW \u0939\u094b\u092e \u0906\u0907\u0938\u094b\u0932\u0947\u0936\u0928 \u092a\u094d\u0930\u094b\u091f\u094b\u0915\u0949\u0932 \u0915\u093e \u092a\u093e\u0932\u0928 \u0915\u0930\u0928\u0947 \u0915\u0940 \u0938\u0932\u093e\u0939 \u0926\u0940 \u091c\u093e\u0924\u0940 \u0939\u0948\u0964");
                    status_one.setText("ICMR के दिशानिर्देशों के अनुसार, निगेटिव परिणाम की स्थिति में");

                    ssnTd.setText("एंटीजन निगेटिव ");
                } else {

                    statusTd.setText("All symptomatic individuals who test negative by RAT should get themselves immediately tested by RTPCR. This is especially important as the RATs are likely to miss few positive cases presenting with a low viral load.\n" +
                            "\n" +
                            "All RAT negative symptomatic individuals may be treated as suspect COVID-19 cases and are advised to follow the ICMR/MoH&FW home isolation protocol while awaiting the RTPCR test result.");

                    status_one.setText("As per ICMR guidlines: In case of Negative Result,");

                    ssnTd.setText("Antigen Negative");
                }

            } else {

                if (language.equals("hi")) {
                    // The raw result text is replaced right away by the fixed inconclusive message
                    // on the next lines, so only that message is shown.
                    ssnTd.setText("" + testResult);
                    ssnTd.setTextColor(getResources().getColor(R.color.red));
                    ssnTd.setText("एंटीजन अनिर्णीत\n (आपने 20 मिनट के बाद कैसेट को कैप्चर किया है। 20 मिनट के बाद के परिणाम अमान्य हैं। कृपया नए कैसेट के साथ परीक्षण दोबारा करें)");
                } else {
                    ssnTd.setTextColor(getResources().getColor(R.color.red));
                    ssnTd.setText("" + testResult);
                    ssnTd.setText("Antigen Inconclusive\n (You have captured the cassette after 20 minutes. Results after 20 minutes are invalid. Kindly redo the test with new cassette)");
                }
                // GONE also removes the space of both guidance views, so the inconclusive label
                // stands alone.
                statusTd.setVisibility(View.GONE);
                status_one.setVisibility(View.GONE);

            }

            Bitmap bitmap = BitmapFactory.decodeFile(getIntent().getStringExtra("bitmap"));

            // A stored ICMR_ID above 0 selects the retest endpoint with that id; otherwise the
            // user-insert endpoint is called with id "0".
            if (prefs.getInt("ICMR_ID", 0) > 0) {

                insertPatientDetails();
            } else {

                insertPatientDetailsWithoutIcmr(testResult);

            }

        } catch (Exception e) {

            // The retry dialog re-reads the step flags, so a failure at any point here still
            // allows the upload to resume.
            showSubmitDialog();

        }

        // Flag 0 passes through ThanksCallback; in writeReportToDisk flag 0 means share the saved
        // PDF.
        shareBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareReport(ThanksActivity.this, 0);

            }
        });

        // Clears both shared references, ends this task and its affinity stack, then starts
        // SplashActivity in a fresh, cleared task.
        btn_done.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                patientInfo = null;
                patientRequest = null;
                finishAndRemoveTask();
                finishAffinity();
                Intent broadcastIntent = new Intent(getBaseContext(), SplashActivity.class);
                broadcastIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                broadcastIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                startActivity(broadcastIntent);

            }
        });

        // Flag 1 passes through ThanksCallback; in writeReportToDisk any flag other than 0 opens
        // the PDF in a viewer.
        goToNextTestBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                shareReport(ThanksActivity.this, 1);

            }
        });

    }

    @Override
    protected void onDestroy() {
        if (database != null) {
            database.close();
        }
        super.onDestroy();
    }

    /**
     * Restores the step flags from the database, then offers a single retry button that resumes
     * the upload chain at the first unfinished step.
     */
    public void showSubmitDialog() {

        Cursor cl = database.rawQuery(
                "SELECT * FROM `patient_details`  ;", null);

        // Each row overwrites the fields, so the last row returned wins; with no rows the fields
        // keep their earlier values, which start as "N".
        while (cl.moveToNext()) {

            userInsertStatus = cl.getString(cl.getColumnIndex("insertUser_api"));
            retestStatus = cl.getString(cl.getColumnIndex("insertPatientRetestDetails_api"));
            uploadImageStatus = cl.getString(cl.getColumnIndex("uploadImage_api"));
            endTestStatus = cl.getString(cl.getColumnIndex("insertEndTest_api"));
            String SelfDeclarePositive = cl.getString(cl.getColumnIndex("updateSelfDeclarePositive"));
            String testType = cl.getString(cl.getColumnIndex("test_type"));

        }
        cl.close();

        AlertDialog.Builder alertExitDialog = new AlertDialog.Builder(this);
        alertExitDialog.setMessage(retryMessage);

        alertExitDialog.setPositiveButton(submitLabel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        // Resume the upload from the first step that has not completed yet
                        if (prefs.getInt("ICMR_ID", 0) > 0) {

                            // ICMR path example: retest "Y", image "Y" and end-test "N" skip both
                            // uploads and show linear_layout; retest "N" reruns the whole
                            // insertPatientDetails chain.
                            if (retestStatus.equals("N")) {

                                insertPatientDetails();

                            } else if (retestStatus.equals("Y")) {

                                if (uploadImageStatus.equals("N")) {
                                    // This reuses patientTestId from the insert that succeeded
                                    // earlier in this activity; the database does not store the
                                    // id.
                                    uploadTestImage(ThanksActivity.this, patientTestId);

                                } else if (!endTestStatus.equals("N")) {

                                    // When the end-test flag is anything but "N", only the
                                    // positive update can be sent again, and only when the intent
                                    // flagged a positive test.
                                    if (testPositiveFlag.equals("1")) {
                                        updateSelfDeclarePositive(ThanksActivity.this, patientTestId);
                                    }

                                } else if (prefs.getInt("ICMR_ID", 0) > 0) {

                                    patientRequest = null;
                                    patientInfo = null;
                                    linear_layout.setVisibility(View.VISIBLE);

                                } else {

                                    insertFinalPatientDetails(ThanksActivity.this);

                                }

                            }

                        } else {

                            // Same resume order as the ICMR branch, but it checks insertUser_api
                            // and reruns insertPatientDetailsWithoutIcmr for the first step.
                            if (userInsertStatus.equals("N")) {

                                insertPatientDetailsWithoutIcmr(testResult);

                            } else if (userInsertStatus.equals("Y")) {

                                if (uploadImageStatus.equals("N")) {
                                    uploadTestImage(ThanksActivity.this, patientTestId);

                                } else if (!endTestStatus.equals("N")) {

                                    if (testPositiveFlag.equals("1")) {
                                        updateSelfDeclarePositive(ThanksActivity.this, patientTestId);
                                    }

                                } else if (prefs.getInt("ICMR_ID", 0) > 0) {

                                    patientRequest = null;
                                    patientInfo = null;
                                    linear_layout.setVisibility(View.VISIBLE);

                                } else {

                                    insertFinalPatientDetails(ThanksActivity.this);
                                }

                            }

                        }

                        // Dismissed right after the chosen call is queued; results come back later
                        // through the Retrofit callbacks.
                        dialog.dismiss();
                    }
                });

        alertExitDialog.create().show();

    }

    @Override
    public void onBackPressed() {

        AlertDialog.Builder alertExitDialog = new AlertDialog.Builder(this);
        alertExitDialog.setMessage(exitMessage);

        alertExitDialog.setPositiveButton(exitLabel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {

                        patientInfo = null;
                        patientRequest = null;
                        finishAndRemoveTask();
                        finishAffinity();
                        Intent broadcastIntent = new Intent(getBaseContext(), SplashActivity.class);
                        broadcastIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        broadcastIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                        startActivity(broadcastIntent);

                        dialog.dismiss();
                    }
                });

        alertExitDialog.setNegativeButton(cancelLabel,
                new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.cancel();
                    }
                });

        alertExitDialog.create().show();

    }

    /**
     * Sends the retest record for a user with an ICMR id. It copies the registration fields from
     * patientRequest, the start and read times from CountDownResultActivity's static fields, and
     * this screen's sampleTime and testResult. On Android, Retrofit runs the callback on the main
     * thread, so it can touch views and the database directly.
     */
    public final void insertPatientDetails() {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait....");
        progressDialog.show();

        ApiService api = ApiClient.getClient().create(ApiService.class);
        InsertPatientDetails.Request request = new InsertPatientDetails.Request();
        request.setIcmr_id("" + patientRequest.getIcmr_id());
        request.setPatient_id("" + patientRequest.getPatient_id());
        request.setSample_cdate("" + CountDownResultActivity.startTime);
        request.setSample_rdate("" + CountDownResultActivity.endTime);
        request.setSample_tdate("" + sampleTime);
        request.setStatus("" + patientRequest.getStatus());
        request.setSymptoms("" + patientRequest.getSymptoms());
        request.setUnderlying_medical_condition("" + patientRequest.getUnderlying_medical_condition());
        request.setVaccine_recevied("" + patientRequest.getVaccine_recevied());
        request.setVaccine_type("" + patientRequest.getVaccine_type());
        request.setLatitude("" + patientRequest.getLatitude());
        request.setLongitude("" + patientRequest.getLongitude());
        request.setCassetteid("" + patientRequest.getCassetteid());
        request.setVaccine_dose_1("" + patientRequest.getVaccine_dose_1());
        request.setVaccine_dose_2("" + patientRequest.getVaccine_dose_2());
        request.setFinal_result_of_sample("" + testResult);
        request.setPatient_category("" + patientRequest.getPatient_category());
        request.setContact_with_lab_confirmed_patient("" + patientRequest.getContact_with_lab_confirmed_patient());
        // The reply is a list, and only its first element is read; its Retu_Value is both the
        // success marker and the new patient test id.
        api.insertPatientRetestDetails(request).enqueue(new Callback<ArrayList<InsertPatientRetestDetails.Response>>() {

            @Override
            public void onResponse(Call<ArrayList<InsertPatientRetestDetails.Response>> bVar, Response<ArrayList<InsertPatientRetestDetails.Response>> nVar) {

                try {

                    if (nVar.isSuccessful()) {

                        // Example: Retu_Value 57 marks the cassette's row, sets patientTestId to
                        // "57" and queues the image upload and, when flagged, the positive update,
                        // both with "57".
                        if (nVar.body().get(0).getRetu_Value() > 0) {

                            // Stored per cassette id in patient_card_id so that showSubmitDialog
                            // can skip this insert on a retry.
                            database.execSQL(
                                    "update patient_details set insertPatientRetestDetails_api = 'Y' where patient_card_id = ?",
                                    new Object[]{"" + patientRequest.getCassetteid()});

                            Toast.makeText(ThanksActivity.this, "" + nVar.body().get(0).getRetu_Message(), Toast.LENGTH_SHORT).show();

                            patientTestId = "" + nVar.body().get(0).getRetu_Value();
                            // The image upload and the positive update are queued one after the
                            // other with the same id, but nothing here orders their replies.
                            uploadTestImage(ThanksActivity.this, patientTestId);

                            if (testPositiveFlag.equals("1")) {
                                updateSelfDeclarePositive(ThanksActivity.this, patientTestId);
                            }

                        } else {

                            // A zero or negative Retu_Value means the server refused the record;
                            // its message is shown and the retry dialog offered.
                            Toast.makeText(ThanksActivity.this, "" + nVar.body().get(0).getRetu_Message(), Toast.LENGTH_SHORT).show();
                            showSubmitDialog();

                        }

                    } else {

                        // A non-2xx HTTP status lands here.
                        progressDialog.dismiss();
                        showSubmitDialog();

                    }

                } catch (Exception e) {

                    // An empty list makes get(0) throw and a null body makes body() throw, and
                    // both reach this catch along with any database error.
                    progressDialog.dismiss();
                    showSubmitDialog();
                }
            }

            @Override
            public void onFailure(Call<ArrayList<InsertPatientRetestDetails.Response>> bVar, Throwable th) {

                // Network failures and errors converting the reply end here, not in onResponse.
                progressDialog.dismiss();
                showSubmitDialog();

            }

        });
    }

    /**
     * Sends the record for a user with no ICMR id, using "0" as the id. Both callers pass
     * testResult as result.
     */
    public final void insertPatientDetailsWithoutIcmr(String result) {
        progressDialog = new ProgressDialog(this);
        progressDialog.setMessage("Please Wait....");
        progressDialog.show();

        ApiService api = ApiClient.getClient().create(ApiService.class);
        InsertPatientDetails.Request request = new InsertPatientDetails.Request();
        request.setIcmr_id("" + "0");
        request.setPatient_id("" + patientRequest.getPatient_id());
        request.setSample_cdate("" + CountDownResultActivity.startTime);
        request.setSample_rdate("" + CountDownResultActivity.endTime);
        request.setSample_tdate("" + sampleTime);
        request.setStatus("" + patientRequest.getStatus());
        request.setSymptoms("" + patientRequest.getSymptoms());
        request.setUnderlying_medical_condition("" + patientRequest.getUnderlying_medical_condition());
        request.setVaccine_recevied("" + patientRequest.getVaccine_recevied());
        request.setVaccine_type("" + patientRequest.getVaccine_type());
        request.setCassetteid("" + patientRequest.getCassetteid());
        request.setVaccine_dose_1("" + patientRequest.getVaccine_dose_1());
        request.setVaccine_dose_2("" + patientRequest.getVaccine_dose_2());
        request.setFinal_result_of_sample("" + result);
        // Second setCassetteid call: the QR_CODE preference replaces the value set earlier from
        // patientRequest, while the database update in the callback still keys on patientRequest's
        // cassette id.
        request.setCassetteid("" + prefs.getString("QR_CODE", ""));
        request.setLongitude("" + patientRequest.getLongitude());
        request.setLatitude("" + patientRequest.getLatitude());
        request.setPatient_category("" + patientRequest.getPatient_category());
        request.setContact_with_lab_confirmed_patient("" + patientRequest.getContact_with_lab_confirmed_patient());

        api.insertUserDetails(request).enqueue(new Callback<ArrayList<InsertPatientDetails.Response>>() {

            @Override
            public void onResponse(Call<ArrayList<InsertPatientDetails.Response>> bVar, Response<ArrayList<InsertPatientDetails.Response>> nVar) {

                try {

                    if (nVar.isSuccessful()) {

                        // The local flag is set only after Retu_Value is checked and found
                        // positive.
                        int res = nVar.body().get(0).getRetu_Value();

                        // The server message is shown whatever Retu_Value holds, so a refusal
                        // shows it twice, here and in the else branch.
                        Toast.makeText(ThanksActivity.this, "" + nVar.body().get(0).getRetu_Message(), Toast.LENGTH_SHORT).show();

                        if (nVar.body().get(0).getRetu_Value() > 0) {

                            // Sets insertUser_api, the flag that the non-ICMR branch of
                            // showSubmitDialog checks first.
                            database.execSQL(
                                    "update patient_details set insertUser_api = 'Y' where patient_card_id = ?",
                                    new Object[]{"" + patientRequest.getCassetteid()});
                            patientTestId = "" + nVar.body().get(0).getRetu_Value();
                            uploadTestImage(ThanksActivity.this, patientTestId);

                            if (testPositiveFlag.equals("1")) {
                                updateSelfDeclarePositive(ThanksActivity.this, patientTestId);
                            }

                        } else {

                            Toast.makeText(ThanksActivity.this, "" + nVar.body().get(0).getRetu_Message(), Toast.LENGTH_SHORT).show();
                            showSubmitDialog();

                        }

                    } else {

                        // A non-2xx status closes the progress dialog and offers a retry.
                        progressDialog.dismiss();
                        showSubmitDialog();
                    }

                } catch (Exception e) {

                    // Covers an empty or null reply list, database errors and exceptions thrown
                    // while starting the follow-up uploads.
                    progressDialog.dismiss();
                    showSubmitDialog();

                }
            }

            @Override
            public void onFailure(Call<ArrayList<InsertPatientDetails.Response>> bVar, Throwable th) {

                // Transport-level failures close the progress dialog and offer a retry.
                progressDialog.dismiss();
                showSubmitDialog();

            }
        });
    }

    /**
     * Requests the report for the activity's current patientTestId and hands the reply, a new
     * progress dialog and the flag to ThanksCallback. Before any insert succeeds the id is the
     * empty string.
     */
    public static void shareReport(ThanksActivity context, int flag) {
        try {

            ProgressDialog progressDialog = new ProgressDialog(context);

            progressDialog.setMessage("Please Wait....");
            progressDialog.show();

            ApiService api = ApiClient.getClient().create(ApiService.class);
            Export request = new Export();
            request.setPatient_test_id("" + context.patientTestId);
            api.exportReport(request).enqueue(new ThanksCallback(context, progressDialog, flag));

        } catch (Exception e) {
            // Exceptions are swallowed; the message is only held in a local, so nothing is shown
            // and the progress dialog may stay open.
            String message = e.getMessage();
        }

    }

    /**
     * Sends the stored image path string, not the image bytes, along with the test id;
     * UploadImageCallback receives the activity to report the outcome.
     */
    public static void uploadTestImage(ThanksActivity context, String patientTestId) {

        try {

            ApiService api = ApiClient.getClient().create(ApiService.class);
            UploadTestImage.Request request = new UploadTestImage.Request();
            request.setTestImage("" + context.testImagePath);
            request.setPatient_test_id("" + patientTestId);
            api.uploadImage(request).enqueue(new UploadImageCallback(context));

        } catch (Exception e) {

            // Only exceptions thrown while building or queuing the call land here; HTTP errors are
            // handled by UploadImageCallback.
            context.showSubmitDialog();

            String message = e.getMessage();
        }
    }

    /**
     * Has no try of its own, so an exception thrown here reaches the caller; both insert callbacks
     * call it inside their try, which turns it into the retry dialog.
     */
    public static void updateSelfDeclarePositive(ThanksActivity context, String patientTestId) {

        ApiService api = ApiClient.getClient().create(ApiService.class);
        UpdateSelfDeclarePositive.Request request = new UpdateSelfDeclarePositive.Request();
        request.setPatient_test_id("" + patientTestId);
        api.submitSelfDeclarePositive(request).enqueue(new SelfDeclareCallback(context));

    }

    /**
     * Builds the full final record from two sources: demographics from patientInfo and test fields
     * from patientRequest. Both must be non-null, and the done, back and retry paths clear them.
     * sample_collected_from and repeat_sample are fixed values, while the times and result come
     * from the activity.
     */
    public static void insertFinalPatientDetails(ThanksActivity context) {

        ApiService api = ApiClient.getClient().create(ApiService.class);
        InsertPatientDetailsFinal.Request request = new InsertPatientDetailsFinal.Request();
        request.setTitle("" + context.patientInfo.getTitle());
        request.setPatient_name("" + context.patientInfo.getPatient_name());
        request.setAge_in("" + context.patientInfo.getAge_in());
        request.setAge("" + context.patientInfo.getAge());
        request.setGender("" + context.patientInfo.getGender());
        request.setAadhar_number("" + context.patientInfo.getAadhar_number());
        request.setEmail("" + context.patientInfo.getEmail());
        request.setOccupation("" + context.patientInfo.getOccupation());
        request.setContact_number("" + context.patientInfo.getContact_number());
        request.setAddress("" + context.patientInfo.getAddress());
        request.setNationality("" + context.patientInfo.getNationality());
        request.setPincode("" + context.patientInfo.getPincode());
        request.setState("" + context.patientInfo.getState());
        request.setDistrict("" + context.patientInfo.getDistrict());
        request.setPassword("" + context.patientInfo.getPassword());
        request.setPassport_number("" + context.patientInfo.getPassport_number());
        // Unlike the other fields, this one is passed without "" +, so a null stays null rather
        // than becoming the text "null".
        request.setAarogya_setu_app_downloaded(context.patientInfo.getAarogya_setu_app_downloaded());
        request.setContact_number_belongs_to("" + context.patientInfo.getContact_number_belongs_to());
        request.setPatient_category("" + context.patientRequest.getPatient_category());
        request.setVaccine_recevied("" + context.patientRequest.getVaccine_recevied());
        request.setVaccine_type("" + context.patientRequest.getVaccine_type());
        request.setVaccine_dose_1("" + context.patientRequest.getVaccine_dose_1());
        request.setVaccine_dose_2("" + context.patientRequest.getVaccine_dose_2());
        request.setStatus("" + context.patientRequest.getStatus());
        request.setSymptoms("" + context.patientRequest.getSymptoms());
        request.setUnderlying_medical_condition("" + context.patientRequest.getUnderlying_medical_condition());
        request.setCassetteid("" + context.patientRequest.getCassetteid());
        request.setSample_collected_from("Non-containment area");
        request.setPatient_id("" + context.patientRequest.getPatient_id());
        request.setContact_with_lab_confirmed_patient("" + context.patientRequest.getContact_with_lab_confirmed_patient());
        request.setLatitude("" + context.patientRequest.getLatitude());
        request.setLongitude("" + context.patientRequest.getLongitude());
        request.setRepeat_sample("No");
        request.setSample_cdate("" + CountDownResultActivity.startTime);
        request.setSample_rdate("" + CountDownResultActivity.endTime);
        request.setSample_tdate("" + context.sampleTime);

        request.setFinal_result_of_sample("" + context.testResult);
        String patientId = context.prefs.getString("PATEINT_ID", "");

        // InsertFinalCallback receives the activity, so it can reach the same state as the other
        // callbacks.
        api.insertPatientDetailsFinal(request).enqueue(new InsertFinalCallback(context));

    }

    // Saves the downloaded report; flag 0 shares it, any other flag opens it in a PDF viewer
    public static boolean writeReportToDisk(ThanksActivity context, ResponseBody body, int flag) {
        // The outer try catches IOException from close() in the inner finally, so a failed close
        // also returns false.
        try {
            // The seconds-resolution timestamp goes into the file name, so saves in different
            // seconds never overwrite each other; an empty NAME preference gives a name like
            // "_<timestamp>.pdf".
            String timestamp = new SimpleDateFormat("yyyyMMdd'T'HHmmss").format(new Date());
            // Resets the VM policy again, as in onCreate, before the file URI may be built on the
            // older-SDK path.
            StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());
            File file = new File(context.getExternalFilesDir(null) + File.separator + "MYlab.pdf");
            String downloadMessage = "file download: " + file;
            File externalFilesDir = context.getExternalFilesDir(null);
            File reportDir = new File(externalFilesDir.getAbsolutePath() + "/Mylab_Report/");
            // The result is ignored because mkdir returns false when the folder already exists.
            reportDir.mkdir();
            File reportFile = new File(reportDir, context.prefs.getString("NAME", "") + "_" + timestamp + ".pdf");

            InputStream inputStream = null;
            OutputStream outputStream = null;
            try {
                // Copies the response stream in 4096-byte chunks until read returns -1 at the end
                // of the body.
                byte[] buffer = new byte[4096];
                body.contentLength();
                inputStream = body.byteStream();
                outputStream = new FileOutputStream(reportFile);

                while (true) {
                    int read = inputStream.read(buffer);
                    if (read == -1) {
                        break;
                    }
                    outputStream.write(buffer, 0, read);
                }
                // Flushed before the file is handed to another app, so the reader gets the whole
                // report.
                outputStream.flush();

                if (reportFile.exists()) {
                    Uri uri;
                    // From API 24, other apps get a content URI through FileProvider; the
                    // authority string must match a provider declared in the manifest, or
                    // getUriForFile throws. Older versions use a plain file URI.
                    if (Build.VERSION.SDK_INT >= 24) {
                        reportFile.getAbsolutePath();
                        uri = FileProvider.getUriForFile(context, "cydanex.mylab.coviself.provider", reportFile);
                    } else {
                        uri = Uri.fromFile(reportFile);
                        reportFile.getAbsolutePath();
                    }

                    // Flag 0 sends the PDF through ACTION_SEND with the URI as EXTRA_STREAM.
                    if (flag == 0) {
                        if (reportFile.exists()) {
                            Intent shareIntent = new Intent();
                            shareIntent.setAction(Intent.ACTION_SEND);
                            shareIntent.putExtra(Intent.EXTRA_STREAM, uri);
                            shareIntent.setType("application/pdf");
                            context.startActivity(shareIntent);
                        }
                    } else {
                        // Any other flag opens the PDF with a read grant on the URI; NO_HISTORY
                        // keeps the viewer off the back stack once the user leaves it.
                        try {
                            Intent viewIntent = new Intent(Intent.ACTION_VIEW);
                            viewIntent.setDataAndType(uri, "application/pdf");
                            viewIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                            viewIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
                            context.startActivity(viewIntent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, "No Application available to view pdf", Toast.LENGTH_LONG).show();
                        }
                    }
                }
                // Returns true once the copy finishes, even when the file check fails and no
                // intent starts.
                return true;
            } catch (IOException e) {
                // A read or write failure returns false; the finally still closes whichever
                // streams were opened.
                return false;
            } finally {
                if (inputStream != null) {
                    inputStream.close();
                }
                if (outputStream != null) {
                    outputStream.close();
                }
            }
        } catch (IOException e) {
            return false;
        }
    }

}
