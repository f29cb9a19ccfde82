/*
 * Drives the countdown screen that follows a submitted test. Typing minutes and pressing start
 * begins a timer, starts a background and a foreground service, and schedules two alarms. Virtual
 * time is advanced on the main looper to check the displayed time, the reset, and the completion
 * dialog that leads to the image step. Other tests fire the scheduled PendingIntents directly to
 * check sound playback and the TIMEOUT flag, and check that cancelling through back stops the
 * foreground service and returns to the landing screen.
 */
package cydanex.mylab.coviself.activity;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.media.MediaPlayer;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.util.ReflectionHelpers;

import java.time.Duration;
import java.util.List;

import app.api.ApiClient;
import app.callback.SoundPlayerHolder;
import app.common.base.service.BackgroundService;
import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.TestBackend;
import cydanex.mylab.coviself.notification.ForegroundService;
import cydanex.mylab.coviself.notification.NotificationReceiver;
import cydanex.mylab.coviself.notification.NotificationReceiverTimeout;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class CountDownResultActivityTest {

    /**
     * The application context through which services, alarms and preferences are read.
     */
    private final Application app = RuntimeEnvironment.getApplication();

    /**
     * Builds the screen, types the minutes and presses start, then idles the looper so work posted
     * by the click has run before the caller asserts.
     */
    private CountDownResultActivity startCountdown(String minutes) {
        TestBackend.server();
        CountDownResultActivity screen = Robolectric.buildActivity(CountDownResultActivity.class).setup().get();
        screen.minuteInput.setText(minutes);
        screen.countDownButton.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        return screen;
    }

    private List<ShadowAlarmManager.ScheduledAlarm> alarms() {
        // The alarms recorded by Robolectric's shadow AlarmManager.
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE)).getScheduledAlarms();
    }

    @Test
    public void countsDownTheTypedMinutesThenOpensTheImageStep() {
        TestBackend.server();
        // Resets ApiClient's static initialized flag, so starting the countdown has to set up the
        // SDK again; the test sees this as one more getAppVersion request.
        ReflectionHelpers.setStaticField(ApiClient.class, "initialized", false);
        // Counts earlier getAppVersion requests, so the assertion below measures only the one
        // caused by this start.
        long asked = TestBackend.server().received().stream().filter(r -> r.endpoint.equals("getAppVersion")).count();
        CountDownResultActivity screen = startCountdown("1");
        TestBackend.waitFor("the SDK session", 5000, ApiClient::isInitialized);
        assertEquals(asked + 1, TestBackend.server().received().stream().filter(r -> r.endpoint.equals("getAppVersion")).count());
        // Started services come out of the queue in launch order: BackgroundService first, then
        // ForegroundService.
        assertEquals(BackgroundService.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        Intent foreground = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), foreground.getComponent().getClassName());
        assertEquals(View.GONE, screen.countDownButton.getVisibility());
        assertFalse(screen.minuteInput.isEnabled());
        // One typed minute is shown as 00:01:00.
        assertEquals("00:01:00", screen.timeView.getText().toString());

        // the notification the foreground service shows while counting
        ForegroundService service = Robolectric.buildService(ForegroundService.class, foreground).create().startCommand(0, 1).get();
        Notification shown = shadowOf(service).getLastForegroundNotification();
        assertEquals("Countdown running......", shown.extras.getCharSequence(Notification.EXTRA_TEXT).toString());

        // 30 seconds of looper time leave 00:00:30 on screen, and reset restores the full minute.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(30));
        assertEquals("00:00:30", screen.timeView.getText().toString());
        screen.resetView.performClick();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("00:01:00", screen.timeView.getText().toString());
        // After the reset exactly two alarms are still scheduled.
        assertEquals(2, alarms().size());

        // 61 seconds cover the restarted minute plus a margin; after that the done dialog is
        // showing and END_TIME has been stored.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(61));
        AlertDialog done = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(done.isShowing());
        assertFalse(screen.preferences.getString("END_TIME", "").isEmpty());
        // The dialog's button opens Showimageactivity with SOUND set to 1 and finishes the
        // countdown screen.
        done.findViewById(R.id.button).performClick();
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertEquals(Showimageactivity.class.getName(), next.getComponent().getClassName());
        assertEquals("1", next.getStringExtra("SOUND"));
        assertTrue(screen.isFinishing());
    }

    /**
     * For a 20-minute countdown the sound alarm is due at 15 minutes and the timeout at 20, both
     * checked to within 2 seconds of the start time.
     */
    @Test
    public void alarmSoundsAtFifteenMinutesAndTimeoutIsMarkedAtTwenty() {
        // Every media source is reported as 3000 ms long with no preparation delay, so a player
        // can be prepared under Robolectric.
        ShadowMediaPlayer.setMediaInfoProvider(source -> new ShadowMediaPlayer.MediaInfo(3000, 0));
        long now = System.currentTimeMillis();
        startCountdown("20");
        List<ShadowAlarmManager.ScheduledAlarm> set = alarms();
        assertEquals(2, set.size());
        ShadowAlarmManager.ScheduledAlarm sound = null, timeout = null;
        // Tells the two alarms apart by the receiver class in each PendingIntent's saved intent.
        for (ShadowAlarmManager.ScheduledAlarm a : set) {
            String receiver = shadowOf(a.operation).getSavedIntent().getComponent().getClassName();
            if (receiver.equals(NotificationReceiver.class.getName())) sound = a;
            if (receiver.equals(NotificationReceiverTimeout.class.getName())) timeout = a;
        }
        // Trigger times are turned into seconds after the start: 15 * 60 = 900 and 20 * 60 = 1200,
        // with 2 seconds of tolerance for the time spent before scheduling.
        assertEquals(15 * 60, (sound.getTriggerAtMs() - now) / 1000, 2);
        assertEquals(20 * 60, (timeout.getTriggerAtMs() - now) / 1000, 2);
        assertEquals(AlarmManager.RTC_WAKEUP, sound.getType());

        SharedPreferences prefs = app.getSharedPreferences("MY_lAB", Context.MODE_PRIVATE);
        // TIMEOUT is still empty before the timeout alarm fires.
        assertEquals("", prefs.getString("TIMEOUT", ""));
        try {
            // Sends the PendingIntent as the alarm would, and idling lets the receiver run.
            sound.operation.send();
            shadowOf(Looper.getMainLooper()).idle();
            MediaPlayer player = SoundPlayerHolder.instance.player;
            // the platform reports the prepared sound; the receiver's listener then plays it
            shadowOf(player).invokePreparedListener();
            assertTrue(player.isPlaying());
            // After 10 seconds of looper time the player is back in the STOPPED state.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
            assertEquals(ShadowMediaPlayer.State.STOPPED, shadowOf(player).getState());

            // Firing the timeout alarm is what sets TIMEOUT to Y.
            timeout.operation.send();
            shadowOf(Looper.getMainLooper()).idle();
        } catch (android.app.PendingIntent.CanceledException e) {
            // send() declares a checked exception, which is turned into a test failure here.
            throw new AssertionError(e);
        }
        assertEquals("Y", prefs.getString("TIMEOUT", ""));
    }

    /**
     * Back during a countdown asks for confirmation. EXIT sends a stop request to the foreground
     * service and returns to the landing screen.
     */
    @Test
    public void backAsksThenCancelsToLanding() {
        CountDownResultActivity screen = startCountdown("5");
        // Drains the services the countdown started, so the next service read is the one started
        // by the cancel.
        while (shadowOf(app).getNextStartedService() != null) { }
        screen.onBackPressed();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertEquals("Are you sure want to cancel the test?", ((TextView) ask.findViewById(android.R.id.message)).getText().toString());
        assertEquals("EXIT", ask.getButton(DialogInterface.BUTTON_POSITIVE).getText().toString());
        ask.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        shadowOf(Looper.getMainLooper()).idle();

        Intent stop = shadowOf(app).getNextStartedService();
        assertEquals(ForegroundService.class.getName(), stop.getComponent().getClassName());
        // The stop request is passed to the service as inputExtra set to stop.
        assertEquals("stop", stop.getStringExtra("inputExtra"));
        Intent landing = shadowOf(screen).getNextStartedActivity();
        assertEquals(LandingActivity.class.getName(), landing.getComponent().getClassName());
        assertTrue(screen.isFinishing());
    }
}
