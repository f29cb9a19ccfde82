package app.sensor;

import android.os.SystemClock;

/**
 * Tracker that restarts the interval of its {@link SessionTimeout}.
 */
public final class DefaultTracker implements Tracker {
    public final SessionTimeout owner;
    public float progress;

    public DefaultTracker(SessionTimeout owner) {
        this.owner = owner;
        // getProgress returns this value, and nothing in this class changes it.
        progress = 0.6f;
    }

    @Override
    public float getProgress() {
        return progress;
    }

    /**
     * Restarts the interval of the owner and invokes its callback, if any.
     */
    @Override
    public void reset() {
        owner.lastTime = SystemClock.elapsedRealtime();
        // A null callback only skips the invocation. The interval is still restarted.
        if (owner.callback != null)
            owner.callback.invoke();
    }
}
