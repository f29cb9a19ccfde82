/*
 * Logging contract with debug, error and info levels, plus throwable reporting and flushing.
 */
package app.log;

public interface Logger {

    void flush();

    void logDebug(String tag, String message);

    void logError(String tag, String message);

    void logInfo(String tag, String message);

    void logThrowable(Throwable t);
}
