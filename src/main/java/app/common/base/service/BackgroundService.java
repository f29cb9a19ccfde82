package app.common.base.service;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

/**
 * Started by the countdown screen so the app keeps a running service (and its process) while the
 * test timer and its alarms run in the background. It does no work of its own and is not bound.
 */
public class BackgroundService extends Service {
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }
}
