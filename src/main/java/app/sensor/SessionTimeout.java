/*
 * Measures time from lastTime, which both the constructor and DefaultTracker.reset set via
 * SystemClock.elapsedRealtime; the tracker keeps a back-reference to this instance.
 */
package app.sensor;

import android.content.Context;
import android.os.SystemClock;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Passes when more than two seconds have elapsed since creation or since the last reset of its tracker.
 */
public final class SessionTimeout implements Predicate<Unit> {
    public final DefaultTracker tracker;
    public final Function0<Unit> callback;
    public final ShakeDetector sensor;
    public boolean firstCheck;
    public long lastTime;

    public SessionTimeout(Context context, Function0<Unit> callback) {
        this.callback = callback;
        lastTime = SystemClock.elapsedRealtime();
        Context applicationContext = context.getApplicationContext();
        this.sensor = new ShakeDetector(applicationContext);
        firstCheck = true;
        tracker = new DefaultTracker(this);
    }

    @Override
    public boolean test(Unit param) {
        // With firstCheck true and lastTime 10000, a clock of 12000 gives false and 12001 gives
        // true; with firstCheck false the result is true at any time.
        return !firstCheck || SystemClock.elapsedRealtime() - lastTime > 2000;
    }
}
