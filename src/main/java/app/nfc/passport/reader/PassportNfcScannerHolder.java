/*
 * Holds a non-null PassportNfcReader; PassportNfcLoader takes passportNfcScanner from it and calls
 * readPassport with the tag's IsoDep connection.
 */
package app.nfc.passport.reader;

import app.passport.nfc.PassportNfcReader;

public final class PassportNfcScannerHolder {
    public final PassportNfcReader passportNfcScanner;

    public PassportNfcScannerHolder(PassportNfcReader passportNfcScanner) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(passportNfcScanner, "passportNfcScanner");
        this.passportNfcScanner = passportNfcScanner;
    }
}
