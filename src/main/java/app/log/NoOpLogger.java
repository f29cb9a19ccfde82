/*
 * Logger whose every method does nothing, so messages and throwables are dropped while no other
 * logger is installed.
 */
package app.log;

public final class NoOpLogger implements Logger {

    @Override
    public void flush() {
    }

    @Override
    public void logDebug(String message, String tag) {
    }

    @Override
    public void logError(String message, String tag) {
    }

    @Override
    public void logInfo(String message, String tag) {
    }

    @Override
    public void logThrowable(Throwable throwable) {
    }
}
