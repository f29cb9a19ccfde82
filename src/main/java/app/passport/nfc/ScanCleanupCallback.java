package app.passport.nfc;

import kotlin.jvm.internal.Intrinsics;

import io.gallero.nfcscanner.passport.InternalPassportNfcScanner;
import io.gallero.nfcscanner.passport.PassportNfcData;
import io.gallero.nfcscanner.passport.PassportNfcLoadCallback;
import io.gallero.nfcscanner.passport.PassportNfcLoadErrorType;

/**
 * Wraps the caller's callback so that the scanner is cleaned up before the outcome is passed on,
 * whether the read succeeded or failed.
 */
public final class ScanCleanupCallback implements PassportNfcLoadCallback {
    public final InternalPassportNfcScanner scanner;
    public final PassportNfcLoadCallback callback;


    public ScanCleanupCallback(InternalPassportNfcScanner scanner, PassportNfcLoadCallback callback) {
        this.scanner = scanner;
        this.callback = callback;
    }


    /**
     * Called when an error happened while scanning the nfc chip of the passport.
     * @param nfcLoadErrorType the error type
     */
    @Override
    public void onError(PassportNfcLoadErrorType nfcLoadErrorType) {
        Intrinsics.checkNotNullParameter(nfcLoadErrorType, "nfcLoadErrorType");
        // Cleanup runs before forwarding. If clean throws, the caller's onError is never reached.
        scanner.clean();
        callback.onError(nfcLoadErrorType);
    }

    /**
     * Called when the data of the passport was successfully loaded.
     * @param data the passport data that we read from the chip
     */
    @Override
    public void onSuccess(PassportNfcData data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // This follows the same order as onError: the scanner is released before the caller sees
        // the data.
        scanner.clean();
        callback.onSuccess(data);
    }
}
