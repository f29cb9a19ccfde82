package app.scan.jobs;

import android.content.Context;
import android.os.SystemClock;

import app.sensor.ShakeDetector;
import app.sensor.Tracker;

/**
 * Tracks time since the tracker was last reset, compared against a timeout.
 */
public final class ElapsedTimer {
    /**
     * Defaults to 0 until set, so isTimedOut returns true once a millisecond has passed since the
     * last reset.
     */
    public long timeoutMillis;
    public final ShakeDetector sensor;
    public long lastTimestamp;
    public boolean enabled;
    public final Tracker listener;

    /**
     * True when tracking is disabled or more than {@code timeoutMillis} passed since the last reset.
     */
    public final boolean isTimedOut() {
        // A disabled timer always counts as timed out. With timeoutMillis 3000 and a reset at
        // 10000, this gives false at 13000 and true at 13001.
        return !enabled || SystemClock.elapsedRealtime() - lastTimestamp > timeoutMillis;
    }

    /** Watches for shakes while the owner is attached; each shake restarts the window. */
    public final void onAttached() {
        sensor.start(listener);
    }

    /** Stops watching for shakes. */
    public final void onDetached() {
        sensor.getSensorManager().unregisterListener(sensor);
        sensor.setListener(null);
    }

    public ElapsedTimer(Context context) {
        // The window starts at construction, so a new timer is not timed out before its first
        // reset.
        lastTimestamp = SystemClock.elapsedRealtime();
        Context appContext = context.getApplicationContext();
        sensor = new ShakeDetector(appContext);
        enabled = true;
        listener = new Tracker() {
            public float threshold = 0.6F;

            @Override
            public void reset() {
                // Restarts the timeout window from now.
                lastTimestamp = SystemClock.elapsedRealtime();
            }

            @Override
            public float getProgress() {
                return threshold;
            }
        };
    }
}
