/*
 * Runs a timed test countdown chosen in minutes. The start button saves START_TIME, converts the
 * entered minutes into timeoutMillis and calls startTimers. startTimers sets two exact wake-up
 * alarms at fixed 15- and 20-minute offsets, starts ForegroundService and runs a CountDownTimer
 * that redraws the clock and progress ring each second. When the count ends it resets the
 * controls, saves END_TIME and shows a dialog that cannot be cancelled. Back and the toolbar's up
 * item open a confirmation whose exit choice cancels the timer and both alarms, stops the service
 * and restarts LandingActivity in a new task.
 */
package cydanex.mylab.coviself.activity;

import androidx.core.content.ContextCompat;
import androidx.appcompat.app.AlertDialog;

import android.annotation.SuppressLint;
import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.provider.Settings;
import android.util.Log;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;


import app.api.ApiClient;
import app.callback.ShowImageClickListener;
import app.callback.ToolbarActivity;
import app.common.base.sdk.listener.SdkStatusListener;
import app.common.base.service.BackgroundService;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.notification.ForegroundService;
import cydanex.mylab.coviself.notification.NotificationReceiver;
import cydanex.mylab.coviself.notification.NotificationReceiverTimeout;

public class CountDownResultActivity extends ToolbarActivity implements View.OnClickListener {
    /**
     * One minute by default; the start button replaces it with the entered minutes in
     * milliseconds, and reset and onFinish reuse whatever value it holds.
     */
    public long timeoutMillis = 60000;
    public CountDownTimer countDownTimer;
    public ProgressBar progressBar;
    public EditText minuteInput;
    public TextView timeView;
    public ImageView resetView, startStopView;
    public Button countDownButton;
    /**
     * positiveLabel is placed on the dialog's negative (stay) button and negativeLabel on its
     * positive (exit) button.
     */
    public String positiveLabel = "", dialogMessage, language = "", negativeLabel = "";
    public SharedPreferences preferences;
    public SharedPreferences.Editor preferencesEditor;
    public SdkStatusListener sdkListener;

    /**
     * Splits millis into whole hours, leftover minutes and leftover seconds by subtracting the
     * larger units already counted, each padded to two digits. For 3,725,000 ms that gives 1 hour,
     * 62 - 60 = 2 minutes and 3,725 - 3,720 = 5 seconds, so "01:02:05".
     */
    public static String formatTime(CountDownResultActivity countDownResultActivity, long millis) {
        return String.format("%02d:%02d:%02d", Long.valueOf(TimeUnit.MILLISECONDS.toHours(millis)), Long.valueOf(TimeUnit.MILLISECONDS.toMinutes(millis) - TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millis))), Long.valueOf(TimeUnit.MILLISECONDS.toSeconds(millis) - TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millis))));
    }

    /**
     * Sets both the maximum and the current progress to the timeout in seconds, so the ring starts
     * full; 900,000 ms gives 900 of 900, and onTick then lowers progress on the same seconds
     * scale.
     */
    public static void resetProgress(CountDownResultActivity countDownResultActivity) {
        countDownResultActivity.progressBar.setMax((int) countDownResultActivity.timeoutMillis / 1000);
        countDownResultActivity.progressBar.setProgress((int) countDownResultActivity.timeoutMillis / 1000);
    }

    public final void startTimers() {

        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent notifyIntent = new Intent(this, NotificationReceiver.class);
        // Request code 0 is shared with the timeout alarm below, but the two intents target
        // different receiver classes, so they stay separate PendingIntents; cancelTimers rebuilds
        // this same pair to cancel them.
        final PendingIntent pendingIntent = PendingIntent.getBroadcast(this, 0, notifyIntent, PendingIntent.FLAG_IMMUTABLE);
        Calendar calendar = Calendar.getInstance();
        // Fires 15 minutes (900,000 ms) after the start, independent of the minutes the user
        // entered.
        calendar.setTimeInMillis(System.currentTimeMillis() + 15 * 60 * 1000);
        alarmManager.setExact(AlarmManager.RTC_WAKEUP, calendar.getTimeInMillis(), pendingIntent);

        AlarmManager alarmMgr = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        Intent intent = new Intent(this, NotificationReceiverTimeout.class);
        // Extras are not part of PendingIntent matching, so the cancel in cancelTimers, built
        // without this extra, still finds this alarm.
        intent.putExtra("EEEEE", "TIMES_UP");
        PendingIntent alarmIntent = PendingIntent.getBroadcast(this, 0, intent, PendingIntent.FLAG_IMMUTABLE);
        Calendar cal = Calendar.getInstance();
        // Fires 20 minutes (1,200,000 ms) after the start, also independent of timeoutMillis.
        cal.setTimeInMillis(System.currentTimeMillis() + 20 * 60 * 1000);
        alarmMgr.setExact(AlarmManager.RTC_WAKEUP, cal.getTimeInMillis(), alarmIntent);

        Intent serviceIntent = new Intent(this, ForegroundService.class);
        serviceIntent.putExtra("inputExtra", "Countdown running......");
        // The same service is later sent "stop" under the same extra key when the user exits.
        ContextCompat.startForegroundService(this, serviceIntent);

        // Ticks every 1,000 ms for timeoutMillis; each tick shows the remaining time and sets
        // progress in whole seconds, e.g. 59,400 ms left becomes 59.
        countDownTimer = new CountDownTimer(timeoutMillis, 1000) {

            @Override
            public void onTick(long millisUntilFinished) {
                timeView.setText(formatTime(CountDownResultActivity.this, millisUntilFinished));
                progressBar.setProgress((int) (millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {

                // Shows the full configured time again instead of zero, and the following lines
                // return the controls to their idle state so a new run can be entered.
                timeView.setText(formatTime(CountDownResultActivity.this, timeoutMillis));
                resetProgress(CountDownResultActivity.this);
                resetView.setVisibility(View.GONE);
                startStopView.setImageResource(R.drawable.icon_start);
                minuteInput.setEnabled(true);
                timerStatus = TimerStatus.STOPPED;

                @SuppressLint("SimpleDateFormat") SimpleDateFormat sdf = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
                Date date = new Date();
                // END_TIME uses the same pattern as START_TIME and is also kept in the static
                // endTime.
                CountDownResultActivity.this.endTime = sdf.format(date);
                preferencesEditor.putString("END_TIME", endTime);
                preferencesEditor.commit();

                // Shows the result image dialog, which the user cannot cancel.
                try {
                    AlertDialog.Builder builder = new AlertDialog.Builder(CountDownResultActivity.this);
                    View dialogView = getLayoutInflater().inflate(R.layout.dialog_img, null);
                    Button button = (Button) dialogView.findViewById(R.id.button);
                    builder.setView(dialogView);
                    builder.setCancelable(false);
                    button.setOnClickListener(new ShowImageClickListener(CountDownResultActivity.this));
                    builder.create().show();
                } catch (Exception e) {
                    Log.w("CountDownResultActivity", "Could not show result dialog", e);
                }

            }


        };
        countDownTimer.start();
    }

    public TimerStatus timerStatus;
    /**
     * Static, so the latest values outlive this instance for as long as the process lives.
     */
    public static String startTime = "", endTime = "";

    public enum TimerStatus {
        STARTED, STOPPED
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // While overlay permission is still missing after request 5469 returns, the settings
        // screen is opened again with the same code, so the user is asked repeatedly until it is
        // granted.
        if (requestCode == 5469 && !Settings.canDrawOverlays(this)) {
            startActivityForResult(new Intent("android.settings.action.MANAGE_OVERLAY_PERMISSION", Uri.parse("package:" + getPackageName())), 5469);
        }
    }

    @Override
    public void onBackPressed() {
        AlertDialog.Builder builder = new AlertDialog.Builder(this);
        builder.setMessage(dialogMessage);
        builder.setPositiveButton(negativeLabel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // Timer and alarms are cancelled before leaving, so neither alarm fires after the
                // user has exited the test.
                cancelTimers();
                Intent serviceIntent = new Intent(CountDownResultActivity.this, ForegroundService.class);
                serviceIntent.putExtra("inputExtra", "stop");
                ContextCompat.startForegroundService(CountDownResultActivity.this, serviceIntent);
                CountDownResultActivity countDownResultActivity = CountDownResultActivity.this;
                // finishAndRemoveTask and finishAffinity close this task's activities;
                // LandingActivity is then started in a new, cleared task.
                countDownResultActivity.finishAndRemoveTask();
                CountDownResultActivity.this.finishAffinity();
                Intent intent = new Intent(CountDownResultActivity.this.getBaseContext(), LandingActivity.class);
                intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                CountDownResultActivity.this.startActivity(intent);
                dialogInterface.dismiss();

            }
        });
        builder.setNegativeButton(positiveLabel, new DialogInterface.OnClickListener() {
            public void onClick(DialogInterface dialogInterface, int i) {
                // Staying only closes the dialog; the countdown and alarms keep running.
                dialogInterface.cancel();
            }
        });
        builder.create().show();
    }

    public void onClick(View view) {
        // The progress bar also routes here but is ignored by this id check. Reset restarts from
        // the full timeoutMillis, and setExact with the same PendingIntents replaces the earlier
        // alarms instead of adding more.
        if (view.getId() == R.id.imageViewReset) {
            countDownTimer.cancel();
            startTimers();
        }
    }

    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        try {
            // Only non-zero statuses reach the base handler; 0 is dropped.
            sdkListener = new SdkStatusListener(CountDownResultActivity.this) {
                @Override
                public void onStatus(int statusId) {
                    if (statusId != 0) {
                        super.onStatus(statusId);
                    }
                }
            };

            // The client is initialised once per process; when it already is, status 0 is
            // reported, which the override above ignores.
            if (!ApiClient.isInitialized()) {
                ApiClient.initialize("3.1.0", CountDownResultActivity.this, sdkListener);
            } else {
                sdkListener.onStatus(0);
            }

            setupToolbar();
            preferences = getSharedPreferences("MY_lAB", MODE_PRIVATE);
            preferencesEditor = preferences.edit();
            language = preferences.getString("LANG", "");
            // Hindi uses fixed text, "ms" takes its button labels from string resources, and any
            // other or missing value falls back to English.
            if (language.equals("hi")) {
                positiveLabel = "\u0930\u0926\u094d\u0926 \u0915\u0930\u0947";
                negativeLabel = "\u092c\u093e\u0939\u0930 \u092a\u095c\u0947 ";
                dialogMessage = "\u0915\u094d\u092f\u093e \u0906\u092a \u0935\u093e\u0915\u0908 \u091f\u0947\u0938\u094d\u091f \u0930\u0926\u094d\u0926 \u0915\u0930\u0928\u093e \u091a\u093e\u0939\u0924\u0947 \u0939\u0948\u0902 ?";
            } else if (language.equals("ms")) {
                positiveLabel = getResources().getString(R.string.no);
                negativeLabel = getResources().getString(R.string.yes);
                dialogMessage = "Anda pasti anda ingin batalkan ujian?";
            } else {
                dialogMessage = "Are you sure want to cancel the test?";
                positiveLabel = "Cancel";
                negativeLabel = "EXIT";
            }
            countDownButton = findViewById(R.id.btn_count_down);
            new MediaPlayer().release();
            Intent intentService = new Intent(CountDownResultActivity.this, BackgroundService.class);
            Intent serviceIntent = new Intent(this, BackgroundService.class);
            startService(serviceIntent);

            Calendar cal = Calendar.getInstance();
            PendingIntent alarmIntent = PendingIntent.getService(this, 0, intentService, PendingIntent.FLAG_IMMUTABLE);

            // Must run before the listeners below, which are attached to the views it finds.
            bindViews();

            resetView.setOnClickListener(this);
            progressBar.setOnClickListener(this);
            countDownButton.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {

                    SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyy/MM/dd hh:mm:ss");
                    Date date = new Date();
                    startTime = simpleDateFormat.format(date);
                    // START_TIME is written before the minutes are checked, so pressing start with
                    // an empty field still overwrites it.
                    preferencesEditor.putString("START_TIME", startTime);
                    preferencesEditor.commit();
                    int minute = 0;
                    // An empty field shows a prompt and the run does not start.
                    if (!minuteInput.getText().toString().isEmpty()) {

                        minute = Integer.parseInt(minuteInput.getText().toString().trim());

                    } else {
                        Toast.makeText(getApplicationContext(), getString(R.string.message_minutes), Toast.LENGTH_LONG).show();
                        return;
                    }
                    // Converts minutes to milliseconds in int arithmetic, e.g. 15 gives 900,000
                    // ms.
                    timeoutMillis = minute * 60 * 1000;
                    resetProgress(CountDownResultActivity.this);
                    minuteInput.setEnabled(false);
                    timerStatus = TimerStatus.STARTED;
                    startTimers();
                    // Hiding the button prevents a second start while this run is active.
                    countDownButton.setVisibility(View.GONE);

                }
            });

        } catch (Exception e) {
        }

    }

    @Override
    public int getLayoutResId() {
        return R.layout.activity_count_down_result;
    }

    public final void bindViews() {
        this.progressBar = findViewById(R.id.progressBarCircle);
        this.minuteInput = findViewById(R.id.editTextMinute);
        this.timeView = findViewById(R.id.textViewTime);
        this.resetView = findViewById(R.id.imageViewReset);
        this.startStopView = findViewById(R.id.imageViewStartStop);
    }

    public final void setupToolbar() {
        this.toolbar =  findViewById(R.id.toolbar);
        this.toolbar.setBackgroundColor(getResources().getColor(R.color.colorPrimary));
        this.toolbar.setTitleTextColor(getResources().getColor(17170443));
        toolbar.setTitle("Step 8");
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
    }

    /**
     * Builds intents equal to the two in startTimers, with the same request code, target class and
     * flags, so AlarmManager matches and removes those alarms.
     */
    private void cancelTimers() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        AlarmManager alarmManager = (AlarmManager) getSystemService(Context.ALARM_SERVICE);
        alarmManager.cancel(PendingIntent.getBroadcast(this, 0, new Intent(this, NotificationReceiver.class), PendingIntent.FLAG_IMMUTABLE));
        alarmManager.cancel(PendingIntent.getBroadcast(this, 0, new Intent(this, NotificationReceiverTimeout.class), PendingIntent.FLAG_IMMUTABLE));
    }

    /**
     * Only the countdown is stopped here; alarms and the foreground service started by startTimers
     * are left as they are.
     */
    public void onDestroy() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        super.onDestroy();
    }

    public boolean onOptionsItemSelected(MenuItem menuItem) {
        // This item id leads to the same exit confirmation as the Back key.
        if (menuItem.getItemId() == 16908332) {
            onBackPressed();
            return true;
        }
        return super.onOptionsItemSelected(menuItem);
    }

    public void onPause() {
        super.onPause();

    }
}
