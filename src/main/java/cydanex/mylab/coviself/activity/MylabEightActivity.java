/*
 * Final result screen, reached with a result text in the "messageqr" extra. onCreate saves that
 * text as IMAGE_REPORT, picks Hindi, Malay or English labels and the late-capture dialog text from
 * LANG, and wires the next button. On tap, a stored TIMEOUT of "Y" shows an invalid-result dialog
 * handled by InconclusiveClickListener. With no TIMEOUT key at all, the tap cancels the timeout
 * alarm and opens MylabOneActivity for a negative result, or a report screen chosen by COUNTRY for
 * any other result.
 */
package cydanex.mylab.coviself.activity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.widget.TextView;


import app.callback.InconclusiveClickListener;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.amazonaws.auth.CognitoCachingCredentialsProvider;
import com.amazonaws.regions.Regions;

import java.text.SimpleDateFormat;
import java.util.Date;

import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.model.PatientLogin;
import cydanex.mylab.coviself.notification.NotificationReceiverTimeout;

public class MylabEightActivity extends AppCompatActivity {

    @BindView(R.id.imageView_next_one)
    public TextView img_nxt;

    @BindView(R.id.textView4)
    public TextView img_back;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;


    PatientLogin.Response mResponse = new PatientLogin.Response();

    /**
     * positiveLabel and dialogMessage are set only inside the try block below and read only by the
     * late-capture dialog.
     */
    public String qrMessage = "", language = "", timeoutState, country = "", positiveLabel, dialogMessage;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylab_eight);
        ButterKnife.bind(this);

        preferences = getSharedPreferences("MY_lAB", 0); // 0 - for private mode
        editor = preferences.edit();

        // The whole setup runs under one catch that discards any exception, so a failure partway
        // through leaves the later labels and fields at their defaults.
        try {
            qrMessage = getIntent().getStringExtra("messageqr");
            // Stored as "" + qrMessage, so the preference always receives a string even when the
            // extra is absent.
            editor.putString("IMAGE_REPORT", "" + qrMessage);
            editor.commit();
            language = preferences.getString("LANG", "");
            country = preferences.getString("COUNTRY", "");

            if (language.equals("hi")) {

                this.positiveLabel = "आगे बढे";
                img_nxt.setText("टेस्ट खत्म करे और रिपोर्ट देखे");
                this.dialogMessage = "आपने 20 मिनट के बाद कैसेट को कैप्चर किया है। 20 मिनट के बाद के परिणाम अमान्य हैं। कृपया नए कैसेट के साथ परीक्षण दोबारा करें";

            } else if (language.equals("ms")) {

                this.positiveLabel = "Teruskan";
                img_nxt.setText("Tamat ujian dan keluarkan laporan");

                this.dialogMessage = "Anda telah melewati tempoh waktu 20 minit. Keputusan selepas 20 minit adalah tidak sah. Sila lakukan ujian baru.";


            } else {

                this.positiveLabel = "Continue";
                img_nxt.setText("End Test And Generate Report");
                this.dialogMessage = "You have captured the cassette after 20 minutes. Results after 20 minutes are invalid. Kindly redo the test with new cassette";

            }
            // Creates a Cognito caching credentials provider bound to the application context, the
            // given identity pool id and the CN_NORTH_1 region.
            new CognitoCachingCredentialsProvider(
                    getApplicationContext(),
                    "cn-north-1:xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx", // 身份池ID
                    Regions.CN_NORTH_1 // 区域
            );

            SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
            sdf.format(new Date());
        } catch (Exception e) {

        }
        // Logs the IS_NEW_TEST preference at the wtf level, or "" when it is unset.
        Log.wtf("msg ", "" + preferences.getString("IS_NEW_TEST", ""));
        img_nxt.setOnClickListener(v -> {

            // The presence of the key, not its value, picks the branch: a TIMEOUT holding anything
            // other than "Y" makes the tap do nothing, and only a missing key moves on to the
            // result screens.
            if (preferences.contains("TIMEOUT")) {
                timeoutState = preferences.getString("TIMEOUT", "");
                if (timeoutState.equals("Y")) {
                    // Results captured after the time limit are invalid
                    AlertDialog.Builder builder = new AlertDialog.Builder(MylabEightActivity.this);
                    builder.setMessage(dialogMessage);
                    builder.setCancelable(false);
                    builder.setPositiveButton(positiveLabel, new InconclusiveClickListener(MylabEightActivity.this));
                    builder.create().show();
                }
            } else {
                // PendingIntent matching ignores extras, so this cancels an alarm registered with
                // an equivalent intent for NotificationReceiverTimeout and request code 0.
                AlarmManager am = (AlarmManager)getSystemService(ALARM_SERVICE);
                Intent intent = new Intent(MylabEightActivity.this, NotificationReceiverTimeout.class);

                PendingIntent pi = PendingIntent.getBroadcast(MylabEightActivity.this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
                am.cancel(pi);
                Intent intent2;

                // Case-insensitive, so "negative" or "NEGATIVE" also goes to MylabOneActivity,
                // which starts in a new task that replaces this one.
                if (qrMessage.equalsIgnoreCase("Negative")) {
                    intent2 = new Intent(MylabEightActivity.this, MylabOneActivity.class);
                    intent2.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                            | Intent.FLAG_ACTIVITY_NEW_TASK);

                } else {
                    // Any other result text records FLAG_TEST_POSIVTIVE as "0". It then opens
                    // GetReportActivity when COUNTRY is "IN" in any letter case, and
                    // GetReportActivityMalay otherwise.
                    editor.putString("FLAG_TEST_POSIVTIVE", "0");

                    editor.commit();
                    if (country.equalsIgnoreCase("IN")) {

                        intent2 = new Intent(MylabEightActivity.this, GetReportActivity.class);
                        intent2.putExtra("FLAG_TEST_POSIVTIVE", "0");
                    } else {
                        intent2 = new Intent(MylabEightActivity.this, GetReportActivityMalay.class);
                        intent2.putExtra("FLAG_TEST_POSIVTIVE", "0");
                    }

                }
                // Every target receives the result text again as messageqr.
                intent2.putExtra("messageqr", "" + qrMessage);
                startActivity(intent2);
            }
        });


        img_back.setOnClickListener(v -> {


        });


    }

}
