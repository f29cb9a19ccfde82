/*
 * On each broadcast it receives, this receiver shows a long toast asking the user to upload the
 * completed test. It then vibrates and posts a notification that plays the default notification
 * sound. On Android O and later it first ensures the alarm_channel channel exists, because the
 * builder targets that channel id. The notification always uses id 0, so a new alarm replaces the
 * previous one instead of stacking.
 */
package cydanex.mylab.coviself.Utility;

import androidx.core.app.NotificationCompat;

import android.app.AlarmManager;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Build;
import android.os.Vibrator;
import android.widget.Toast;

import cydanex.mylab.coviself.R;

public class AlarmReceiver extends BroadcastReceiver {
    /**
     * Used both by the builder and by the channel it creates. The two must stay equal, or from
     * Android O the notification has no channel to be posted on.
     */
    private static final String ALARM_CHANNEL_ID = "alarm_channel";

    @Override
    public void onReceive(Context context, Intent intent) {

        Toast.makeText(context, "Casette test completed ,please upload your test", Toast.LENGTH_LONG).show();

        final AudioManager audio = (AudioManager) context.getSystemService(Context.AUDIO_SERVICE);
        AlarmManager alarm = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);



        Vibrator vib = (Vibrator)     context.getSystemService(Context.VIBRATOR_SERVICE) ;
        // The duration is in milliseconds, so this vibrates for ten seconds.
        vib.vibrate(10000);


         Uri notification = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION);

        NotificationCompat.Builder mBuilder =
                new NotificationCompat.Builder(context, ALARM_CHANNEL_ID)
                            .setSmallIcon(R.drawable.logo)
                            .setContentTitle("Notification!")
                            .setContentText("Alarm Received")
                            .setSound(notification)
                    .setAutoCancel(true);

        NotificationManager mNotificationManager =
                (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        // Channels exist only from API 26. Recreating an existing channel on later alarms leaves
        // it unchanged.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            mNotificationManager.createNotificationChannel(new NotificationChannel(
                    ALARM_CHANNEL_ID, "Alarm", NotificationManager.IMPORTANCE_DEFAULT));
        }
        // notificationID allows you to update the notification later on.
        mNotificationManager.notify(0, mBuilder.build());




    }

}
