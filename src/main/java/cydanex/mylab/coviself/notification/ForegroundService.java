/*
 * Runs as a started, unbound foreground service that shows a notification whose text is the
 * "inputExtra" string of the starting intent. Each start makes sure the notification channel
 * exists on Android 8.0 and later, builds the notification on that channel, and promotes the
 * service with startForeground. An input of "stop", in any letter case, then asks for the service
 * to stop.
 */
package cydanex.mylab.coviself.notification;

import androidx.core.app.NotificationCompat;

import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.app.Service;
import android.content.Intent;
import android.os.Build;
import android.os.IBinder;

import cydanex.mylab.coviself.R;
import cydanex.mylab.coviself.activity.CountDownResultActivity;

public class ForegroundService extends Service {
    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        String input = intent.getStringExtra("inputExtra");
        // Channels exist only from API 26; creating one whose id already exists does not add a
        // second channel, so repeating this on every start is fine.
        if (Build.VERSION.SDK_INT >=  Build.VERSION_CODES.O) {
            NotificationChannel serviceChannel = new NotificationChannel(
                    "ForegroundServiceChannel",
                    "Foreground Service Channel",
                    NotificationManager.IMPORTANCE_DEFAULT
            );
            NotificationManager manager = getSystemService(NotificationManager.class);
            manager.createNotificationChannel(serviceChannel);
        }
        Intent notificationIntent = new Intent(this, CountDownResultActivity.class);
        PendingIntent.getActivity(this,
                0, notificationIntent, PendingIntent.FLAG_IMMUTABLE);
        // This channel id must equal the one created above, or on API 26 and later the
        // notification is not shown.
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this, "ForegroundServiceChannel");
        builder.setContentTitle("Self Test Kit");
        builder.setContentText(input);
        // small icon
        builder.setSmallIcon(R.drawable.logo);
        // no content intent
        builder.setContentIntent(null);
        // Id 1 identifies the notification, so a later start with the same id replaces it rather
        // than adding another.
        startForeground(1, builder.build());

        if(input.equalsIgnoreCase("stop")){
            stopService(intent);
        }
        // START_NOT_STICKY: if the system kills the service, it is not recreated until a new start
        // request arrives.
        return START_NOT_STICKY;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null means clients cannot bind; only start intents drive this service.
        return null;
    }

}
