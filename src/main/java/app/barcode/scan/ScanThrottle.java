package app.barcode.scan;

/**
 * nextAllowedTime starts at 0, so the first frame is never held back. Both fields hold
 * elapsed-realtime milliseconds.
 */
public final class ScanThrottle {
    public long nextAllowedTime;
    public long intervalMillis;


    public ScanThrottle(long intervalMillis) {
        this.intervalMillis = intervalMillis;
    }
}
