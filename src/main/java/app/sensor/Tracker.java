package app.sensor;

/**
 * Tracker of an interval measured by a {@link SessionTimeout}.
 */
public interface Tracker {
    /**
     * @return the tracker's progress value.
     */
    float getProgress();

    /**
     * Restarts the tracked interval.
     */
    void reset();
}
