package app.drararo;

import app.sensor.Predicate;

import io.gallero.sdk.core.contourdetector.DetectionResult;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Class which acts as a Predicate. Its test() checks whether the specified DetectionResult is stable or not:
 * it returns <code>true</code> if the result is valid (OK, or OK_BUT_BAD_ASPECT_RATIO when accepted) and
 * at least two valid results came right before it, otherwise <code>false</code> (it means, result is unstable).
 */
public final class StableDetectionFilter implements Predicate<DetectionResult> {

    /**
     * A boolean value indicating whether the OK_BUT_BAD_ASPECT_RATIO DetectionResult is acceptable or not.
     */
    public boolean acceptBadAspectRatio;

    /**
     * Each update is atomic on its own, but the read and the update in test() are separate steps.
     */
    public final AtomicInteger consecutiveCount;

    public StableDetectionFilter() {
        consecutiveCount = new AtomicInteger(0);
    }

    @Override
    public boolean test(DetectionResult param) {
        // A null status counts as invalid and resets the count. OK_BUT_BAD_ASPECT_RATIO is invalid
        // unless acceptBadAspectRatio is set.
        final boolean acceptsBadAspectRatio = param == DetectionResult.OK_BUT_BAD_ASPECT_RATIO && acceptBadAspectRatio;
        final boolean isValidResult = param == DetectionResult.OK || acceptsBadAspectRatio;
        // Example: OK, OK, OK gives false, false, true as the count goes 0, 1, 2. Once it reaches
        // 2 it stops growing while results stay valid.
        final boolean stableDetection = consecutiveCount.get() >= 2;
        if (isValidResult && stableDetection) {
            return true;
        } else {
            if (isValidResult) {
                consecutiveCount.incrementAndGet();
            } else {
                // Any invalid result restarts the run, so two more valid results are needed before
                // the next true.
                consecutiveCount.set(0);
            }
            return false;
        }
    }
}
