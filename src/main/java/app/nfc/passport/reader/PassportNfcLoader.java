/*
 * Turns one passport chip read into the outcome of a Single. On subscription it opens an IsoDep
 * connection to the tag and passes it to readPassport together with the key. The reader's callback
 * then resolves the Single, possibly after subscribe has returned. A result counts as success only
 * when both DG1 and DG2 data are present; otherwise it fails with LOAD_GROUPS_FAIL. A connect
 * IOException, or a connection that is not open afterwards, fails with IO_ERROR, and reader errors
 * are wrapped in NfcPassportException with the reader's own error type.
 */
package app.nfc.passport.reader;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;

import app.passport.nfc.PassportNfcKey;

import io.reactivex.SingleEmitter;
import io.reactivex.SingleOnSubscribe;

import io.gallero.nfcscanner.passport.PassportNfcData;
import io.gallero.nfcscanner.passport.PassportNfcLoadCallback;
import io.gallero.nfcscanner.passport.PassportNfcLoadErrorType;
import io.gallero.sdk.ui.view.nfc.interactor.NfcPassportException;

import java.io.IOException;

public final class PassportNfcLoader<T> implements SingleOnSubscribe<PassportNfcData> {

    public final PassportNfcScannerHolder scannerHolder;
    public final Tag tag;
    public final PassportNfcKey dataLoader;

    public PassportNfcLoader(PassportNfcScannerHolder scannerHolder, Tag tag, PassportNfcKey dataLoader) {
        this.scannerHolder = scannerHolder;
        this.tag = tag;
        this.dataLoader = dataLoader;
    }

    @Override
    public final void subscribe(final SingleEmitter<PassportNfcData> emitter) {
        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(emitter, "emitter");
        NfcPassportException nfcPassportException;

        try {
            IsoDep isoDep = IsoDep.get(this.tag);
            // May throw IOException, which the catch below turns into IO_ERROR.
            isoDep.connect();
            kotlin.jvm.internal.Intrinsics.checkNotNullExpressionValue(isoDep, "isoDep");
            if (isoDep.isConnected()) {
                // From here the emitter belongs to the callback; subscribe does not wait for it.
                this.scannerHolder.passportNfcScanner.readPassport(isoDep, this.dataLoader, new PassportNfcLoadCallback() {
                    public void onError(PassportNfcLoadErrorType nfcLoadErrorType) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(nfcLoadErrorType, "nfcLoadErrorType");
                        emitter.onError(new NfcPassportException(nfcLoadErrorType));
                    }

                    public void onSuccess(PassportNfcData data) {
                        kotlin.jvm.internal.Intrinsics.checkNotNullParameter(data, "data");
                        // Both groups are required, because partial data is reported as a failure
                        // rather than passed on.
                        if (data.getDg1Data() != null && data.getDg2Data() != null) {
                            emitter.onSuccess(data);
                        } else {
                            emitter.onError(new NfcPassportException(PassportNfcLoadErrorType.LOAD_GROUPS_FAIL));
                        }
                    }
                });
                // Skips the shared error emission below, which is only for the connection
                // failures.
                return;
            }

            // A connect that returns but leaves the link closed is reported the same way as an
            // IOException.
            nfcPassportException = new NfcPassportException(PassportNfcLoadErrorType.IO_ERROR);
        } catch (IOException e) {
            nfcPassportException = new NfcPassportException(PassportNfcLoadErrorType.IO_ERROR);
        }

        // Single exit point for both connection-failure paths.
        emitter.onError(nfcPassportException);
    }
}
