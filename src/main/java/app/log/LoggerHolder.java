/*
 * Process-wide logger slot that starts as a NoOpLogger until it is reassigned.
 */
package app.log;

public final class LoggerHolder {

    public static Logger logger;

    static {
        logger = new NoOpLogger();
    }
}
