/*
 * Negative-result screen where the user either continues as negative or, after checking for a
 * faint T line, declares the test positive. onCreate fills the result text, both button labels and
 * the faint-line dialog from LANG. The dialog's buttons write FLAG_TEST_POSIVTIVE, and on the
 * positive path also IMAGE_REPORT, to preferences before opening the report screen. COUNTRY "IN"
 * chooses GetReportActivity and any other value GetReportActivityMalay. The negative paths pass
 * messageqr on unchanged, and the positive path replaces it with "Positive".
 */
package cydanex.mylab.coviself.activity;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;

import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.widget.TextView;


import butterknife.BindView;
import butterknife.ButterKnife;

import cydanex.mylab.coviself.R;

public class MylabOneActivity extends AppCompatActivity {

    @BindView(R.id.imageView_next_one)
    public TextView img_nxt;

    @BindView(R.id.textView5)
    public TextView textView5;

    @BindView(R.id.imageView_next_negative)
    public TextView txt_next_negative;
    public SharedPreferences preferences;
    public SharedPreferences.Editor editor;
    /**
     * Texts for the faint-line dialog: its message and the labels of its positive and negative
     * buttons.
     */
    public String qrMessage = "", language = "", faintLineMessage = "", positiveMessage, negativeLabel, country = "";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_mylab_one);
        ButterKnife.bind(this);

        preferences = getSharedPreferences("MY_lAB", 0); // 0 - for private mode
        editor = preferences.edit();


        preferences.getString("NAME", "");
        preferences.getString("LAST", "");
        preferences.getString("AGE", "");
        preferences.getString("SSN", "");
        language = preferences.getString("LANG", "");

        country = preferences.getString("COUNTRY", "");
        // Hindi and Malay get inline text; any other LANG, including an unset one, uses English.
        if (language.equals("hi")) {

            img_nxt.setText("अगर आपको बहुत फीकी रेखा दिखाई दे तो यहां क्लिक करें");
            txt_next_negative.setText("आगे बढे");
            textView5.setText("आपका टेस्ट रिजल्ट निगेटिव है");
            faintLineMessage = "कृपया कैसेट के ऊपर की 'T' लाइन को ध्यान से देखें, यदि आप बहुत फीकी लाइन देखते हैं तो खुद को पॉज़िटिव घोषित करें";
            positiveMessage = "खुद को पॉज़िटिव घोषित करें";
            negativeLabel = "खुद को निगेटिव घोषित करें";
        } else if (language.equals("ms")) {

            img_nxt.setText("Jika anda melihat garisan yang sangat pudar, klik sini");
            txt_next_negative.setText("Teruskan");
            textView5.setText("KEPUTUSAN ANDA: NEGATIF");
            faintLineMessage = "Sila periksa kaset ujian anda dengen teliti untuk garisan berbentuk “T”, jika anda nampak garisan pudar, anda wajar dianggap positif";
            positiveMessage = "Nayatakan anda positif";
            negativeLabel = "Teruskan sebagai negatif";


        } else {

            img_nxt.setText("If you see very faint line Click here");
            txt_next_negative.setText("Continue");
            textView5.setText("Your test result is Negative");
            faintLineMessage = "Please observe your Cassette careful for the T line, if in case you see very faint line decalre yourself as POSITIVE";
            positiveMessage = "Decalre yourself as POSITIVE";
            negativeLabel = "Continue as Negative";

        }
        // Read after the labels are set; the negative paths forward it as received.
        qrMessage = getIntent().getStringExtra("messageqr");
        img_nxt.setOnClickListener(v -> {

            AlertDialog.Builder builder = new AlertDialog.Builder(MylabOneActivity.this);
            builder.setMessage(faintLineMessage);
            // Positive path: IMAGE_REPORT is overwritten with "Positive" and the flag set to "1".
            // commit writes synchronously, so both values are saved before startActivity runs.
            builder.setPositiveButton(positiveMessage, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {

                    editor.putString("IMAGE_REPORT", "Positive");
                    editor.putString("FLAG_TEST_POSIVTIVE", "1");
                    editor.commit();
                    Intent intent;
                    if (country.equalsIgnoreCase("IN")) {

                        intent = new Intent(MylabOneActivity.this, GetReportActivity.class);
                    } else {

                        intent = new Intent(MylabOneActivity.this, GetReportActivityMalay.class);
                    }
                    intent.putExtra("FLAG_TEST_POSIVTIVE", "1");
                    intent.putExtra("messageqr", "" + "Positive");
                    // Unlike the negative paths, this intent sets no task-clearing flags, so this
                    // screen stays on the back stack under the report.
                    startActivity(intent);
                    dialogInterface.dismiss();
                }
            });
            // Negative path from the dialog: it does the same as the Continue button below and
            // then cancels the dialog. The task-clearing flags make the report the root of a new
            // task.
            builder.setNegativeButton(negativeLabel, new DialogInterface.OnClickListener() {
                public void onClick(DialogInterface dialogInterface, int which) {

                    editor.putString("FLAG_TEST_POSIVTIVE", "0");
                    editor.commit();
                    Intent intent;
                    if (country.equalsIgnoreCase("IN")) {

                        intent = new Intent(MylabOneActivity.this, GetReportActivity.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK);

                        intent.putExtra("FLAG_TEST_POSIVTIVE", "0");
                    } else {
                        intent = new Intent(MylabOneActivity.this, GetReportActivityMalay.class);
                        intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                                | Intent.FLAG_ACTIVITY_NEW_TASK);

                        intent.putExtra("FLAG_TEST_POSIVTIVE", "0");
                    }


                    // Forwards the original messageqr unchanged, or null if none was passed in.
                    intent.putExtra("messageqr", qrMessage);
                    startActivity(intent);
                    dialogInterface.cancel();
                }
            });
            builder.create().show();
        });
        // Continue button: the same negative path as the dialog's negative button, without showing
        // the dialog.
        txt_next_negative.setOnClickListener(v -> {

            editor.putString("FLAG_TEST_POSIVTIVE", "0");
            editor.commit();
            Intent intent;
            if (country.equalsIgnoreCase("IN")) {

                intent = new Intent(MylabOneActivity.this, GetReportActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.putExtra("FLAG_TEST_POSIVTIVE", "0");
            } else {
                intent = new Intent(MylabOneActivity.this, GetReportActivityMalay.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TASK
                        | Intent.FLAG_ACTIVITY_NEW_TASK);

                intent.putExtra("FLAG_TEST_POSIVTIVE", "0");
            }


            intent.putExtra("messageqr", qrMessage);
            startActivity(intent);

        });


    }


}
