/*
 * Drives the home screen after login. onCreate binds the views, reads country and language from
 * the "MY_lAB" preferences, picks Hindi, Malay or English labels, and wires the tiles for new
 * test, reports, buy-now, FAQ and logout. onResume takes one of two paths. If the FLAG key exists,
 * it starts the video player and sends video-list and app-version requests. If FLAG is absent, it
 * saves the language, switches the locale and recreates the activity. Either way it then requests
 * the in-progress test count. The static helpers take the activity as an argument and read its
 * prefs and waitMessage; replies go to separate callback classes.
 */
package cydanex.mylab.coviself.activity;

import androidx.appcompat.app.AlertDialog;

import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import androidx.appcompat.app.AppCompatActivity;

import com.google.android.material.bottomsheet.BottomSheetDialog;

import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayer;
import com.pierfrancescosoffritti.youtubeplayer.player.YouTubePlayerView;

import app.report.HostActivity;
import app.api.ApiClient;
import app.api.ApiService;
import app.callback.BuyNowHitCallback;
import app.callback.LandingDialogOkListener;
import app.callback.LandingPlayerInitListener;
import app.callback.LandingReportDialogClickListener;
import app.callback.LandingTestCountCallback;
import app.callback.LandingVideoListCallback;
import app.callback.DeclarePositiveCallback;
import app.callback.ExitClickListener;
import app.callback.MarketClickListener;
import app.callback.VersionCheckCallback;
import app.report.ui.VideoAdapter;

import java.util.ArrayList;
import java.util.Locale;

import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.model.GetInprogressTestCounts;
import cydanex.mylab.coviself.model.GetVideoList;
import cydanex.mylab.coviself.model.InsertBuyNowHits;
import cydanex.mylab.coviself.model.InsertPatientCancelPopupLog;

public class LandingActivity extends AppCompatActivity implements HostActivity {
    /**
     * These fields are public so the separate binding class can assign them; renaming a field or
     * its view id needs the matching change there.
     */
    @BindView(R.id.buy_now_card)
    public CardView card_buy;
    @BindView(R.id.imageView_logout)
    public ImageView imageView_logout;
    @BindView(R.id.rel_new_faq)
    public RelativeLayout rel_faq;
    @BindView(R.id.rel_new_test)
    public RelativeLayout rel_new_test;
    @BindView(R.id.rel_new_reports)
    public RelativeLayout rel_reports;
    @BindView(R.id.rel_new_support)
    public RelativeLayout rel_support;
    @BindView(R.id.textView_text_user)
    public TextView txt_user;
    /**
     * The three logout texts are set in onCreate from LANG and read only by the confirmation
     * dialog opened from the logout icon.
     */
    public String cancelText;
    /**
     * Read from the COUNTRY preference in onCreate. "IN" shows the buy card, and the value is also
     * sent with the video list request in onResume.
     */
    public String countryCode = "";
    /**
     * Holds the LANG value read in onCreate; on first launch onResume writes it back and builds
     * the Locale from it.
     */
    public String language = "";
    public String logoutMessage;
    public String logoutText;
    public TextView newTestTextView;
    public LinearLayoutManager layoutManager;
    public VideoAdapter adapter;
    public ArrayList<GetVideoList.Response> videoList;
    public TextView reportsTextView;
    public TextView buyNowTextView;
    public TextView faqTextView;
    public TextView stepsTextView;
    public RecyclerView recyclerView;
    /**
     * Both are reassigned in onCreate and on every resume from the same "MY_lAB" file.
     */
    public SharedPreferences.Editor prefsEditor;
    public SharedPreferences prefs;
    public YouTubePlayerView youTubePlayerView;
    public YouTubePlayer youTubePlayer;
    public String videoId = "zCMcHCcmt3c";
    /**
     * Empty until onCreate picks the localised text; used as the message of every progress dialog
     * opened in this class.
     */
    public String waitMessage = "";

    /**
     * Shows a progress dialog, then posts a buy-now hit for the stored parent patient id. The call
     * is asynchronous, and the dialog is handed with the activity to BuyNowHitCallback; nothing in
     * this method closes it.
     */
    public static void buyNow(final LandingActivity landingActivity) {

        ProgressDialog showLoginProgressDialog = new ProgressDialog(landingActivity);
        showLoginProgressDialog.setMessage(landingActivity.waitMessage);
        showLoginProgressDialog.show();
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        InsertBuyNowHits.Request request = new InsertBuyNowHits.Request();
        // Because of the "" default, a missing PARENT_PATEINT_ID yields an empty id rather than
        // null; the StringBuilder returns the same text.
        request.setPatient_id(new StringBuilder().append(landingActivity.prefs.getString("PARENT_PATEINT_ID", "")).toString());
        apiService.insertBuyNowHits(request).enqueue(new BuyNowHitCallback(landingActivity, showLoginProgressDialog));

    }

    /**
     * The bottom sheet is not cancelable, so back presses and outside taps do not close it; the
     * exits wired here are the close icon (ExitClickListener) and the market row
     * (MarketClickListener), each given the dialog.
     */
    public static void showUpdateDialog(final LandingActivity landingActivity) {
        final BottomSheetDialog updateDialog = new BottomSheetDialog(landingActivity);
        View dialogView = landingActivity.getLayoutInflater().inflate(R.layout.new_update_available, null);
        updateDialog.setContentView(dialogView);
        updateDialog.setCancelable(false);
        updateDialog.show();
        final LinearLayout linearLayout = dialogView.findViewById(R.id.fragment_history_bottom_sheet_edit);
        LinearLayout linearLayout2 = dialogView.findViewById(R.id.fragment_history_bottom_sheet_delete);
        final ImageView imageView = dialogView.findViewById(R.id.img_close);
        imageView.setOnClickListener(new ExitClickListener(landingActivity, updateDialog));
        linearLayout2.setOnClickListener(new MarketClickListener(landingActivity, updateDialog));
    }

    /**
     * Builds a non-cancelable alert from pendinglog_layout: the main button goes to
     * LandingReportDialogClickListener and the cancel button to LandingDialogOkListener, both
     * given the dialog to act on.
     */
    public static void showPendingLogDialog(final LandingActivity landingActivity) {
        try {
            AlertDialog.Builder builder = new AlertDialog.Builder(landingActivity);
            builder.setCancelable(false);
            View dialogView = landingActivity.getLayoutInflater().inflate(R.layout.pendinglog_layout, null);
            final Button button = dialogView.findViewById(R.id.button);
            final Button button2 = (Button) dialogView.findViewById(R.id.button_cancel);
            builder.setView(dialogView);
            final AlertDialog dialog = builder.create();
            button.setOnClickListener(new LandingReportDialogClickListener(landingActivity, dialog));
            button2.setOnClickListener(new LandingDialogOkListener(landingActivity, dialog));
            dialog.show();
        } catch (Exception ex) {
            final String message = ex.getMessage();
        }
    }

    /**
     * Logs a cancelled popup for the stored parent patient id without any progress dialog; the
     * reply goes to DeclarePositiveCallback.
     */
    public static void logPatientCancelPopup(final LandingActivity landingActivity) {
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        InsertPatientCancelPopupLog.Request request = new InsertPatientCancelPopupLog.Request();
        request.setPatient_id(new StringBuilder().append(landingActivity.prefs.getString("PARENT_PATEINT_ID", "")).toString());
        apiService.insertPatientCancelPopupLog(request).enqueue(new DeclarePositiveCallback(landingActivity));
    }

    @Override
    public void onResume() {
        super.onResume();
        // The preference file is loaded again on each resume, so values written while another
        // screen was in front are picked up.
        prefsEditor = (prefs = this.getSharedPreferences("MY_lAB", 0)).edit();
        prefs.getString("FLAG", "");
        // FLAG is written in the else branch below and removed on logout, so its absence means the
        // stored language has not yet been applied to the locale.
        if (prefs.contains("FLAG")) {
            final String string = prefs.getString("FLAG", "");
            youTubePlayerView = this.findViewById(R.id.youtube_view);
            // The player is initialized on every resume with a listener built from this activity.
            youTubePlayerView.initialize(new LandingPlayerInitListener(this), true);
            recyclerView = this.findViewById(R.id.recyclerview);
            // Each request gets its own progress dialog, passed to its own callback, so the video
            // list and version check can finish in either order.
            ProgressDialog showLoginProgressDialog = new ProgressDialog(this);
            showLoginProgressDialog.setMessage(waitMessage);
            showLoginProgressDialog.show();
            ApiService videoApiService = ApiClient.getClient().create(ApiService.class);
            GetVideoList.Request videoListRequest = new GetVideoList.Request();
            videoListRequest.setCountryCode(countryCode);
            videoApiService.getVideoList(videoListRequest).enqueue(new LandingVideoListCallback(this, showLoginProgressDialog));
            ProgressDialog showLoginProgressDialog2 = new ProgressDialog(this);
            showLoginProgressDialog2.setMessage(waitMessage);
            showLoginProgressDialog2.show();
            ApiService versionApiService = ApiClient.getClient().create(ApiService.class);
            versionApiService.getAppVersion().enqueue(new VersionCheckCallback(this, showLoginProgressDialog2));
        } else {
            // First launch: store the language and restart with its locale
            final String language = this.language;
            prefsEditor.putString("LANG", "" + language);
            prefsEditor.putString("FLAG", "1");
            // commit writes synchronously, so FLAG is stored before recreate. The rebuilt activity
            // then takes the other branch instead of looping back here.
            prefsEditor.commit();
            final Locale locale = new Locale(language);
            final Resources resources = this.getResources();
            final DisplayMetrics displayMetrics = resources.getDisplayMetrics();
            final Configuration configuration = resources.getConfiguration();
            // updateConfiguration applies the new locale to the app resources; recreate then
            // rebuilds the activity so its layout is inflated again under that locale.
            configuration.locale = locale;
            resources.updateConfiguration(configuration, displayMetrics);
            this.recreate();
        }
        // This runs after both branches, including the one that just called recreate. The count
        // request therefore goes out now and again from the rebuilt instance's onResume.
        ApiService apiService = ApiClient.getClient().create(ApiService.class);
        GetInprogressTestCounts.Request request = new GetInprogressTestCounts.Request();
        request.setPatient_id(new StringBuilder().append(prefs.getString("PARENT_PATEINT_ID", "")).toString());
        apiService.getInprogressTestCounts(request).enqueue(new LandingTestCountCallback(this));
    }

    @Override
    public void onCreate(final Bundle bundle) {
        super.onCreate(bundle);
        this.setContentView(R.layout.layout_landing);
        // Must follow setContentView, because ButterKnife looks up the bound views in the content
        // that was just set.
        ButterKnife.bind(this);
        // Installs a VM policy with no checks enabled, replacing whatever VM policy the process
        // had.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        this.youTubePlayerView = this.findViewById(R.id.youtube_view);
        this.newTestTextView = this.findViewById(R.id.newTestTextView);
        this.reportsTextView = this.findViewById(R.id.reportsTextView);
        this.buyNowTextView = this.findViewById(R.id.buynowTextView);
        this.faqTextView = this.findViewById(R.id.faqTextView);
        this.stepsTextView = this.findViewById(R.id.textView_steps);
        this.prefsEditor = (this.prefs = this.getSharedPreferences("MY_lAB", 0)).edit();
        this.countryCode = this.prefs.getString("COUNTRY", "");
        // The comparison ignores case, so "in" also matches. Any other value, including the empty
        // default, hides the card with INVISIBLE, which keeps its space in the layout.
        if (this.countryCode.equalsIgnoreCase("IN")) {
            card_buy.setVisibility(View.VISIBLE);
        } else {
            card_buy.setVisibility(View.INVISIBLE);
        }
        this.prefsEditor = (this.prefs = this.getSharedPreferences("MY_lAB", 0)).edit();
        this.language = this.prefs.getString("LANG", "");
        // Only "hi" and "ms" have their own texts; any other value, including an unset LANG, falls
        // through to English.
        if (this.language.equals("hi")) {
            this.cancelText = "रद्द करे";
            this.logoutText = "लॉगआउट करे ";
            this.logoutMessage = "क्या आप सच मे लॉगआउट करना चाहते है ? ";
            this.waitMessage = "कृपया प्रतीक्षा करें....";
            // The greeting appends LOGIN_NAME, which is empty when that key is not stored.
            this.txt_user.setText("स्वागत हे : " + this.prefs.getString("LOGIN_NAME", ""));
            this.newTestTextView.setText("नया टेस्ट");
            this.reportsTextView.setText("रिपोर्ट");
            this.buyNowTextView.setText("अभी खरीदें");
            this.faqTextView.setText("अधिकतर पूछे जाने वाले प्रश्न");
            this.stepsTextView.setText("कोविसेल्\u095e टेस्ट कैसे किया जाए, इस पर चरण-दर-चरण मार्गदर्शिका");
        } else if (this.language.equals("ms")) {
            this.cancelText = "Batal";
            this.logoutText = "Log keluar";
            this.logoutMessage = "Anda pasti anda ingin log keluar? ";
            this.logoutMessage = "Anda pasti anda ingin log keluar? ";
            this.waitMessage = "Sila tunggu....";
            this.txt_user.setText("SELAMAT DATANG! " + this.prefs.getString("LOGIN_NAME", ""));
            this.newTestTextView.setText("UJIAN BARU");
            this.reportsTextView.setText("LAPORAN");
            this.buyNowTextView.setText("BELI SEKARANG");
            this.faqTextView.setText("Soalan Lazim");
            this.stepsTextView.setText("Panduan mengenai cara-cara menggunakan ujian Coviself");
        } else {
            this.cancelText = "Cancel";
            this.logoutText = "Logout";
            this.logoutMessage = "Are you sure want to logout?";
            this.waitMessage = "Please wait....";
            this.txt_user.setText("Welcome : " + this.prefs.getString("LOGIN_NAME", ""));
            this.newTestTextView.setText("NEW TEST");
            this.reportsTextView.setText("REPORTS");
            this.buyNowTextView.setText("Buy Now");
            this.faqTextView.setText("FAQ");
            this.stepsTextView.setText("Step by step guide on how to conduct Coviself test");
        }
        this.recyclerView = this.findViewById(R.id.recyclerview);
        // Logout asks for confirmation using the localised texts; the positive button wipes the
        // preferences and restarts at the splash screen.
        this.imageView_logout.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                final AlertDialog.Builder builder = new AlertDialog.Builder(LandingActivity.this);
                builder.setMessage(LandingActivity.this.logoutMessage);
                builder.setPositiveButton(LandingActivity.this.logoutText, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialogInterface, final int n) {
                        dialogInterface.dismiss();
                        // On commit, clear() drops every key in the file, including the language
                        // and patient ids; the removes that follow name the keys this screen
                        // reads.
                        LandingActivity.this.prefsEditor.clear();
                        prefsEditor.remove("PARENT_PATEINT_ID");
                        prefsEditor.remove("PATEINT_ID");
                        prefsEditor.remove("FLAG");
                        prefsEditor.remove("LANG");
                        prefsEditor.commit();
                        final Intent intent = new Intent(LandingActivity.this.getBaseContext(), SplashActivity.class);
                        // NEW_TASK together with CLEAR_TASK empties the back stack, so pressing
                        // back from the splash screen cannot return to this screen after logout.
                        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                    }
                });
                builder.setNegativeButton(LandingActivity.this.cancelText, new DialogInterface.OnClickListener() {
                    public void onClick(final DialogInterface dialogInterface, final int n) {
                        dialogInterface.cancel();
                    }
                });
                builder.create().show();
            }
        });
        this.rel_new_test.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                // The new-test tile opens CreateAccountActivity on top of this screen, which stays
                // on the back stack.
                Intent i = new Intent(LandingActivity.this, CreateAccountActivity.class);
                LandingActivity.this.startActivity(i);
            }
        });
        this.rel_reports.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                final Intent intent = new Intent(LandingActivity.this.getBaseContext(), ReportActivity.class);
                intent.putExtra("IS_PARENT", "relative");
                LandingActivity.this.startActivity(intent);
            }
        });
        // Tapping the support tile runs buyNow: a progress dialog plus a buy-now hit, with no
        // screen change.
        this.rel_support.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                buyNow(LandingActivity.this);
            }
        });
        this.rel_faq.setOnClickListener(new View.OnClickListener() {
            public void onClick(final View view) {
                final Intent intent = new Intent(LandingActivity.this.getBaseContext(), FaqActivity.class);
                LandingActivity.this.startActivity(intent);
            }
        });
        // A leftover TIMEOUT key is removed as soon as this screen is created, and committed at
        // once.
        if (this.prefs.contains("TIMEOUT")) {
            this.prefsEditor.remove("TIMEOUT");
            this.prefsEditor.commit();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Releases the player view looked up in onCreate when the activity is destroyed.
        this.youTubePlayerView.release();
    }

}
