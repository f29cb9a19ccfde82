package app.passport.nfc;

import android.nfc.tech.IsoDep;

import kotlin.jvm.internal.Intrinsics;

import io.gallero.nfcscanner.passport.InternalPassportNfcScanner;
import io.gallero.nfcscanner.passport.PassportNfcLoadCallback;

import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Builds a new chip scanner for every read and hands the cleanup of that scanner to the result
 * callback.
 */
public final class PassportNfcReader {
    /**
     * Date format of the passport.
     */
    public final SimpleDateFormat dateFormat = new SimpleDateFormat("yyMMdd", Locale.GERMAN);

    /**
     * Read the data of the passport nfc chip
     * @param isoDep iso dep
     * @param passportNfcKey the passport key
     * @param callback the callback for scanning the chip
     */
    public final void readPassport(IsoDep isoDep, PassportNfcKey passportNfcKey, PassportNfcLoadCallback callback) {
        Intrinsics.checkNotNullParameter(isoDep, "isoDep");
        Intrinsics.checkNotNullParameter(passportNfcKey, "passportNfcKey");
        Intrinsics.checkNotNullParameter(callback, "callback");
        String documentCode = passportNfcKey.documentCode;
        // The "yyMMdd" pattern gives six digits with a two-digit year, so 7 March 1990 becomes
        // "900307". The formatter is shared by this instance, and SimpleDateFormat must not be
        // used by two threads at once.
        String birthdate = dateFormat.format(passportNfcKey.birthDate);
        String expiryDate = dateFormat.format(passportNfcKey.expiryDate);
        Intrinsics.checkNotNullExpressionValue(birthdate, "birthdate");
        Intrinsics.checkNotNullExpressionValue(expiryDate, "expiryDate");
        // This scanner is owned by the callback wrapper below, which cleans it up once a result
        // arrives.
        InternalPassportNfcScanner scanner = new InternalPassportNfcScanner(isoDep, documentCode, birthdate, expiryDate);
        scanner.extractData(new ScanCleanupCallback(scanner, callback));
    }
}
