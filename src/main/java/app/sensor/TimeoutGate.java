package app.sensor;

import android.os.SystemClock;

import kotlin.Unit;
import kotlin.ranges.RangesKt;

import java.util.concurrent.atomic.AtomicLong;

/**
 * Gate that starts a timeout on its first test and passes once that timeout has elapsed, after which it starts over.
 */
public final class TimeoutGate implements Predicate<Unit> {
    public final AtomicLong timeoutMs = new AtomicLong(0);
    public TickListener listener = TickListener.TickDefaults.noOp;
    public boolean active;
    public long startTime;

    /**
     * Constructs a `TimeoutGate` with default sensitivity.
     */
    public TimeoutGate() {
        setSensitivity(0.66f);
    }

    @Override
    public boolean test(Unit param) {
        // The first test only arms the gate. It records the start, tells the listener the timeout
        // and fails.
        if (!this.active) {
            this.active = true;
            this.startTime = SystemClock.elapsedRealtime();
            this.listener.onTick(timeoutMs.get());
            return false;
        } else if ((SystemClock.elapsedRealtime() - this.startTime) > timeoutMs.get()) {
            // Passing disarms the gate, so the next test starts a fresh timeout instead of passing
            // again.
            this.active = false;
            return true;
        }
        return false;
    }

    /**
     * Sets a new sensitivity ratio. The value is clamped to the range 0.0 to 1.0 and the timeout becomes
     * (1 - value) * 3000 milliseconds, so the higher the value, the shorter the timeout.
     *
     * @param value sensitivity, clamped to >= 0.0 and <= 1.0
     */
    public void setSensitivity(float value) {
        // For example, 0.5 gives 1500 ms. Clamping keeps the timeout within 0 to 3000 ms.
        timeoutMs.set((long) ((1 - RangesKt.coerceIn(value, 0.f, 1.f)) * 3000L));
    }
}
